// Stand-in for Minecraft's BlockState, written from SkillPerks' calls.
package net.minecraft.world.level.block.state;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;

/** A block plus its one property here: the growth age of a crop (a sapling's stage), 0 otherwise. */
public final class BlockState {
    private final Block block;
    private final int age;

    public BlockState(Block block, int age) {
        this.block = block;
        this.age = age;
    }

    public Block getBlock() {
        return block;
    }

    public int age() {
        return age;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean is(TagKey<Block> tag) {
        return block.hasTag(tag);
    }

    public boolean isAir() {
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

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState s && s.block == block && s.age == age;
    }

    @Override
    public int hashCode() {
        return block.hashCode() * 31 + age;
    }

    @Override
    public String toString() {
        return block + (age == 0 ? "" : "[age=" + age + "]");
    }
}
