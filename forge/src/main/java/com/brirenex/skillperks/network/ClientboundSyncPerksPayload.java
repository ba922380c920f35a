/*
 * Carries a player's complete perk-rank map from server to client, written as an entry count
 * followed by each UTF-8 perk id and its variable-length int rank.
 */
package com.brirenex.skillperks.network;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * Server -> client: the full list of perk ranks the player owns.
 */
public record ClientboundSyncPerksPayload(Map<String, Integer> ranks) {

    /**
     * Decoding builds a fresh HashMap holding the whole set of ranks, so a receiver can replace
     * its state outright.
     */
    public static final StreamCodec<FriendlyByteBuf, ClientboundSyncPerksPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.map(HashMap::new, ByteBufCodecs.STRING_UTF8, ByteBufCodecs.VAR_INT),
                    ClientboundSyncPerksPayload::ranks,
                    ClientboundSyncPerksPayload::new);
}
