// Stand-in for Minecraft's PermissionSet, written from SkillPerks' calls: the permissions of one command level.
package net.minecraft.server.permissions;

public record PermissionSet(int level) {
    public boolean hasPermission(Permission permission) {
        return level >= permission.level();
    }
}
