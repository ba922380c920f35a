// Stand-in for Minecraft's Boat, written from SkillPerks' calls: floats on water, slowed by it.
package net.minecraft.world.entity.vehicle;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;

public class Boat extends Entity {
    public Boat(EntityType<? extends Boat> type, Level level) {
        super(type, level);
    }

    /** On water it glides at the surface, losing a tenth of its speed a tick; elsewhere it falls like anything else. */
    @Override
    public void tick() {
        BlockPos feet = blockPosition();
        FluidState fluid = level().getFluidState(feet);
        if (isPassenger() || !fluid.is(FluidTags.WATER)) {
            super.tick();
            return;
        }
        Vec3 motion = getDeltaMovement();
        setPos(getX() + motion.x, feet.getY() + fluid.getHeight(level(), feet), getZ() + motion.z);
        setDeltaMovement(motion.x * 0.9, 0.0, motion.z * 0.9);
        resetFallDistance();
    }
}
