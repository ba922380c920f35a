/*
 * Forge constructs this entry class at load, and its constructor registers the server-type perk
 * config and the networking setup.
 */
package com.brirenex.skillperks;

import com.brirenex.skillperks.network.NetworkHandler;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(SkillPerksMod.MODID)
public class SkillPerksMod {

    /**
     * Namespace for every perk modifier identifier.
     */
    public static final String MODID = "skillperks";

    public SkillPerksMod(FMLJavaModLoadingContext context) {
        // Config.
        context.registerConfig(ModConfig.Type.SERVER, PerkConfig.SPEC);

        // Networking.
        NetworkHandler.register();
    }
}
