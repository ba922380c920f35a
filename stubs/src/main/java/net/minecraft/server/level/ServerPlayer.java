// Stand-in for Minecraft's ServerPlayer, written from SkillPerks' calls: the server's player, linked to its client's player.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private final String name;
    private int permissionLevel;
    /** Host: this player's client-side player while its client is connected, else null. */
    public LocalPlayer client;

    /** Its UUID is the offline-mode one, so the same name is the same player. */
    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level);
        this.server = server;
        this.name = name;
        setUUID(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, permissionLevel, this::sendSystemMessage);
    }

    /** On a change of level: leaves its vehicle and the old level, joins the new one, then AFTER_PLAYER_CHANGE_WORLD. */
    public void teleportTo(ServerLevel destination, double x, double y, double z) {
        ServerLevel origin = serverLevel();
        teleportTo(x, y, z);
        if (destination != origin) {
            stopRiding();
            origin.removeEntity(this);
            setLevel(destination);
            destination.addFreshEntity(this);
            ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.invoker().afterChangeWorld(this, origin, destination);
        }
    }

    /** A synced attachment goes through its sync codec to the client's player at once. */
    @Override
    public <A> A setAttached(AttachmentType<A> type, A value) {
        A previous = super.setAttached(type, value);
        sync(type);
        return previous;
    }

    /** Host: sends every synced attachment to the client (when it has just connected). */
    public void syncAttachments() {
        attachedTypes().forEach(this::sync);
    }

    private <A> void sync(AttachmentType<A> type) {
        A value = getAttached(type);
        if (client != null && type.syncCodec() != null && type.syncPredicate().test(this, this)) {
            FriendlyByteBuf buf = new FriendlyByteBuf();
            if (value != null) {
                type.syncCodec().encode(buf, value);
            }
            client.setAttached(type, value == null ? null : type.syncCodec().decode(buf));
        }
    }

    /** Respawn: carries over the connection, op level and attachments marked copy-on-death; experience and all attachments when alive. */
    public void restoreFrom(ServerPlayer old, boolean alive) {
        client = old.client;
        permissionLevel = old.permissionLevel;
        if (alive) {
            experienceLevel = old.experienceLevel;
            experienceProgress = old.experienceProgress;
            totalExperience = old.totalExperience;
        }
        for (AttachmentType<?> type : old.attachedTypes()) {
            if (alive || type.copyOnDeath()) {
                copyAttachment(type, old);
            }
        }
    }

    private <A> void copyAttachment(AttachmentType<A> type, ServerPlayer old) {
        setAttached(type, old.getAttached(type));
    }
}
