// Stand-in for Minecraft's Donkey, written from SkillPerks' calls.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Donkey extends AbstractHorse {
    public Donkey(EntityType<? extends Donkey> type, Level level) {
        super(type, level);
        // Fixed here; Minecraft rolls each donkey's health at random.
        setBaseStats(15.0, 0.175);
    }
}
