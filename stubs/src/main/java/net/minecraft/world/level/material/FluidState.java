// Stand-in for Minecraft's FluidState, written from SkillPerks' calls.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;

/** A source block of the fluid with the given tag (no flowing levels here); EMPTY has none. */
public class FluidState {
    public static final FluidState EMPTY = new FluidState(null);

    private final TagKey<Fluid> tag;

    public FluidState(TagKey<Fluid> tag) {
        this.tag = tag;
    }

    public boolean isEmpty() {
        return tag == null;
    }

    public boolean is(TagKey<Fluid> tag) {
        return this.tag == tag;
    }

    /** Surface height within the block: 8/9 for a source, the full block when the same fluid lies on top. */
    public float getHeight(Level level, BlockPos pos) {
        // The fluid above counts only as this same instance; Minecraft compares fluid type.
        return isEmpty() ? 0.0f : level.getFluidState(pos.above()) == this ? 1.0f : 8.0f / 9.0f;
    }
}
