// Stand-in for Minecraft's Animal, written from SkillPerks' calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Animal extends AgeableMob {
    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    /** Whether the item is what this animal is tamed or bred with (none of the stand-in items unless overridden). */
    public boolean isFood(ItemStack stack) {
        return false;
    }
}
