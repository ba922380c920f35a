/*
 * Defines the mod's Forge config: the static block builds a spec and its one PerkConfig instance
 * together, and the constructor registers every value in named sections covering general settings,
 * per-perk costs, and one group per perk family. Each perk's base XP-level cost is stored in a map
 * keyed by perk id, with one entry for each Perk constant. The static helpers read the current
 * values on every call: cost applies the global multiplier and a floor of 1, and the cooldown
 * helpers map four perk ids to their cooldown-seconds values.
 */
package com.brirenex.skillperks;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.BooleanValue;
import net.minecraftforge.common.ForgeConfigSpec.DoubleValue;
import net.minecraftforge.common.ForgeConfigSpec.IntValue;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Skill Perks config.
 *
 * Every perk has a base XP-level cost defined here. {@link #costMultiplier}
 * scales them all uniformly. Also gives a convenient place to tweak any other
 * constant that shouldn't be hardcoded into a perk's behavior.
 */
public class PerkConfig {
    /**
     * SPEC describes the file layout, defaults and allowed ranges, while CONFIG holds the typed
     * handles that the rest of the code reads through.
     */
    public static final ForgeConfigSpec SPEC;
    public static final PerkConfig CONFIG;

    static {
        // configure passes a fresh builder to the private constructor and returns both the
        // populated instance and the finished spec, so CONFIG and SPEC must be taken from this
        // same pair for the handles to belong to that spec.
        Pair<PerkConfig, ForgeConfigSpec> pair = new ForgeConfigSpec.Builder().configure(PerkConfig::new);
        CONFIG = pair.getLeft();
        SPEC = pair.getRight();
    }

    public final DoubleValue costMultiplier;
    /**
     * Insertion order matches the order of Perk.values(), so iterating this map walks the perks in
     * enum order; keys are perk ids and values are the range-checked cost entries.
     */
    public final Map<String, IntValue> perkCosts = new LinkedHashMap<>();

    /**
     * Cooldowns are in seconds, while the in-game command described in the config text takes
     * minutes; the default of 600 is 10 minutes.
     */
    public final IntValue magmaWardCooldownSeconds;
    public final IntValue magmaWardFireResSeconds;
    public final IntValue magmaWardRadius;
    public final IntValue safetyNetCooldownSeconds;
    /**
     * Defined inside the magma_ward section, so its file path is magma_ward.reflectChance even
     * though it configures Reflect.
     */
    public final DoubleValue reflectChance;

    public final BooleanValue idolConsumedOnUse;
    public final IntValue idolRegenSeconds;
    public final IntValue idolRegenAmplifier;
    public final IntValue idolFireResSeconds;
    public final IntValue idolAbsorptionAmplifier;
    public final IntValue blessedRegenSeconds;
    public final IntValue blessedRegenAmplifier;
    public final IntValue blessedResistanceSeconds;
    public final IntValue blessedResistanceAmplifier;
    public final IntValue blessedAbsorptionAmplifier;

    public final IntValue secondWindCooldownSeconds;
    public final DoubleValue secondWindThresholdHealth;
    public final IntValue secondWindRegenSeconds;
    public final IntValue secondWindRegenAmplifier;
    public final IntValue secondWindAbsorptionAmplifier;

    public final DoubleValue healthPerRank;
    public final DoubleValue bulwarkNegateChance;
    public final DoubleValue executionerChance;

    public final DoubleValue speedFractionPerRank;
    public final DoubleValue fallDamageReduction;
    public final IntValue nightRunnerDurationSeconds;
    public final DoubleValue doubleJumpPowerFraction;
    public final IntValue doubleJumpDelayTicks;
    public final IntValue doubleJumpMinReleaseTicks;

    public final DoubleValue animalTamerBonusChance;
    public final DoubleValue animalTamerSpawnChance;
    public final IntValue animalTamerSpawnIntervalSeconds;
    public final IntValue animalTamerSpawnRadius;
    public final DoubleValue packMasterSpeedBonus;
    public final IntValue packMasterMinPets;
    public final DoubleValue packMasterRadius;
    public final DoubleValue mountSpeedFractionPerRank;
    public final DoubleValue packMendingHealPerRank;
    public final IntValue packMendingIntervalTicks;

    public final DoubleValue anglerBiteSpeedFraction;
    public final DoubleValue anglerLuckBonus;
    public final DoubleValue excavatorBreakSpeedBonus;
    public final DoubleValue ironLungsOxygenBonus;
    public final IntValue emergencyRationsCooldownSeconds;
    public final IntValue emergencyRationsAmount;
    public final DoubleValue captainSpeedBonus;
    public final IntValue lumberjackMaxBlocks;
    public final BooleanValue lumberjackBreakLeaves;
    public final DoubleValue greenThumbChance;
    public final IntValue greenThumbRadius;
    public final IntValue greenThumbIntervalTicks;
    public final IntValue rancherAgeUpSeconds;
    public final DoubleValue rancherRadius;
    public final IntValue rancherIntervalTicks;

    public final DoubleValue respecRefundFraction;

    public final BooleanValue allowSelfRespec;

    /**
     * Every push is paired with a pop, and keys are relative to the current section, so
     * "cooldownSeconds" can appear under both magma_ward and safety_net without clashing; renaming
     * a section or key moves where that value is stored in the file.
     */
    private PerkConfig(ForgeConfigSpec.Builder b) {
        b.push("general");
        // The range allows 0.0, but cost still never returns less than 1 because it clamps the
        // rounded result.
        costMultiplier = b.comment(
                "Multiplier applied to every perk's XP-level cost, on top of the per-perk",
                "costs below (1.0 = per-perk cost as-is)")
                .defineInRange("costMultiplier", 1.0D, 0.0D, 100.0D);
        // Kept between 0.0 and 1.0, so a refund can never exceed what was spent.
        respecRefundFraction = b.comment(
                "Fraction of the XP levels spent on perks that a respec (/perks reset)",
                "refunds - 0.8 = 80%, 0.0 = nothing")
                .defineInRange("respecRefundFraction", 0.8D, 0.0D, 1.0D);
        allowSelfRespec = b.comment("Allow non-op players to run /perks reset on themselves")
                .define("allowSelfRespec", true);
        b.pop();

        b.push("costs");
        // No value is defined by this call itself; the builder holds the comment and attaches it
        // to the next defined entry, which is the first perk's cost.
        b.comment(
                "Base XP-level cost of each perk, before costMultiplier.",
                "Also settable in-game with /perks cost <perk> <levels>.");
        // One entry per Perk, keyed by perk.id() with perk.baseCost as the default and a range of
        // 0 to 100000; a cost of 0 here still comes out as 1 from cost.
        for (Perk perk : Perk.values()) {
            perkCosts.put(perk.id(), b.defineInRange(perk.id(), perk.baseCost, 0, 100000));
        }
        b.pop();

        b.push("magma_ward");
        // The default of 600 seconds gives a 10-minute cooldown; 0 is allowed.
        magmaWardCooldownSeconds = b.comment(
                "Cooldown, in seconds, between Magma Ward activations",
                "(also settable in-game with /perks cooldown magma_ward <minutes>)")
                .defineInRange("cooldownSeconds", 600, 0, 100000);
        magmaWardFireResSeconds = b.comment("Fire Resistance granted when Magma Ward triggers, in seconds")
                .defineInRange("fireResSeconds", 5, 0, 600);
        // Capped at 4 blocks in each horizontal direction from the player's feet.
        magmaWardRadius = b.comment("Horizontal radius (in blocks) of lava converted to obsidian around your feet")
                .defineInRange("radius", 1, 0, 4);
        reflectChance = b.comment(
                "Chance Reflect turns an incoming ranged hit into damage on the attacker",
                "instead of you - Shield Reflect makes this 100% while you're actively",
                "blocking with a shield, regardless of this value")
                .defineInRange("reflectChance", 0.15D, 0.0D, 1.0D);
        b.pop();

        b.push("safety_net");
        safetyNetCooldownSeconds = b.comment(
                "Cooldown, in seconds, between Safety Net void rescues",
                "(also settable in-game with /perks cooldown safety_net <minutes>)")
                .defineInRange("cooldownSeconds", 600, 0, 100000);
        b.pop();

        b.push("idol");
        idolConsumedOnUse = b.comment("Consume one Warding Idol when it saves you from death")
                .define("consumedOnUse", true);
        idolRegenSeconds = b.comment("Base idol Regeneration duration, seconds")
                .defineInRange("regenSeconds", 45, 0, 600);
        // Amplifiers count from 0 for level I, so the default of 1 gives level II; every amplifier
        // in this section is limited to 0 through 10.
        idolRegenAmplifier = b.comment("Base idol Regeneration amplifier (0 = level I)")
                .defineInRange("regenAmplifier", 1, 0, 10);
        idolFireResSeconds = b.comment("Base idol Fire Resistance duration, seconds")
                .defineInRange("fireResSeconds", 40, 0, 600);
        idolAbsorptionAmplifier = b.comment("Base idol Absorption amplifier (0 = level I)")
                .defineInRange("absorptionAmplifier", 1, 0, 10);
        // The Blessed Idol values sit beside the base idol values in the same section and use
        // separate keys with a "blessed" prefix.
        blessedRegenSeconds = b.comment("Blessed Idol Regeneration duration, seconds")
                .defineInRange("blessedRegenSeconds", 25, 0, 600);
        blessedRegenAmplifier = b.comment("Blessed Idol Regeneration amplifier (2 = level III)")
                .defineInRange("blessedRegenAmplifier", 2, 0, 10);
        blessedResistanceSeconds = b.comment("Blessed Idol Resistance duration, seconds")
                .defineInRange("blessedResistanceSeconds", 20, 0, 600);
        blessedResistanceAmplifier = b.comment("Blessed Idol Resistance amplifier (1 = level II)")
                .defineInRange("blessedResistanceAmplifier", 1, 0, 10);
        blessedAbsorptionAmplifier = b.comment("Blessed Idol Absorption amplifier (3 = level IV)")
                .defineInRange("blessedAbsorptionAmplifier", 3, 0, 10);
        b.pop();

        b.push("vitality");
        // Measured in health points, where 2 points make one heart, so the default of 4.0 adds two
        // hearts per rank.
        healthPerRank = b.comment("Extra max health added per rank of Toughness (4.0 = 2 hearts)")
                .defineInRange("healthPerRank", 4.0D, 0.0D, 100.0D);
        secondWindCooldownSeconds = b.comment(
                "Cooldown, in seconds, between Second Wind activations",
                "(also settable in-game with /perks cooldown second_wind <minutes>)")
                .defineInRange("secondWindCooldownSeconds", 600, 0, 100000);
        // The minimum of 1.0 keeps the threshold above zero health; the default of 6.0 means three
        // hearts or less.
        secondWindThresholdHealth = b.comment(
                "Second Wind triggers when a hit leaves you at or below this much health (6.0 = 3 hearts)")
                .defineInRange("secondWindThresholdHealth", 6.0D, 1.0D, 40.0D);
        // These three entries carry no comment in the file; by their names they hold a duration in
        // seconds and two amplifiers, using the same 0–600 and 0–10 ranges as the idol entries.
        secondWindRegenSeconds = b.defineInRange("secondWindRegenSeconds", 5, 0, 600);
        secondWindRegenAmplifier = b.defineInRange("secondWindRegenAmplifier", 1, 0, 10);
        secondWindAbsorptionAmplifier = b.defineInRange("secondWindAbsorptionAmplifier", 1, 0, 10);
        // A probability per hit between 0.0 and 1.0, where 1.0 would negate every hit that this
        // perk applies to.
        bulwarkNegateChance = b.comment(
                "Per-hit chance Bulwark completely negates an incoming hit (0.02 = 2%) -",
                "does not apply to damage that bypasses invulnerability (/kill, void, etc.)")
                .defineInRange("bulwarkNegateChance", 0.02D, 0.0D, 1.0D);
        executionerChance = b.comment(
                "Per-hit chance Executioner instantly kills whatever you're attacking",
                "(0.01 = 1%) - applies to any damage you personally deal")
                .defineInRange("executionerChance", 0.01D, 0.0D, 1.0D);
        b.pop();

        b.push("agility");
        // Expressed as a fraction, where 0.05 means +5% per rank; values up to 2.0 are accepted.
        speedFractionPerRank = b.comment("Movement speed increase per rank of Swift (0.05 = +5%)")
                .defineInRange("speedFractionPerRank", 0.05D, 0.0D, 2.0D);
        fallDamageReduction = b.comment("Fraction of fall damage removed by Sure-Footed")
                .defineInRange("fallDamageReduction", 0.5D, 0.0D, 1.0D);
        // The default of 300 seconds is five minutes; the maximum is 6000 seconds.
        nightRunnerDurationSeconds = b.comment(
                "Duration of the Night Vision granted by Night Runner on a kill in a spot dark enough for monsters to spawn, seconds")
                .defineInRange("nightRunnerDurationSeconds", 300, 0, 6000);
        doubleJumpPowerFraction = b.comment(
                "Double Jump's mid-air jump impulse, as a fraction of your current jump strength")
                .defineInRange("doubleJumpPowerFraction", 1.0D, 0.0D, 5.0D);
        // At 20 ticks per second, the default of 6 ticks is 0.3 seconds of airtime before the
        // mid-air jump is allowed.
        doubleJumpDelayTicks = b.comment(
                "How long you must be airborne before Double Jump can trigger, in ticks",
                "(20 ticks = 1 second) - keeps a normal ground jump from being misread as the",
                "mid-air jump on its very first instant, and gives a brief unstable window",
                "right after liftoff (where the jump-key state can blip) time to settle before",
                "it's ever checked")
                .defineInRange("doubleJumpDelayTicks", 6, 0, 100);
        // The default of 4 ticks is 0.2 seconds of continuous release; 0 removes the requirement.
        doubleJumpMinReleaseTicks = b.comment(
                "How many consecutive ticks the jump key must read as released before a fresh",
                "press is allowed to count as the Double Jump trigger, in ticks (20 ticks = 1",
                "second) - without this, a single-tick blip in the reported key state (which",
                "happens on real connections) can look like a release-then-press and fire an",
                "accidental Double Jump off of one continuous hold")
                .defineInRange("doubleJumpMinReleaseTicks", 4, 0, 40);
        b.pop();

        b.push("beastmastery");
        animalTamerBonusChance = b.comment(
                "Extra flat chance Animal Tamer adds to taming a wolf/cat/parrot, on top of the",
                "normal vanilla odds (this is rolled as a separate bonus attempt first)")
                .defineInRange("animalTamerBonusChance", 0.35D, 0.0D, 1.0D);
        animalTamerSpawnChance = b.comment(
                "Chance, each animalTamerSpawnIntervalSeconds, that Animal Tamer spawns a wild",
                "tameable animal near you")
                .defineInRange("animalTamerSpawnChance", 0.5D, 0.0D, 1.0D);
        // The minimum of 1 second keeps the roll interval from ever being zero.
        animalTamerSpawnIntervalSeconds = b.comment(
                "How often Animal Tamer rolls its spawn-a-friend chance, in seconds")
                .defineInRange("animalTamerSpawnIntervalSeconds", 45, 1, 100000);
        // The lower bound of 3 blocks keeps spawns from landing right on top of the player.
        animalTamerSpawnRadius = b.comment("Max horizontal distance from you Animal Tamer will spawn an animal, in blocks")
                .defineInRange("animalTamerSpawnRadius", 12, 3, 64);
        packMasterSpeedBonus = b.comment("Movement speed increase from Pack Master (0.20 = +20%)")
                .defineInRange("packMasterSpeedBonus", 0.2D, 0.0D, 2.0D);
        // The default of 5 means five or more qualifying pets must be within packMasterRadius.
        packMasterMinPets = b.comment(
                "Minimum nearby tamed pets (owned by you, not sitting) for Pack Master to have",
                "them focus your target together")
                .defineInRange("packMasterMinPets", 5, 1, 50);
        packMasterRadius = b.comment("Radius, in blocks, Pack Master searches for your pets and nearby hostiles")
                .defineInRange("packMasterRadius", 24.0D, 4.0D, 128.0D);
        // The config text's own example works out as 0.08 × 5 ranks = 0.40, or +40%.
        mountSpeedFractionPerRank = b.comment(
                "Mount movement speed increase per rank of Mount Speed (0.08 = +8% per rank,",
                "so +40% at rank 5) - applies to whatever living mount you're currently riding")
                .defineInRange("mountSpeedFractionPerRank", 0.08D, 0.0D, 1.0D);
        // Heals in health points, where 0.5 is a quarter of a heart per rank; the default interval
        // of 40 ticks is every 2 seconds.
        packMendingHealPerRank = b.comment(
                "Health healed per rank of Pack Mending, each packMendingIntervalTicks, to",
                "every tamed pet following you nearby (same radius as Pack Master)")
                .defineInRange("packMendingHealPerRank", 0.5D, 0.0D, 20.0D);
        packMendingIntervalTicks = b.comment("How often Pack Mending heals nearby pets, in ticks (20 = 1 second)")
                .defineInRange("packMendingIntervalTicks", 40, 1, 2000);
        b.pop();

        b.push("homestead");
        // The cap of 0.95 means that, by its described meaning, bite time can be cut to no less
        // than 5% of normal and never to nothing.
        anglerBiteSpeedFraction = b.comment(
                "How much faster fish bite with Angler (0.3 = bites take 30% less time)")
                .defineInRange("anglerBiteSpeedFraction", 0.3D, 0.0D, 0.95D);
        anglerLuckBonus = b.comment(
                "Luck attribute bonus from Angler - vanilla fishing loot already reads Luck,",
                "so this alone improves your treasure/junk odds with no extra loot-table code")
                .defineInRange("anglerLuckBonus", 2.0D, 0.0D, 100.0D);
        // With the base of 1.0 described in the config text, the default 0.5 brings the attribute
        // to 1.5, which is 50% faster.
        excavatorBreakSpeedBonus = b.comment(
                "Added to the player.block_break_speed attribute by Excavator (base 1.0, so",
                "0.5 here means blocks break 50% faster)")
                .defineInRange("excavatorBreakSpeedBonus", 0.5D, 0.0D, 20.0D);
        // By the 1/(bonus+1) rule in the config text, the default of 3.0 gives a 1-in-4 chance of
        // losing a point of air on each underwater tick.
        ironLungsOxygenBonus = b.comment(
                "Added to the generic.oxygen_bonus attribute by Iron Lungs - each point gives a",
                "1/(bonus+1) chance to not lose a point of air on a given underwater tick (same",
                "mechanic Respiration uses), so higher values give diminishing but real returns")
                .defineInRange("ironLungsOxygenBonus", 3.0D, 0.0D, 100.0D);
        emergencyRationsCooldownSeconds = b.comment(
                "Minimum time between Emergency Rations triggers, seconds - it can fire again",
                "if your hunger is still empty once this expires",
                "(also settable in-game with /perks cooldown emergency_rations <minutes>)")
                .defineInRange("emergencyRationsCooldownSeconds", 600, 0, 100000);
        // At least one item per trigger and at most 64.
        emergencyRationsAmount = b.comment("How many cooked beef Emergency Rations gives you per trigger")
                .defineInRange("emergencyRationsAmount", 1, 1, 64);
        captainSpeedBonus = b.comment(
                "Boat speed increase from Captain while riding one (0.3 = up to +30% top speed)")
                .defineInRange("captainSpeedBonus", 0.3D, 0.0D, 5.0D);
        // Caps a single chain break at 96 logs by default, within a range of 1 to 1024.
        lumberjackMaxBlocks = b.comment(
                "Safety cap on how many connected log blocks Lumberjack will chain-break at once")
                .defineInRange("lumberjackMaxBlocks", 96, 1, 1024);
        lumberjackBreakLeaves = b.comment(
                "Lumberjack also breaks the leaves attached to a felled tree, not just the logs")
                .define("lumberjackBreakLeaves", true);
        // Rolled per crop tile, so with the default 0.15 roughly 15% of valid crops in range are
        // bonemealed on each scan.
        greenThumbChance = b.comment(
                "Per-tile chance, each greenThumbIntervalTicks, that Green Thumb bonemeals a",
                "valid nearby crop")
                .defineInRange("greenThumbChance", 0.15D, 0.0D, 1.0D);
        greenThumbRadius = b.comment(
                "Horizontal radius, in blocks, Green Thumb scans around you for crops")
                .defineInRange("greenThumbRadius", 8, 1, 32);
        greenThumbIntervalTicks = b.comment(
                "How often Green Thumb re-scans for crops to grow, in ticks (20 = 1 second)")
                .defineInRange("greenThumbIntervalTicks", 40, 1, 2000);
        // By the figure in the config text, 20 minutes is 1200 seconds, so the default of 5
        // seconds every 60 ticks (3 seconds) adds growth faster than real time.
        rancherAgeUpSeconds = b.comment(
                "How many seconds of growth Rancher grants a nearby baby animal each",
                "rancherIntervalTicks (baby animals mature over 20 real minutes by default, so",
                "this is a meaningful chunk of that per tick of the timer)")
                .defineInRange("rancherAgeUpSeconds", 5, 0, 6000);
        rancherRadius = b.comment("Radius, in blocks, Rancher searches around you for baby animals")
                .defineInRange("rancherRadius", 12.0D, 1.0D, 64.0D);
        rancherIntervalTicks = b.comment(
                "How often Rancher ages up nearby babies, in ticks (20 = 1 second)")
                .defineInRange("rancherIntervalTicks", 60, 1, 2000);
        b.pop();
    }

    /** Effective XP-level cost for a perk, with the multiplier applied (min 1). */
    public static int cost(Perk perk) {
        // Reads the configured base cost for the perk and falls back to perk.baseCost only when
        // the map has no entry for that id. The result is multiplied, rounded to the nearest whole
        // level, and clamped to at least 1. For example, a base of 30 with a multiplier of 1.5
        // gives 45, while a base of 3 with a multiplier of 0.1 gives 0.3, which rounds to 0 and is
        // raised to 1. The largest possible product, 100000 × 100, fits in an int after the cast.
        IntValue base = CONFIG.perkCosts.get(perk.id());
        int levels = base != null ? base.get() : perk.baseCost;
        return Math.max(1, (int) Math.round(levels * CONFIG.costMultiplier.get()));
    }

    /** Config {@link IntValue} for a cooldown-backed perk, or null if the perk has no cooldown. */
    public static IntValue cooldownSecondsFor(String perkId) {
        // The ids matched here are the same four listed in COOLDOWN_PERK_IDS, so adding a cooldown
        // perk means updating both places; any other id, including an unknown one, yields null.
        return switch (perkId) {
            case "magma_ward" -> CONFIG.magmaWardCooldownSeconds;
            case "safety_net" -> CONFIG.safetyNetCooldownSeconds;
            case "emergency_rations" -> CONFIG.emergencyRationsCooldownSeconds;
            case "second_wind" -> CONFIG.secondWindCooldownSeconds;
            default -> null;
        };
    }

    /** Perk ids that have a configurable cooldown. */
    public static final List<String> COOLDOWN_PERK_IDS =
            List.of("magma_ward", "safety_net", "emergency_rations", "second_wind");

    /** Configured cooldown in seconds for a perk (-1 if it has none). */
    public static int cooldownDisplaySeconds(String perkId) {
        // Returns -1 for any id without a cooldown, so callers can tell "no cooldown" apart from a
        // configured cooldown of 0 seconds.
        IntValue value = cooldownSecondsFor(perkId);
        return value == null ? -1 : value.get();
    }
}
