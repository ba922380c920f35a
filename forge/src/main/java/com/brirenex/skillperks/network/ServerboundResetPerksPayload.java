/*
 * Asks the server to reset every perk, carrying no data.
 */
package com.brirenex.skillperks.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

/**
 * Client -> server: request to reset all perks.
 */
public record ServerboundResetPerksPayload() {

    public static final ServerboundResetPerksPayload INSTANCE = new ServerboundResetPerksPayload();

    /**
     * A unit codec writes no bytes and always decodes to the shared INSTANCE.
     */
    public static final StreamCodec<FriendlyByteBuf, ServerboundResetPerksPayload> STREAM_CODEC =
            StreamCodec.unit(INSTANCE);
}
