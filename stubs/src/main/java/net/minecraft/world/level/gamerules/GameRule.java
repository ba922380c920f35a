// Stand-in for Minecraft's GameRule, written from SkillPerks' calls.
package net.minecraft.world.level.gamerules;

public record GameRule<T>(String id, T defaultValue) {
}
