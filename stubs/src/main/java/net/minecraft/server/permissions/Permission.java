// Stand-in for Minecraft's Permission, written from SkillPerks' calls: a permission held from a command level up.
package net.minecraft.server.permissions;

public record Permission(int level) {
}
