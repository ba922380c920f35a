// Stand-in for Minecraft's Item, written from SkillPerks' calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;

public class Item {
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final String id;
    private final int maxStackSize;
    private final boolean blockItem;

    Item(String id, int maxStackSize, boolean blockItem) {
        this.id = id;
        this.maxStackSize = maxStackSize;
        this.blockItem = blockItem;
    }

    /** The item a block drops as and is placed from; air when it has none. */
    public static Item byBlock(Block block) {
        Item air = Items.AIR; // loads the item table, which fills BY_BLOCK
        return BY_BLOCK.getOrDefault(block, air);
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    public String getDescriptionId() {
        return (blockItem ? "block.minecraft." : "item.minecraft.") + id;
    }

    @Override
    public String toString() {
        return "minecraft:" + id;
    }
}
