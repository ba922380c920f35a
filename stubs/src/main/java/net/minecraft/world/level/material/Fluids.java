// Stand-in for Minecraft's Fluids, written from SkillPerks' calls.
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;

public final class Fluids {
    public static final Fluid EMPTY = new Fluid("empty");
    public static final Fluid WATER = new Fluid("water", FluidTags.WATER);
    public static final Fluid LAVA = new Fluid("lava", FluidTags.LAVA);

    private Fluids() {
    }
}
