// Stand-in for Minecraft's Permissions, written from SkillPerks' calls.
package net.minecraft.server.permissions;

public final class Permissions {
    public static final Permission COMMANDS_GAMEMASTER = new Permission(2);
}
