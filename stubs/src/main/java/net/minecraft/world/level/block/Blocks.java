// Stand-in for Minecraft's Blocks, written from SkillPerks' calls and what a test scene needs.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.material.FluidState;

public final class Blocks {
    public static final Block AIR = new Block("air", false, 0);
    public static final Block STONE = new Block("stone", true, 0);
    public static final Block OBSIDIAN = new Block("obsidian", true, 0);
    public static final Block WATER = new LiquidBlock("water", new FluidState(FluidTags.WATER), 0);
    public static final Block LAVA = new LiquidBlock("lava", new FluidState(FluidTags.LAVA), 15);
    public static final Block OAK_LOG = new Block("oak_log", true, 0, BlockTags.LOGS);
    public static final Block OAK_LEAVES = new Block("oak_leaves", true, 0, BlockTags.LEAVES);
    public static final Block OAK_SAPLING = new SaplingBlock("oak_sapling");
    public static final Block WHEAT = new CropBlock("wheat");
}
