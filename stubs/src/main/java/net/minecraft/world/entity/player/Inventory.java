// Stand-in for Minecraft's Inventory, written from SkillPerks' calls: 36 slots, the first 9 the hotbar.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] items = new ItemStack[36];
    /** The hotbar slot in the main hand. */
    public int selected;

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    /** Tops up stacks of the same item, then fills empty slots; what fits is taken off the stack. Returns whether all fitted. */
    public boolean add(ItemStack stack) {
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < items.length && !stack.isEmpty(); i++) {
                ItemStack slot = items[i];
                if (pass == 0 ? !slot.isEmpty() && slot.is(stack.getItem()) : slot.isEmpty()) {
                    int moved = Math.min(stack.getCount(), stack.getMaxStackSize() - slot.getCount());
                    if (pass == 0) {
                        slot.grow(moved);
                    } else {
                        items[i] = new ItemStack(stack.getItem(), moved);
                    }
                    stack.shrink(moved);
                }
            }
        }
        return stack.isEmpty();
    }
}
