// Stand-in for Minecraft's Mob, written from SkillPerks' calls: a living entity with a target, removed when it dies.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    /** This kind of mob's maximum health (filled) and movement speed. */
    protected void setBaseStats(double maxHealth, double movementSpeed) {
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(maxHealth);
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(movementSpeed);
        setHealth(getMaxHealth());
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    /** A freshly spawned mob starts at full health; returns the group data for the next of its group. */
    public SpawnGroupData finalizeSpawn(ServerLevel level, DifficultyInstance difficulty, MobSpawnType spawnType,
                                        SpawnGroupData groupData) {
        setHealth(getMaxHealth());
        return groupData;
    }

    @Override
    protected void die(ServerLevel level, DamageSource source) {
        super.die(level, source);
        discard();
    }
}
