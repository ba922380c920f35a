/*
 * Keeps the latest perk ranks as one immutable map, replaced whole on each update, so readers
 * never see a partly filled map.
 */
package com.brirenex.skillperks.network;

import java.util.Map;

/**
 * Client-side cache of synchronized perk ranks.
 */
public final class ClientPerkCache {
    private static volatile Map<String, Integer> ranks = Map.of();

    private ClientPerkCache() {}

    public static void set(Map<String, Integer> newRanks) {
        ranks = Map.copyOf(newRanks);
    }

    public static Map<String, Integer> get() {
        return ranks;
    }

    public static int rankOf(String perkId) {
        // Perks missing from the map count as rank 0.
        return ranks.getOrDefault(perkId, 0);
    }
}
