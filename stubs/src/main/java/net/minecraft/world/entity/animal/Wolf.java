// Stand-in for Minecraft's Wolf, written from SkillPerks' calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Wolf extends TamableAnimal {
    public Wolf(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
        setBaseStats(8.0, 0.3);
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // Bone counts here; Minecraft's wolf food tag holds meats, not bone.
        return stack.is(Items.BONE) || stack.is(Items.BEEF) || stack.is(Items.COOKED_BEEF);
    }
}
