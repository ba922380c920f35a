// Stand-in for Minecraft's OwnableEntity, written from SkillPerks' calls.
package net.minecraft.world.entity;

import java.util.UUID;

public interface OwnableEntity {
    UUID getOwnerUUID();
}
