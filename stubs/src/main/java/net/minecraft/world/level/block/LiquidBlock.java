// Stand-in for Minecraft's LiquidBlock, written from SkillPerks' calls: a source block of its fluid.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class LiquidBlock extends Block {
    private final FluidState fluid;

    public LiquidBlock(String id, FluidState fluid, int lightEmission) {
        super(id, false, lightEmission);
        this.fluid = fluid;
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        return fluid;
    }
}
