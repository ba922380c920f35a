// Stand-in for Fabric API's ClientPlayNetworking, written from SkillPerks' calls: sends payloads to the integrated server.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ClientPlayNetworking {
    private static ServerPlayer connection;

    // Host: the server player this client plays as, or null.
    public static void connect(ServerPlayer player) {
        connection = player;
    }

    // Encoded with the type's codec, decoded on the "server side", handed to the receiver.
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void send(T payload) {
        StreamCodec<? super FriendlyByteBuf, T> codec = PayloadTypeRegistry.serverboundPlay().codec((CustomPacketPayload.Type<T>) payload.type());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        codec.encode(buf, payload);
        ServerPlayNetworking.receive(connection, codec.decode(buf));
    }
}
