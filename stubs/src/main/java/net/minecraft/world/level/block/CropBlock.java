// Stand-in for Minecraft's CropBlock, written from SkillPerks' calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Ages 0 to 7. */
public class CropBlock extends Block implements BonemealableBlock {
    public CropBlock(String id) {
        super(id, false, 0, BlockTags.CROPS);
    }

    public int getAge(BlockState state) {
        return state.age();
    }

    public BlockState getStateForAge(int age) {
        return new BlockState(this, age);
    }

    @Override
    public boolean isValidBonemealTarget(Level level, BlockPos pos, BlockState state) {
        return getAge(state) < 7;
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return true;
    }

    /** Bone meal raises the age by 2 to 4 stages, up to 7. */
    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        // Adds 2 to 4 stages here; Minecraft's crops gain 2 to 5 per bone meal.
        level.setBlock(pos, getStateForAge(Math.min(7, getAge(state) + 2 + random.nextInt(3))), 2);
    }
}
