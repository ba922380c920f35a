// Stand-in for Fabric API's UseEntityCallback, written from SkillPerks' calls.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public interface UseEntityCallback {
    // The first result other than PASS wins.
    Event<UseEntityCallback> EVENT = new Event<>(ls -> (p, w, hand, e, hit) -> ls.stream().map(l -> l.interact(p, w, hand, e, hit))
            .filter(r -> r != InteractionResult.PASS).findFirst().orElse(InteractionResult.PASS));

    InteractionResult interact(Player player, Level world, InteractionHand hand, Entity entity, EntityHitResult hitResult);
}
