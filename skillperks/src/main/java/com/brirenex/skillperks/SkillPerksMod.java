/*
 * Fabric entry point that, on initialization, sets up attachments, loads the config (a bad file
 * throws and stops startup), registers network payload types before their receivers, then commands
 * and events.
 */
package com.brirenex.skillperks;

import com.brirenex.skillperks.network.NetworkHandler;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public class SkillPerksMod implements ModInitializer {
    public static final String MODID = "skillperks";

    @Override
    public void onInitialize() {
        ModAttachments.init();
        PerkConfig.load();
        NetworkHandler.registerPayloadTypes();
        NetworkHandler.registerServerReceivers();
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> PerkCommand.register(dispatcher));
        ModEvents.register();
    }
}
