// Stand-in for Fabric API's ServerLivingEntityEvents, written from SkillPerks' calls.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public interface ServerLivingEntityEvents {
    // The death goes ahead only if every listener allows it.
    Event<AllowDeath> ALLOW_DEATH = new Event<>(ls -> (e, source, amount) -> ls.stream().allMatch(l -> l.allowDeath(e, source, amount)));

    interface AllowDeath {
        boolean allowDeath(LivingEntity entity, DamageSource damageSource, float damageAmount);
    }
}
