// Stand-in for Minecraft's EntityHitResult, written from SkillPerks' calls.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public class EntityHitResult {
    private final Entity entity;
    private final Vec3 location;

    public EntityHitResult(Entity entity) {
        this.entity = entity;
        this.location = entity.position();
    }

    public Entity getEntity() {
        return entity;
    }

    public Vec3 getLocation() {
        return location;
    }
}
