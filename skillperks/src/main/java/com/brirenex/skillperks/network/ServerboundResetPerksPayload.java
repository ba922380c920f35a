/*
 * An empty client-to-server request to reset the sender's perks.
 */
package com.brirenex.skillperks.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * C2S: The player says "reset my perks." The server will process it.
 */
public record ServerboundResetPerksPayload() implements CustomPacketPayload {

    /**
     * One shared instance serves every packet, since the record has no fields that could differ.
     */
    public static final ServerboundResetPerksPayload INSTANCE = new ServerboundResetPerksPayload();
    public static final Type<ServerboundResetPerksPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("skillperks", "reset_perks")
    );
    /**
     * The unit codec writes no bytes and decodes every packet to INSTANCE.
     */
    public static final StreamCodec<FriendlyByteBuf, ServerboundResetPerksPayload> STREAM_CODEC = StreamCodec.unit(INSTANCE);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

}
