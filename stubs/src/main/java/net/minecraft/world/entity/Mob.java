// Stand-in for Minecraft's Mob, written from SkillPerks' calls: a living entity with a target, removed when it dies.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public abstract class Mob extends LivingEntity {
    @Nullable private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    /** Sets this kind of mob's maximum health (and fills it) and movement speed. */
    protected void setBaseStats(double maxHealth, double movementSpeed) {
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(maxHealth);
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(movementSpeed);
        setHealth(getMaxHealth());
    }

    @Nullable
    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(@Nullable LivingEntity target) {
        this.target = target;
    }

    /** Readies a freshly spawned mob: it starts at full health. Returns the group data for the next of its group. */
    @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevel level, DifficultyInstance difficulty, MobSpawnType spawnType,
                                        @Nullable SpawnGroupData groupData) {
        setHealth(getMaxHealth());
        return groupData;
    }

    @Override
    protected void die(ServerLevel level, DamageSource source) {
        super.die(level, source);
        discard();
    }
}
