// Stand-in for Minecraft's DifficultyInstance, written from SkillPerks' calls.
package net.minecraft.world;

/** The local difficulty a spawning mob is finalised with. */
public record DifficultyInstance(float effectiveDifficulty) {
}
