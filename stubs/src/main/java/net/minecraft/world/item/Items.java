// Stand-in for Minecraft's Items, written from SkillPerks' calls and what a test scene needs.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = item("air", 64);

    // Block items.
    public static final Item STONE = block(Blocks.STONE, "stone");
    public static final Item OAK_LOG = block(Blocks.OAK_LOG, "oak_log");
    public static final Item OAK_LEAVES = block(Blocks.OAK_LEAVES, "oak_leaves");
    public static final Item WHEAT_SEEDS = block(Blocks.WHEAT, "wheat_seeds");

    // Perk icons.
    public static final Item MAGMA_BLOCK = item("magma_block", 64);
    public static final Item ENDER_PEARL = item("ender_pearl", 16);
    public static final Item TOTEM_OF_UNDYING = item("totem_of_undying", 1);
    public static final Item ENCHANTED_GOLDEN_APPLE = item("enchanted_golden_apple", 64);
    public static final Item ARROW = item("arrow", 64);
    public static final Item SHIELD = item("shield", 1);
    public static final Item IRON_CHESTPLATE = item("iron_chestplate", 1);
    public static final Item EXPERIENCE_BOTTLE = item("experience_bottle", 64);
    public static final Item GHAST_TEAR = item("ghast_tear", 64);
    public static final Item NETHERITE_CHESTPLATE = item("netherite_chestplate", 1);
    public static final Item NETHERITE_SWORD = item("netherite_sword", 1);
    public static final Item FEATHER = item("feather", 64);
    public static final Item SUGAR = item("sugar", 64);
    public static final Item LILY_PAD = item("lily_pad", 64);
    public static final Item PHANTOM_MEMBRANE = item("phantom_membrane", 64);
    public static final Item MAGMA_CREAM = item("magma_cream", 64);
    public static final Item RABBIT_FOOT = item("rabbit_foot", 64);
    public static final Item LEAD = item("lead", 64);
    public static final Item GOLDEN_CARROT = item("golden_carrot", 64);
    public static final Item BELL = item("bell", 64);
    public static final Item SADDLE = item("saddle", 1);
    public static final Item BEACON = item("beacon", 64);
    public static final Item GLISTERING_MELON_SLICE = item("glistering_melon_slice", 64);
    public static final Item FISHING_ROD = item("fishing_rod", 1);
    public static final Item DIAMOND_PICKAXE = item("diamond_pickaxe", 1);
    public static final Item BONE_MEAL = item("bone_meal", 64);
    public static final Item TURTLE_HELMET = item("turtle_helmet", 1);
    public static final Item DIAMOND_AXE = item("diamond_axe", 1);
    public static final Item WHEAT = item("wheat", 64);
    public static final Item COOKED_BEEF = item("cooked_beef", 64);
    public static final Item OAK_BOAT = item("oak_boat", 1);

    // Food and taming items.
    public static final Item BEEF = item("beef", 64);
    public static final Item BONE = item("bone", 64);
    public static final Item COD = item("cod", 64);
    public static final Item SALMON = item("salmon", 64);

    /**
     * Items made here get no entry in Item.BY_BLOCK, so the magma block, lily pad, bell and beacon
     * have no block behind them, unlike Minecraft, where each is the item of its block.
     */
    private static Item item(String id, int maxStackSize) {
        return new Item(id, maxStackSize);
    }

    private static Item block(Block block, String id) {
        Item item = item(id, 64);
        Item.BY_BLOCK.put(block, item);
        return item;
    }
}
