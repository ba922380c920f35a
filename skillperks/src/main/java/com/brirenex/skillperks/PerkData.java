/*
 * Immutable per-player record of perk ranks and cooldown end times, both keyed by string. Reads
 * return 0 for absent keys. Every with... method copies the relevant map into a new HashMap and
 * returns a new record, so callers must store the result back. CODEC serializes both maps and uses
 * empty maps when a field is missing.
 */
package com.brirenex.skillperks;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-player perk state. Holds each perk's current rank plus the absolute game time at which
 * each cooldown ends.
 */
public record PerkData(Map<String, Integer> ranks, Map<String, Long> cooldowns) {

    public static final PerkData DEFAULT = new PerkData(Map.of(), Map.of());

    /**
     * Decoded and default maps may be immutable, which is why the with... methods copy before
     * editing.
     */
    public static final MapCodec<PerkData> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    Codec.unboundedMap(Codec.STRING, Codec.INT).optionalFieldOf("ranks", Map.of()).forGetter(PerkData::ranks),
                    Codec.unboundedMap(Codec.STRING, Codec.LONG).optionalFieldOf("cooldowns", Map.of()).forGetter(PerkData::cooldowns)
            ).apply(instance, PerkData::new));

    public int rankOf(String perkId) {
        return ranks.getOrDefault(perkId, 0);
    }

    public int rankOf(Perk perk) {
        return rankOf(perk.id());
    }

    public boolean has(Perk perk) {
        return rankOf(perk) > 0;
    }

    /**
     * 0 for an unset key, so a key that was never set is already expired at any game time of 0 or
     * more.
     */
    public long cooldownUntil(String key) {
        return cooldowns.getOrDefault(key, 0L);
    }

    public PerkData withRank(String perkId, int rank) {
        Map<String, Integer> next = new HashMap<>(ranks);
        // A rank of 0 or below removes the entry, so the map never holds non-positive ranks.
        if (rank <= 0) {
            next.remove(perkId);
        } else {
            next.put(perkId, rank);
        }
        return new PerkData(next, cooldowns);
    }

    public PerkData withCooldown(String key, long until) {
        Map<String, Long> next = new HashMap<>(cooldowns);
        // Replaces any earlier end time for the same key.
        next.put(key, until);
        return new PerkData(ranks, next);
    }

    /**
     * Drops every rank but keeps cooldowns, so a reset does not clear pending cooldowns.
     */
    public PerkData cleared() {
        return new PerkData(Map.of(), cooldowns);
    }
}
