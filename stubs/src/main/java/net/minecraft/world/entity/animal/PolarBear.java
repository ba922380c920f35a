// Stand-in for Minecraft's PolarBear, written from SkillPerks' calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class PolarBear extends Animal {
    public PolarBear(EntityType<? extends PolarBear> type, Level level) {
        super(type, level);
        setBaseStats(30.0, 0.25);
    }
}
