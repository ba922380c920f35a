// Stand-in for Minecraft's Fluid, written from SkillPerks' calls.
package net.minecraft.world.level.material;

import java.util.Set;

import net.minecraft.tags.TagKey;

public class Fluid {
    private final String name;
    private final Set<TagKey<Fluid>> tags;
    private final FluidState defaultState;

    @SafeVarargs
    public Fluid(String name, TagKey<Fluid>... tags) {
        this.name = name;
        this.tags = Set.of(tags);
        this.defaultState = new FluidState(this);
    }

    public FluidState defaultFluidState() {
        return defaultState;
    }

    public boolean is(TagKey<Fluid> tag) {
        return tags.contains(tag);
    }

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
