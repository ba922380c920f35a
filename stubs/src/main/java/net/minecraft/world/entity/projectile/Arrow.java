// Stand-in for Minecraft's Arrow, written from SkillPerks' calls: a projectile leaving its shooter at eye height.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Arrow extends Entity {
    public Arrow(Level level, LivingEntity owner) {
        super(EntityType.ARROW, level);
        setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
    }
}
