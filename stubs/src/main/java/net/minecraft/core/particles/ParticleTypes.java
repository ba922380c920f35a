// Stand-in for Minecraft's ParticleTypes, written from SkillPerks' calls.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions LARGE_SMOKE = new ParticleOptions("minecraft:large_smoke");
}
