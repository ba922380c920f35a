// Stand-in for Minecraft's FluidTags, written from SkillPerks' calls.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluid;

/**
 * The registry is a string here, not the game's key.
 */
public final class FluidTags {
    public static final TagKey<Fluid> WATER = TagKey.create("fluid", Identifier.withDefaultNamespace("water"));
    public static final TagKey<Fluid> LAVA = TagKey.create("fluid", Identifier.withDefaultNamespace("lava"));
}
