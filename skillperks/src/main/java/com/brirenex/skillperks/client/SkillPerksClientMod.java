package com.brirenex.skillperks.client;

import com.brirenex.skillperks.PerkEventHandlers;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;

/**
 * Client entry: registers the perk-tree key and opens the perk tree screen when it
 * is pressed. Also runs {@link PerkEventHandlers#predictedPlayerTick} for the local
 * player at the end of every client tick.
 */
public class SkillPerksClientMod implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
		KeyMappingHelper.registerKeyMapping(KeyBindings.OPEN_PERK_TREE);
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// Drain every queued press this tick, so leftover presses can't reopen the screen on a
			// later tick.
			while (KeyBindings.OPEN_PERK_TREE.consumeClick()) {
                // Presses made while another screen is open, or before a player exists, are
                // consumed and dropped.
                if (client.gui.screen() == null && client.player != null) {
                    client.gui.setScreen(new PerkTreeScreen());
				}
			}
            // Run the local player's predicted perk tick once a world is loaded.
            if (client.player != null && client.level != null) {
                PerkEventHandlers.predictedPlayerTick(client.player);
            }
		});
	}
}
