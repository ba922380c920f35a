/*
 * Carries a perk purchase request from client to server as a single perk id string.
 */
package com.brirenex.skillperks.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * C2S: The player says "Buy perk X". The server makes the final decision.
 */
public record ServerboundBuyPerkPayload(String perkId) implements CustomPacketPayload {

    /**
     * The skillperks:buy_perk id must match on both sides for the packet to be routed to this
     * type.
     */
    public static final Type<ServerboundBuyPerkPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("skillperks", "buy_perk"));
    /**
     * Writes perkId as one UTF-8 string and rebuilds the record from it through the constructor.
     */
    public static final StreamCodec<FriendlyByteBuf, ServerboundBuyPerkPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, ServerboundBuyPerkPayload::perkId,
            ServerboundBuyPerkPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

}
