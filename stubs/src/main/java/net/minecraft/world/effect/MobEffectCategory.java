// Stand-in for Minecraft's MobEffectCategory, written from SkillPerks' calls.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL, HARMFUL
}
