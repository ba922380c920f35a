// Stand-in for Fabric API's ServerLivingEntityEvents, written from SkillPerks' calls.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public final class ServerLivingEntityEvents {
    /** Fired when a living entity is about to die; the death goes ahead only if every listener allows it. */
    public static final Event<AllowDeath> ALLOW_DEATH = new Event<>(listeners -> (entity, source, amount) -> {
        for (AllowDeath listener : listeners) {
            if (!listener.allowDeath(entity, source, amount)) {
                return false;
            }
        }
        return true;
    });

    private ServerLivingEntityEvents() {
    }

    @FunctionalInterface
    public interface AllowDeath {
        boolean allowDeath(LivingEntity entity, DamageSource damageSource, float damageAmount);
    }
}
