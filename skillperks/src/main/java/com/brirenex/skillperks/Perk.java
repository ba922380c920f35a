package com.brirenex.skillperks;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * The perks, laid out as a grid: rows are tiers, columns are slots. {@code requirements} lists
 * the perks that must be owned before this one can be taken.
 *
 * <p>A requirement is a perk id plus a minimum rank. Write it as
 * {@code "perk_id"} (one rank) or {@code "perk_id:N"} (at least N ranks); for example
 * {@code "toughness:3"} needs Toughness at rank 3.
 */
public enum Perk {
    // --- Warding ---
    MAGMA_WARD(Branch.WARDING, 0, 0, 20, 1, Items.MAGMA_BLOCK),
    SAFETY_NET(Branch.WARDING, 0, 1, 20, 1, Items.ENDER_PEARL),
    SOULBOUND_IDOL(Branch.WARDING, 1, 1, 35, 1, Items.TOTEM_OF_UNDYING, "magma_ward"),
    BLESSED_IDOL(Branch.WARDING, 2, 1, 25, 1, Items.ENCHANTED_GOLDEN_APPLE, "soulbound_idol"),
    REFLECT(Branch.WARDING, 1, 0, 30, 1, Items.ARROW),
    SHIELD_REFLECT(Branch.WARDING, 2, 0, 25, 1, Items.SHIELD, "reflect"),

    // --- Vitality ---
    TOUGHNESS(Branch.VITALITY, 0, 0, 15, 5, Items.IRON_CHESTPLATE),
    HARD_WON(Branch.VITALITY, 0, 1, 20, 1, Items.EXPERIENCE_BOTTLE),
    SECOND_WIND(Branch.VITALITY, 1, 0, 30, 1, Items.GHAST_TEAR, "toughness"),
    // Bulwark needs Toughness at rank 2.
    BULWARK(Branch.VITALITY, 2, 0, 20, 1, Items.NETHERITE_CHESTPLATE, "toughness:2"),
    EXECUTIONER(Branch.VITALITY, 3, 0, 50, 1,  Items.NETHERITE_SWORD, "bulwark"),

    // --- Agility ---
    SURE_FOOTED(Branch.AGILITY, 0, 0, 15, 1, Items.FEATHER),
    SWIFT(Branch.AGILITY, 1, 0, 20, 2, Items.SUGAR, "sure_footed"),
    WATER_WALKING(Branch.AGILITY, 2, 0, 30, 1, Items.LILY_PAD, "sure_footed", "swift"),
    DOUBLE_JUMP(Branch.AGILITY, 2, 1, 30, 1, Items.PHANTOM_MEMBRANE, "sure_footed"),
    LAVA_WALKING(Branch.AGILITY, 3, 0, 35, 1, Items.MAGMA_CREAM, "water_walking"),
    SPRINT_WALKING(Branch.AGILITY, 4, 0, 25, 1, Items.RABBIT_FOOT, "water_walking"),

    // --- Beastmastery (tier 0: Animal Tamer + Night Runner) ---
    ANIMAL_TAMER(Branch.BEASTMASTERY, 0, 0, 20, 1, Items.LEAD),
    NIGHT_RUNNER(Branch.BEASTMASTERY, 0, 1, 25, 1, Items.GOLDEN_CARROT),
    PACK_MASTER(Branch.BEASTMASTERY, 1, 0, 30, 1, Items.BELL, "animal_tamer"),
    MOUNT_SPEED(Branch.BEASTMASTERY, 1, 1, 25, 5, Items.SADDLE, "animal_tamer"),
    PACK_BLESSING(Branch.BEASTMASTERY, 2, 0, 30, 1, Items.BEACON, "pack_master"),
    WATER_STRIDER(Branch.BEASTMASTERY, 2, 1, 25, 1, Items.LILY_PAD, "mount_speed"),
    PACK_MENDING(Branch.BEASTMASTERY, 3, 0, 30, 3, Items.GLISTERING_MELON_SLICE, "pack_blessing"),
    // --- Homestead (tier 0: three open starting perks) ---
    ANGLER(Branch.HOMESTEAD, 0, 0, 20, 1, Items.FISHING_ROD),
    EXCAVATOR(Branch.HOMESTEAD, 0, 1, 20, 1, Items.DIAMOND_PICKAXE),
    GREEN_THUMB(Branch.HOMESTEAD, 0, 2, 20, 1, Items.BONE_MEAL),
    IRON_LUNGS(Branch.HOMESTEAD, 1, 0, 20, 1, Items.TURTLE_HELMET, "angler"),
    LUMBERJACK(Branch.HOMESTEAD, 1, 1, 30, 1, Items.DIAMOND_AXE),
    RANCHER(Branch.HOMESTEAD, 1, 2, 20, 1, Items.WHEAT, "green_thumb"),
    EMERGENCY_RATIONS(Branch.HOMESTEAD, 2, 1, 20, 1, Items.COOKED_BEEF),
    CAPTAIN(Branch.HOMESTEAD, 2, 0, 25, 1, Items.OAK_BOAT, "iron_lungs");

    /** A required perk with a minimum rank. */
    public record Requirement(String perkId, int rank) {}

    public final Branch branch;
    /** Vertical row in the grid. */
    public final int tier;
    /** Horizontal column within the row. */
    public final int slot;
    /** Base cost of the perk. */
    public final int baseCost;
    /**
     * The command's success message caps a granted rank at this value; for example, rank 10 on
     * Toughness reports 5.
     */
    public final int maxRank;
    public final Item icon;
    public final Requirement[] requirements;

    /**
     * LinkedHashMap keeps declaration order for anything that walks the map.
     */
    private static final Map<String, Perk> BY_ID = new LinkedHashMap<>();

    static {
        // Filled here rather than in the constructor, because an enum's static fields are not yet
        // initialised while its constants are built.
        for (Perk perk : values()) {
            BY_ID.put(perk.id(), perk);
        }
        // Checked only after every id is registered, so a requirement may name a perk declared
        // later. An unknown id fails class loading. A required rank is not compared with that
        // perk's maxRank.
        for (Perk perk : values()) {
            for (Requirement req : perk.requirements) {
                if (!BY_ID.containsKey(req.perkId())) {
                    throw new IllegalStateException("Perk " + perk.id() + " requires unknown perk '" + req.perkId() + "'");
                }
            }
        }
    }

    /**
     * Each requirement string is parsed once at construction. "toughness" becomes
     * Requirement("toughness", 1), and "toughness:2" becomes Requirement("toughness", 2). A
     * non-numeric rank after the colon throws NumberFormatException and fails class loading.
     */
    Perk(Branch branch, int tier, int slot, int baseCost, int maxRank, Item icon, String... requirements) {
        this.branch = branch;
        this.tier = tier;
        this.slot = slot;
        this.baseCost = baseCost;
        this.maxRank = maxRank;
        this.icon = icon;
        this.requirements = new Requirement[requirements.length];
        for (int i = 0; i < requirements.length; i++) {
            String raw = requirements[i];
            int colon = raw.indexOf(':');
            this.requirements[i] = colon < 0
                    ? new Requirement(raw, 1)
                    : new Requirement(raw.substring(0, colon), Integer.parseInt(raw.substring(colon + 1)));
        }
    }

    /**
     * This id is the requirement string, the config key suffix and the translation key part, so
     * renaming a constant changes all three.
     */
    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }

    public String titleKey() {
        return "skillperks.perk." + id() + ".title";
    }

    public String descKey() {
        return "skillperks.perk." + id() + ".desc";
    }

    public Component title() {
        return Component.translatable(titleKey());
    }

    public Component description() {
        return Component.translatable(descKey());
    }

    public ItemStack iconStack() {
        return new ItemStack(icon);
    }

    /**
     * Returns null for an unknown id; every caller must check.
     */
    public static Perk byId(String id) {
        return BY_ID.get(id);
    }
}
