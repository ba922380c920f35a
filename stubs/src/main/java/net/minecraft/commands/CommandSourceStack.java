// Stand-in for Minecraft's CommandSourceStack, written from SkillPerks' calls.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.Entity;

/** Who runs a command: the server, the entity (null for the console), its permission level and where its replies go. */
public class CommandSourceStack {
    private final MinecraftServer server;
    private final Entity entity;
    private final PermissionSet permissions;
    private final Consumer<Component> messages;

    public CommandSourceStack(MinecraftServer server, Entity entity, int permissionLevel, Consumer<Component> messages) {
        this.server = server;
        this.entity = entity;
        this.permissions = new PermissionSet(permissionLevel);
        this.messages = messages;
    }

    public Entity getEntity() {
        return entity;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public PermissionSet permissions() {
        return permissions;
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        messages.accept(message.get());
    }

    /** Failures reach the source in red. */
    public void sendFailure(Component message) {
        messages.accept(message.copy().withStyle(ChatFormatting.RED));
    }
}
