// Stand-in for Minecraft's BlockEntity, written from SkillPerks' calls (none of the stand-in's blocks carries one).
package net.minecraft.world.level.block.entity;

public abstract class BlockEntity {
}
