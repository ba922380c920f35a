// Stand-in for Fabric API's PlayerBlockBreakEvents, written from SkillPerks' calls.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public interface PlayerBlockBreakEvents {
    // Any listener returning false cancels the break.
    Event<Before> BEFORE = new Event<>(ls -> (w, p, pos, state, be) -> ls.stream().allMatch(l -> l.beforeBlockBreak(w, p, pos, state, be)));

    interface Before {
        boolean beforeBlockBreak(Level world, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity);
    }
}
