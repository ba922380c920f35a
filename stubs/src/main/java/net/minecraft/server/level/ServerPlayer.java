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
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.gamerules.GameRules;

import org.jetbrains.annotations.Nullable;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private final String name;
    private int permissionLevel;
    /** Host: this player's client-side player while its client is connected, else null. */
    @Nullable public LocalPlayer client;

    /** A player of that name in the level; its UUID is the offline-mode one, so the same name is the same player. */
    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level);
        this.server = server;
        this.name = name;
        setUUID(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** The level as a server level (level() stays typed Level, as the mod's instanceof checks need). */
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

    /** Host: the player's command permission level (2 and up is a game master). */
    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, permissionLevel, this::sendSystemMessage);
    }

    /**
     * Moves the player to a position in a level; when the level changes, the player leaves its rider state and
     * the old level, joins the new one, and {@code AFTER_PLAYER_CHANGE_WORLD} fires.
     */
    public void teleportTo(ServerLevel destination, double x, double y, double z) {
        ServerLevel origin = serverLevel();
        if (destination != origin) {
            stopRiding();
            origin.removeEntity(this);
            setLevel(destination);
            destination.addFreshEntity(this);
        }
        teleportTo(x, y, z);
        if (destination != origin) {
            ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.invoker().afterChangeWorld(this, origin, destination);
        }
    }

    // ----- attachments reach the client -----

    /** Setting a synced attachment sends it through its sync codec to the client's player at once. */
    @Override
    @Nullable
    public <A> A setAttached(AttachmentType<A> type, @Nullable A value) {
        A previous = super.setAttached(type, value);
        sync(type, value);
        return previous;
    }

    /** Host: sends every synced attachment to the client (when it has just connected). */
    public void syncAttachments() {
        for (AttachmentType<?> type : attachedTypes()) {
            sync(type);
        }
    }

    private <A> void sync(AttachmentType<A> type) {
        sync(type, getAttached(type));
    }

    private <A> void sync(AttachmentType<A> type, @Nullable A value) {
        StreamCodec<? super FriendlyByteBuf, A> codec = type.syncCodec();
        if (client == null || codec == null || !type.syncPredicate().test(this, this)) {
            return;
        }
        A received = null;
        if (value != null) {
            FriendlyByteBuf buf = new FriendlyByteBuf();
            codec.encode(buf, value);
            received = codec.decode(buf);
        }
        client.setAttached(type, received);
    }

    // ----- respawn -----

    /**
     * Carries a player over to this new one (respawn). The connection and op level always; items and experience
     * when alive, spectating or with keepInventory; health, food and attributes when alive; attachments marked
     * copy-on-death always, all of them when alive.
     */
    public void restoreFrom(ServerPlayer old, boolean alive) {
        client = old.client;
        permissionLevel = old.permissionLevel;
        setSpectator(old.isSpectator());
        if (alive || old.isSpectator() || level().getGameRules().get(GameRules.KEEP_INVENTORY)) {
            getInventory().replaceWith(old.getInventory());
            experienceLevel = old.experienceLevel;
            experienceProgress = old.experienceProgress;
            totalExperience = old.totalExperience;
        }
        if (alive) {
            copyAttributesFrom(old);
            setHealth(old.getHealth());
            getFoodData().setFoodLevel(old.getFoodData().getFoodLevel());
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
