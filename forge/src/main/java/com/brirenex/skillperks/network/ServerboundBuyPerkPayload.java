/*
 * Names the one perk the client wants to buy or upgrade; only the id travels, as a single UTF-8
 * string, with no rank or cost attached.
 */
package com.brirenex.skillperks.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * Client -> server: request to buy (upgrade) a perk.
 */
public record ServerboundBuyPerkPayload(String perkId) {

    public static final StreamCodec<FriendlyByteBuf, ServerboundBuyPerkPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8,
                    ServerboundBuyPerkPayload::perkId,
                    ServerboundBuyPerkPayload::new);
}
