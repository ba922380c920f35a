// Stand-in for Minecraft's SaplingBlock, written from SkillPerks' calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Bone meal raises the sapling from stage 0 to 1; no tree grows here. */
public class SaplingBlock extends Block implements BonemealableBlock {
    public SaplingBlock(String id) {
        super(id, false, 0, BlockTags.SAPLINGS);
    }

    @Override
    public boolean isValidBonemealTarget(Level level, BlockPos pos, BlockState state) {
        return state.age() == 0;
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return random.nextFloat() < 0.45f;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        level.setBlock(pos, new BlockState(this, 1), 4);
    }
}
