// Stand-in for Minecraft's FluidState, written from SkillPerks' calls.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;

/** A source block of a fluid (the stand-in has no flowing levels). */
public class FluidState {
    private static final float SOURCE_HEIGHT = 8.0f / 9.0f;

    private final Fluid type;

    FluidState(Fluid type) {
        this.type = type;
    }

    public Fluid getType() {
        return type;
    }

    public boolean isEmpty() {
        return type == Fluids.EMPTY;
    }

    public boolean is(TagKey<Fluid> tag) {
        return type.is(tag);
    }

    public float getOwnHeight() {
        return isEmpty() ? 0.0f : SOURCE_HEIGHT;
    }

    /** Surface height within the block: the full block when the same fluid lies on top. */
    public float getHeight(Level level, BlockPos pos) {
        return !isEmpty() && level.getFluidState(pos.above()).getType() == type ? 1.0f : getOwnHeight();
    }
}
