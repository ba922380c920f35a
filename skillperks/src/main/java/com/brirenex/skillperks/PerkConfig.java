/*
 * Holds every tunable setting for the perks in one shared instance, CONFIG, with each setting kept
 * in a small mutable Value box that starts at a literal default. Per-perk XP costs live in a
 * separate map keyed by perk id, seeded from each perk's baseCost. load() reads skillperks.json
 * from the Fabric config directory. It overwrites any boxed field whose name appears as a key,
 * then reads "perkCost_<id>" keys, then writes the merged result back. cost() and
 * cooldownSecondsFor() read the live values from CONFIG, so changes made through set() or a later
 * load() are seen by their next call.
 */
package com.brirenex.skillperks;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.fabricmc.loader.api.FabricLoader;

public class PerkConfig {
    /**
     * Built during class initialization. The constructor reads only Perk.values() and i(), so it
     * does not depend on GSON or PATH, which are assigned after it.
     */
    public static final PerkConfig CONFIG = new PerkConfig();

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path PATH =
            FabricLoader.getInstance().getConfigDir().resolve("skillperks.json");

    /**
     * Settings fields are final references to these boxes. load() and save() find them by field
     * type and read or replace the contents in place. Any code holding a reference therefore sees
     * the updated value. Each field's Java name doubles as its JSON key.
     */
    public static final class Value<T> {
        private T value;

        Value(T value) {
            this.value = value;
        }

        public T get() {
            return this.value;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    /**
     * The boxed type of the default (Double, Integer or Boolean) decides how readInto parses the
     * JSON value. For example, d(1.0) stores a Double, so a file value of 2 is read with
     * getAsDouble as 2.0.
     */
    private static Value<Double> d(double value) {
        return new Value<>(value);
    }

    private static Value<Integer> i(int value) {
        return new Value<>(value);
    }

    private static Value<Boolean> b(boolean value) {
        return new Value<>(value);
    }

    /**
     * Multiplies every perk cost in cost(), after the per-perk base is looked up.
     */
    public final Value<Double> costMultiplier = d(1.0);
    /**
     * Share of the levels spent that selfReset gives back, rounded down there.
     */
    public final Value<Double> respecRefundFraction = d(0.8);
    public final Value<Boolean> allowSelfRespec = b(true);

    /**
     * This and the other three cooldown-seconds fields are the values that cooldownSecondsFor
     * returns by perk id.
     */
    public final Value<Integer> magmaWardCooldownSeconds = i(600);
    public final Value<Integer> magmaWardFireResSeconds = i(5);
    public final Value<Integer> magmaWardRadius = i(1);
    public final Value<Integer> safetyNetCooldownSeconds = i(600);
    public final Value<Double> reflectChance = d(0.15);

    public final Value<Boolean> idolConsumedOnUse = b(true);
    public final Value<Integer> idolRegenSeconds = i(45);
    public final Value<Integer> idolRegenAmplifier = i(1);
    public final Value<Integer> idolFireResSeconds = i(40);
    public final Value<Integer> idolAbsorptionAmplifier = i(1);

    public final Value<Integer> blessedRegenSeconds = i(25);
    public final Value<Integer> blessedRegenAmplifier = i(2);
    public final Value<Integer> blessedResistanceSeconds = i(20);
    public final Value<Integer> blessedResistanceAmplifier = i(1);
    public final Value<Integer> blessedAbsorptionAmplifier = i(3);

    public final Value<Integer> secondWindCooldownSeconds = i(600);
    public final Value<Double> secondWindThresholdHealth = d(6.0);
    public final Value<Integer> secondWindRegenSeconds = i(5);
    public final Value<Integer> secondWindRegenAmplifier = i(1);
    public final Value<Integer> secondWindAbsorptionAmplifier = i(1);

    public final Value<Double> healthPerRank = d(4.0);
    public final Value<Double> bulwarkNegateChance = d(0.02);
    public final Value<Double> executionerChance = d(0.01);
    public final Value<Double> speedFractionPerRank = d(0.05);
    public final Value<Double> fallDamageReduction = d(0.5);

    public final Value<Integer> nightRunnerDurationSeconds = i(300);

    public final Value<Double> doubleJumpPowerFraction = d(1.0);
    public final Value<Integer> doubleJumpDelayTicks = i(6);
    public final Value<Integer> doubleJumpMinReleaseTicks = i(4);

    public final Value<Double> animalTamerBonusChance = d(0.35);
    public final Value<Double> animalTamerSpawnChance = d(0.5);
    public final Value<Integer> animalTamerSpawnIntervalSeconds = i(45);
    public final Value<Integer> animalTamerSpawnRadius = i(12);

    public final Value<Double> packMasterSpeedBonus = d(0.2);
    public final Value<Integer> packMasterMinPets = i(5);
    public final Value<Double> packMasterRadius = d(24.0);
    public final Value<Double> packMendingHealPerRank = d(0.5);
    public final Value<Integer> packMendingIntervalTicks = i(40);

    public final Value<Double> mountSpeedFractionPerRank = d(0.08);

    public final Value<Double> anglerBiteSpeedFraction = d(0.3);
    public final Value<Double> anglerLuckBonus = d(2.0);

    public final Value<Double> excavatorBreakSpeedBonus = d(0.5);
    public final Value<Double> ironLungsOxygenBonus = d(3.0);

    public final Value<Integer> emergencyRationsCooldownSeconds = i(600);
    public final Value<Integer> emergencyRationsAmount = i(1);

    public final Value<Double> captainSpeedBonus = d(0.3);

    public final Value<Integer> lumberjackMaxBlocks = i(96);
    public final Value<Boolean> lumberjackBreakLeaves = b(true);

    public final Value<Double> greenThumbChance = d(0.15);
    public final Value<Integer> greenThumbRadius = i(8);
    public final Value<Integer> greenThumbIntervalTicks = i(40);

    public final Value<Integer> rancherAgeUpSeconds = i(5);
    public final Value<Double> rancherRadius = d(12.0);
    public final Value<Integer> rancherIntervalTicks = i(60);

    /**
     * Keeps perk-cost keys apart from the field-name keys in the same flat JSON object.
     */
    private static final String PERK_COST_PREFIX = "perkCost_";

    /**
     * Not a Value field, so the reflective loops in load() and save() skip it; both handle it in a
     * second loop. Insertion order follows Perk.values().
     */
    public final Map<String, Value<Integer>> perkCosts = new LinkedHashMap<>();

    /**
     * Ids of the perks that have a configurable cooldown (see {@link #cooldownSecondsFor}).
     */
    public static final List<String> COOLDOWN_PERK_IDS =
            List.of("magma_ward", "safety_net", "emergency_rations", "second_wind");

    /**
     * Seconds of cooldown a perk is currently configured to impose, or {@code -1} for perks
     * with no cooldown.
     */
    public static int cooldownDisplaySeconds(String perkId) {
        Value<Integer> seconds = cooldownSecondsFor(perkId);
        // An id outside the cooldown switch gives null, shown as -1.
        return seconds == null ? -1 : seconds.get();
    }

    /**
     * Seeds one cost per perk from its baseCost. If two perks shared an id, the later one would
     * overwrite the earlier.
     */
    private PerkConfig() {
        for (Perk perk : Perk.values()) {
            perkCosts.put(perk.id(), i(perk.baseCost));
        }
    }

    /**
     * Uses the configured base, falls back to baseCost if the id has no entry, scales by
     * costMultiplier, rounds half up, and floors the result at 1. Example: base 5 with multiplier
     * 1.5 gives 7.5, which rounds to 8. A multiplier of 0 gives 0, which is raised to 1.
     */
    public static int cost(Perk perk) {
        Value<Integer> base = CONFIG.perkCosts.get(perk.id());
        int levels = base != null ? base.get() : perk.baseCost;
        return Math.max(1, (int) Math.round(levels * CONFIG.costMultiplier.get()));
    }

    /**
     * Returns the live box, so callers can read or set it. Ids not listed give null.
     * COOLDOWN_PERK_IDS has to name the same four ids. A null perkId makes the String switch throw
     * NullPointerException.
     */
    public static Value<Integer> cooldownSecondsFor(String perkId) {
        return switch (perkId) {
            case "magma_ward" -> CONFIG.magmaWardCooldownSeconds;
            case "safety_net" -> CONFIG.safetyNetCooldownSeconds;
            case "emergency_rations" -> CONFIG.emergencyRationsCooldownSeconds;
            case "second_wind" -> CONFIG.secondWindCooldownSeconds;
            default -> null;
        };
    }

    /** Writes the current values back to skillperks.json; throws if the file cannot be written. */
    public static void persist() {
        // save() swallows write errors and reports only false; this turns that result into an
        // exception for callers that need the write to succeed.
        if (!save()) {
            throw new IllegalStateException("Failed to save skillperks.json");
        }
    }

    public static void load() {
        try {
            // A missing file counts as an empty object, so every default is kept. json can still
            // be null after parsing, and the checks below treat that case like no keys.
            JsonObject json = Files.exists(PATH)
                    ? GSON.fromJson(Files.readString(PATH), JsonObject.class)
                    : new JsonObject();
            // getDeclaredFields also returns the static and map fields. The type filter keeps only
            // the Value boxes.
            for (Field field : PerkConfig.class.getDeclaredFields()) {
                if (!Value.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                @SuppressWarnings("unchecked")
                Value<Object> holder = (Value<Object>) field.get(CONFIG);
                if (json == null || !json.has(field.getName())) {
                    continue;
                }
                // Only keys that are present are applied; absent keys leave the default or an
                // earlier value in place.
                readInto(holder, json, field.getName());
            }
            if (json != null) {
                for (Map.Entry<String, Value<Integer>> entry : CONFIG.perkCosts.entrySet()) {
                    String key = PERK_COST_PREFIX + entry.getKey();
                    if (json.has(key)) {
                        // A perk-cost key whose id has no entry in perkCosts is ignored. A
                        // non-numeric value throws and ends the load.
                        entry.getValue().value = json.get(key).getAsInt();
                    }
                }
            }
            // Rewrites the file so that keys missing from it gain their current values and keys
            // the code does not know are dropped. The result is ignored, so a failed write does
            // not fail the load.
            save();
        } catch (Exception e) {
            // Any read, parse or type error aborts the load. Values already applied before the
            // error stay set.
            throw new RuntimeException("Failed to load skillperks.json", e);
        }
    }

    /**
     * The target type comes from the value currently held, not from the JSON. A JSON value that
     * cannot convert to that type makes getAs... throw. A holder of any other type is left
     * unchanged.
     */
    private static void readInto(Value<Object> holder, JsonObject json, String name) {
        Object current = holder.value;
        if (current instanceof Double) {
            holder.value = json.get(name).getAsDouble();
        } else if (current instanceof Integer) {
            holder.value = json.get(name).getAsInt();
        } else if (current instanceof Boolean) {
            holder.value = json.get(name).getAsBoolean();
        }
    }

    private static boolean save() {
        try {
            // TreeMap sorts the keys, so the file lists settings and perkCost_ entries in
            // alphabetical order.
            TreeMap<String, Object> out = new TreeMap<>();
            for (Field field : PerkConfig.class.getDeclaredFields()) {
                if (Value.class.isAssignableFrom(field.getType())) {
                    out.put(field.getName(), ((Value<?>) field.get(CONFIG)).value);
                }
            }
            for (Map.Entry<String, Value<Integer>> entry : CONFIG.perkCosts.entrySet()) {
                out.put(PERK_COST_PREFIX + entry.getKey(), entry.getValue().value);
            }
            // Creates or overwrites the file. Any failure, including a missing config directory,
            // is caught below and reported as false.
            Files.writeString(PATH, GSON.toJson(out));
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }
}
