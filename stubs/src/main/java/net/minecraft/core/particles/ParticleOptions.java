// Stand-in for Minecraft's ParticleOptions, written from SkillPerks' calls.
package net.minecraft.core.particles;

public record ParticleOptions(String name) {
}
