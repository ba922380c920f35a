// Stand-in for Minecraft's CommandBuildContext, written from SkillPerks' calls: the mod never reads it.
package net.minecraft.commands;

public interface CommandBuildContext {
}
