// Stand-in for Minecraft's CommandSourceStack, written from SkillPerks' calls: who runs a command and where replies go.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final Entity entity;
    private final PermissionSet permissions;
    private final Consumer<Component> messages;

    // entity is null for the console.
    public CommandSourceStack(MinecraftServer server, Entity entity, int permissionLevel, Consumer<Component> messages) {
        this.entity = entity;
        this.permissions = new PermissionSet(permissionLevel);
        this.messages = messages;
    }

    public Entity getEntity() {
        return entity;
    }

    public PermissionSet permissions() {
        return permissions;
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        // broadcastToAdmins is ignored and the message goes only to this source, whereas Minecraft
        // can also relay it to operators.
        messages.accept(message.get());
    }

    public void sendFailure(Component message) {
        messages.accept(message.copy().withStyle(ChatFormatting.RED));
    }
}
