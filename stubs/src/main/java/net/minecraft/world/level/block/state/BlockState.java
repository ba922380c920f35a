// Stand-in for Minecraft's BlockState, written from SkillPerks' calls.
package net.minecraft.world.level.block.state;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;

/** A block plus its one property here: a crop's age or a sapling's stage, 0 otherwise. */
public record BlockState(Block block, int age) {
    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean is(TagKey<Block> tag) {
        return block.hasTag(tag);
    }

    public boolean isAir() {
        // Only AIR counts here; Minecraft also treats cave and void air as air.
        return block == Blocks.AIR;
    }

    public boolean isSolid() {
        return block.isSolid();
    }

    public int getLightEmission() {
        return block.getLightEmission();
    }

    public FluidState getFluidState() {
        return block.getFluidState(this);
    }
}
