// Stand-in for Minecraft's Item, written from SkillPerks' calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;

public class Item {
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final String id;
    final int maxStackSize;

    Item(String id, int maxStackSize) {
        this.id = id;
        this.maxStackSize = maxStackSize;
    }

    /** The item a block drops as; air when it has none. */
    public static Item byBlock(Block block) {
        Item air = Items.AIR; // loads the item table, which fills BY_BLOCK
        return BY_BLOCK.getOrDefault(block, air);
    }

    @Override
    public String toString() {
        return "minecraft:" + id;
    }
}
