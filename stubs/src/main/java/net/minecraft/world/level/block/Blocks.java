// Stand-in for Minecraft's Blocks, written from SkillPerks' calls and what a test scene needs.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    public static final Block AIR = new Block("air", false, 0);
    public static final Block STONE = new Block("stone", true, 0);
    public static final Block GRASS_BLOCK = new Block("grass_block", true, 0);
    public static final Block DIRT = new Block("dirt", true, 0);
    public static final Block OBSIDIAN = new Block("obsidian", true, 0);
    public static final Block MAGMA_BLOCK = new Block("magma_block", true, 3);
    public static final Block WATER = new LiquidBlock("water", Fluids.WATER, 0);
    public static final Block LAVA = new LiquidBlock("lava", Fluids.LAVA, 15);
    public static final Block OAK_LOG = new Block("oak_log", true, 0, BlockTags.LOGS);
    public static final Block BIRCH_LOG = new Block("birch_log", true, 0, BlockTags.LOGS);
    public static final Block OAK_LEAVES = new Block("oak_leaves", true, 0, BlockTags.LEAVES);
    public static final Block OAK_SAPLING = new SaplingBlock("oak_sapling");
    public static final Block WHEAT = new CropBlock("wheat");
    public static final Block CARROTS = new CropBlock("carrots");
    public static final Block TORCH = new Block("torch", false, 14);

    private Blocks() {
    }
}
