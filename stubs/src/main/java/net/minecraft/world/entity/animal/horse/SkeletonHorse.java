// Stand-in for Minecraft's SkeletonHorse, written from SkillPerks' calls.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class SkeletonHorse extends AbstractHorse {
    public SkeletonHorse(EntityType<? extends SkeletonHorse> type, Level level) {
        super(type, level);
        setBaseStats(15.0, 0.2);
    }
}
