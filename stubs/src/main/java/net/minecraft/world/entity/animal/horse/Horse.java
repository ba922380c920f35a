// Stand-in for Minecraft's Horse, written from SkillPerks' calls.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Horse extends AbstractHorse {
    public Horse(EntityType<? extends Horse> type, Level level) {
        super(type, level);
        // Fixed here; Minecraft rolls each horse's health and speed.
        setBaseStats(20.0, 0.225);
    }
}
