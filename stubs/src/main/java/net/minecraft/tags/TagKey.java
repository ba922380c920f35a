// Stand-in for Minecraft's TagKey, written from SkillPerks' calls.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;

/** A named tag of a registry ("block", "fluid", "damage_type"); members name their tags themselves. */
public record TagKey<T>(String registry, Identifier location) {
    public static <T> TagKey<T> create(String registry, Identifier location) {
        return new TagKey<>(registry, location);
    }
}
