// Stand-in for Fabric API's ClientPlayNetworking, written from SkillPerks' calls: sends payloads to the integrated server.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

public final class ClientPlayNetworking {
    private static ServerPlayer connection;

    private ClientPlayNetworking() {
    }

    /** Host: the server player this client plays as, or null when disconnected. */
    public static void connect(@Nullable ServerPlayer player) {
        connection = player;
    }

    /** Encodes the payload with its registered codec, decodes it on the "server side" and hands it to the receiver. */
    public static void send(CustomPacketPayload payload) {
        if (connection == null) {
            throw new IllegalStateException("Cannot send payloads when not in game");
        }
        ServerPlayNetworking.receive(connection, transfer(payload.type(), payload));
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> T transfer(CustomPacketPayload.Type<T> type, CustomPacketPayload payload) {
        StreamCodec<? super FriendlyByteBuf, T> codec = PayloadTypeRegistry.serverboundPlay().codec(type);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        codec.encode(buf, (T) payload);
        return codec.decode(buf);
    }
}
