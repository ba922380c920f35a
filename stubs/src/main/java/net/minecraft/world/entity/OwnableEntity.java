// Stand-in for Minecraft's OwnableEntity, written from SkillPerks' calls.
package net.minecraft.world.entity;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public interface OwnableEntity {
    @Nullable
    UUID getOwnerUUID();
}
