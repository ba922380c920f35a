// Stand-in for Minecraft's Monster, written from SkillPerks' calls: a hostile mob.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public abstract class Monster extends Mob {
    protected Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /** Whether the spot is dark enough for monsters: no sky or block light reaches it. */
    public static boolean isDarkEnoughToSpawn(ServerLevel level, BlockPos pos, RandomSource random) {
        return level.getMaxLocalRawBrightness(pos) == 0;
    }
}
