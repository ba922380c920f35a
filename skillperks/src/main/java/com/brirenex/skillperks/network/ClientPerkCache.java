package com.brirenex.skillperks.network;

import com.brirenex.skillperks.ModAttachments;
import com.brirenex.skillperks.PerkData;

import java.util.Map;

import net.minecraft.client.Minecraft;

/**
 * İstemci tarafında perk verisine erişim.
 * Perk verisi yerel oyuncu varlığının ekinden okunur; oyuncu yoksa varsayılan veri döner.
 */
public final class ClientPerkCache {

    private ClientPerkCache() {
    }

    private static PerkData local() {
        Minecraft mc = Minecraft.getInstance();
        // When no local player exists, such as in menus, default data is returned; otherwise the
        // attachment is created if absent.
        return mc.player != null ? mc.player.getAttachedOrCreate(ModAttachments.PERKS) : PerkData.DEFAULT;
    }

    public static Map<String, Integer> get() {
        return local().ranks();
    }

    public static int rankOf(String perkId) {
        return local().rankOf(perkId);
    }

}
