// Stand-in for Minecraft's Inventory, written from SkillPerks' calls: 36 slots, the first 9 the hotbar.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int INVENTORY_SIZE = 36;

    private final ItemStack[] items = new ItemStack[INVENTORY_SIZE];
    /** The hotbar slot in the main hand. */
    public int selected;

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() {
        return INVENTORY_SIZE;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    public ItemStack getSelectedItem() {
        return items[selected];
    }

    /**
     * Moves the stack into the inventory, topping up stacks of the same item first, then empty slots;
     * what fits is taken off {@code stack}. Returns whether all of it fitted.
     */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        for (ItemStack slot : items) {
            if (!slot.isEmpty() && slot.is(stack.getItem()) && slot.getCount() < slot.getMaxStackSize()) {
                int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                slot.grow(moved);
                stack.shrink(moved);
                if (stack.isEmpty()) {
                    return true;
                }
            }
        }
        for (int i = 0; i < items.length; i++) {
            if (items[i].isEmpty()) {
                int moved = Math.min(stack.getCount(), stack.getMaxStackSize());
                items[i] = new ItemStack(stack.getItem(), moved);
                stack.shrink(moved);
                if (stack.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Takes on another inventory's contents (respawn with kept items). */
    public void replaceWith(Inventory other) {
        for (int i = 0; i < items.length; i++) {
            items[i] = other.items[i];
        }
        selected = other.selected;
    }
}
