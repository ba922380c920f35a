/*
 * Sets up the two client-to-server perk packets. registerPayloadTypes binds each payload type to
 * its codec. registerServerReceivers attaches handlers that pass the sending player to PerkLogic,
 * which decides the outcome.
 */
package com.brirenex.skillperks.network;

import com.brirenex.skillperks.Perk;
import com.brirenex.skillperks.PerkLogic;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;

/**
 * Registers the serverbound payload types and their server-side receivers.
 */
public final class NetworkHandler {

    private NetworkHandler() {
    }

    /**
     * Both types are registered for the serverbound play phase only; these lines register no
     * client-bound direction.
     */
    public static void registerPayloadTypes() {
        PayloadTypeRegistry.serverboundPlay()
                .register(ServerboundBuyPerkPayload.TYPE, ServerboundBuyPerkPayload.STREAM_CODEC);
        PayloadTypeRegistry.serverboundPlay()
                .register(ServerboundResetPerksPayload.TYPE, ServerboundResetPerksPayload.STREAM_CODEC);
    }

    public static void registerServerReceivers() {
        ServerPlayNetworking.registerGlobalReceiver(ServerboundBuyPerkPayload.TYPE,
                (payload, context) -> {
                    ServerPlayer player = context.player();
                    // The id comes straight from the client, so byId may return null.
                    Perk perk = Perk.byId(payload.perkId());
                    // Unknown perk ids from the client are ignored.
                    if (perk != null) {
                        PerkLogic.tryBuy(player, perk);
                    }
                });

        // The reset payload carries no data; only the sender's identity matters.
        ServerPlayNetworking.registerGlobalReceiver(ServerboundResetPerksPayload.TYPE,
                (payload, context) -> PerkLogic.selfReset(context.player()));
    }

}
