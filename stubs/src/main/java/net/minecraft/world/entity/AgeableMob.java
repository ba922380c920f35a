// Stand-in for Minecraft's AgeableMob, written from SkillPerks' calls: negative age is a baby growing up.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class AgeableMob extends Mob {
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    @Override
    public boolean isBaby() {
        return age < 0;
    }

    /** Brings a baby the seconds closer to growing up ({@code forced} only adds particles in the game). */
    public void ageUp(int seconds, boolean forced) {
        if (isBaby()) {
            age = Math.min(0, age + seconds * 20);
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (isAlive() && age < 0) {
            age++;
        }
    }
}
