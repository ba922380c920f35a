// Stand-in for Minecraft's Heightmap, written from SkillPerks' calls.
package net.minecraft.world.level.levelgen;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

public final class Heightmap {
    public enum Types {
        WORLD_SURFACE, MOTION_BLOCKING_NO_LEAVES;

        /** Whether the heightmap stands on this block. */
        public boolean isOpaque(BlockState state) {
            return this == WORLD_SURFACE ? !state.isAir()
                    : (state.isSolid() || !state.getFluidState().isEmpty()) && !state.is(BlockTags.LEAVES);
        }
    }
}
