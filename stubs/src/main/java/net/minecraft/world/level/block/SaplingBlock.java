// Stand-in for Minecraft's SaplingBlock, written from SkillPerks' calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Bone meal first raises the sapling to stage 1, then grows a small oak if there is room above. */
public class SaplingBlock extends Block implements BonemealableBlock {
    private static final int TRUNK_HEIGHT = 5;

    public SaplingBlock(String id) {
        super(id, false, 0, BlockTags.SAPLINGS);
    }

    @Override
    public boolean isValidBonemealTarget(Level level, BlockPos pos, BlockState state) {
        return true;
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return random.nextFloat() < 0.45f;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        if (state.age() == 0) {
            level.setBlock(pos, new BlockState(this, 1), 4);
        } else {
            growTree(level, pos);
        }
    }

    private static void growTree(ServerLevel level, BlockPos pos) {
        for (int dy = 1; dy <= TRUNK_HEIGHT; dy++) {
            if (!level.getBlockState(pos.offset(0, dy, 0)).isAir()) {
                return;
            }
        }
        for (int dy = 0; dy < TRUNK_HEIGHT; dy++) {
            level.setBlock(pos.offset(0, dy, 0), Blocks.OAK_LOG.defaultBlockState(), 3);
        }
        // A 3x3 crown around the top two logs, capped by one leaf.
        for (int dy = TRUNK_HEIGHT - 2; dy <= TRUNK_HEIGHT; dy++) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    BlockPos leaf = pos.offset(dx, dy, dz);
                    if ((dy < TRUNK_HEIGHT || (dx == 0 && dz == 0)) && level.getBlockState(leaf).isAir()) {
                        level.setBlock(leaf, Blocks.OAK_LEAVES.defaultBlockState(), 3);
                    }
                }
            }
        }
    }
}
