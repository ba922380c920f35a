// Stand-in for Minecraft's DamageType, written from SkillPerks' calls: the tags it is in.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.TagKey;

public record DamageType(Set<TagKey<DamageType>> tags) {
}
