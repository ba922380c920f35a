// Stand-in for Minecraft's ResourceKey, written from SkillPerks' calls (registry named by a plain string).
package net.minecraft.resources;

public record ResourceKey<T>(String registry, Identifier location) {
    public static <T> ResourceKey<T> create(String registry, Identifier location) {
        return new ResourceKey<>(registry, location);
    }
}
