/*
 * Connects the perk logic to the server by registering a PerkEventHandlers method on each Fabric
 * event it needs. Call register once, since every extra call adds the handlers again and each
 * event would then run them twice. Only the server tick is wrapped in a lambda, because that event
 * supplies the server rather than a player and has to fan out to every online player.
 */
package com.brirenex.skillperks;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.level.ServerPlayer;

/**
 * Hooks {@link PerkEventHandlers} on the Fabric API events of their moments.
 */
public final class ModEvents {

    private ModEvents() {
    }

    public static void register() {
        // Runs after each server tick, once for each player in the player list, so per-player tick
        // perks are driven from here rather than from each player's own tick.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                PerkEventHandlers.predictedPlayerTick(player);
            }
        });
        // ALLOW_DEATH lets the handler cancel a death by returning false, which is how a perk can
        // rescue a dying player.
        ServerLivingEntityEvents.ALLOW_DEATH.register(PerkEventHandlers::onDeath);
        ServerPlayConnectionEvents.JOIN.register(PerkEventHandlers::onLoggedIn);
        ServerPlayerEvents.AFTER_RESPAWN.register(PerkEventHandlers::onRespawn);
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register(PerkEventHandlers::onChangedDimension);
        // BEFORE runs ahead of the block's removal and can cancel the break by returning false.
        PlayerBlockBreakEvents.BEFORE.register(PerkEventHandlers::onBlockBreak);
        UseEntityCallback.EVENT.register(PerkEventHandlers::onEntityInteract);
    }
}
