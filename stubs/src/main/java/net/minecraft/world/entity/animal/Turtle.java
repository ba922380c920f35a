// Stand-in for Minecraft's Turtle, written from SkillPerks' calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Turtle extends Animal {
    public Turtle(EntityType<? extends Turtle> type, Level level) {
        super(type, level);
        setBaseStats(30.0, 0.25);
    }
}
