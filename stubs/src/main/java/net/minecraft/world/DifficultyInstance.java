// Stand-in for Minecraft's DifficultyInstance, written from SkillPerks' calls.
package net.minecraft.world;

/** The local difficulty a spawning mob is finalised with. */
public class DifficultyInstance {
    private final float effectiveDifficulty;

    public DifficultyInstance(float effectiveDifficulty) {
        this.effectiveDifficulty = effectiveDifficulty;
    }

    public float getEffectiveDifficulty() {
        return effectiveDifficulty;
    }
}
