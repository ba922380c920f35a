package com.brirenex.skillperks;

import com.brirenex.skillperks.network.ClientboundSyncPerksPayload;
import com.brirenex.skillperks.network.NetworkHandler;

import java.util.HashMap;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.PacketDistributor;

/**
 * Shared logic: cost, purchase, prerequisites, attribute modifiers, and sync.
 */
public final class PerkLogic {

    /** Stable, namespaced identifiers for our persistent attribute modifiers. */
    private static final Identifier HEALTH_ID = Identifier.fromNamespaceAndPath(SkillPerksMod.MODID, "perk_toughness");
    /**
     * These ids are stored with the permanent modifiers on each player, so renaming one leaves the
     * old modifier attached under the previous id.
     */
    private static final Identifier SPEED_ID = Identifier.fromNamespaceAndPath(SkillPerksMod.MODID, "perk_swift");
    /**
     * Kept only so applyAttributes can strip any modifier still stored under this id; the same
     * holds for the other LEGACY ids.
     */
    private static final Identifier LEGACY_BULWARK_TOUGHNESS_ID =
            Identifier.fromNamespaceAndPath(SkillPerksMod.MODID, "perk_bulwark_toughness");
    private static final Identifier LEGACY_BULWARK_KNOCKBACK_ID =
            Identifier.fromNamespaceAndPath(SkillPerksMod.MODID, "perk_bulwark_knockback");
    private static final Identifier PACK_SPEED_ID = Identifier.fromNamespaceAndPath(SkillPerksMod.MODID, "perk_pack_master");
    private static final Identifier ANGLER_LUCK_ID =
            Identifier.fromNamespaceAndPath(SkillPerksMod.MODID, "perk_angler");
    private static final Identifier EXCAVATOR_ID =
            Identifier.fromNamespaceAndPath(SkillPerksMod.MODID, "perk_excavator");
    private static final Identifier IRON_LUNGS_ID =
            Identifier.fromNamespaceAndPath(SkillPerksMod.MODID, "perk_iron_lungs");
    private static final Identifier LEGACY_JUMP_HEIGHT_ID =
            Identifier.fromNamespaceAndPath(SkillPerksMod.MODID, "perk_jump_height");
    public static final Identifier MOUNT_SPEED_ID =
            Identifier.fromNamespaceAndPath(SkillPerksMod.MODID, "perk_mount_speed");

    private PerkLogic() {
    }

    /** The current rank of {@code perk} on {@code player}. */
    public static int rank(Player player, Perk perk) {
        return ModCapabilities.of(player).getPerkData().rankOf(perk);
    }

    /** True if the player owns the perk at any rank (rank &gt; 0). */
    public static boolean has(Player player, Perk perk) {
        return rank(player, perk) > 0;
    }

    /** True if every prerequisite of {@code perk} is met by {@code data}. */
    public static boolean prereqsMet(PerkData data, Perk perk) {
        for (Perk.Requirement r : perk.requirements) {
            // A prerequisite counts as met at or above its required rank, so a perk with no
            // requirements always passes.
            if (data.rankOf(r.perkId()) < r.rank()) {
                return false;
            }
        }
        return true;
    }

    /** True if the cooldown identified by {@code key} has expired for {@code player}. */
    public static boolean cooldownReady(Player player, String key) {
        // The check is inclusive: with a cooldown until 1200, the action is ready on tick 1200
        // itself.
        return player.level().getGameTime() >= ModCapabilities.of(player).getPerkData().cooldownUntil(key);
    }

    /** Starts a cooldown. {@code ticks} is added to the current game time. */
    public static void setCooldown(Player player, String key, int ticks) {
        PerkData data = ModCapabilities.of(player).getPerkData();
        // Example: at game time 1000 with 200 ticks, the cooldown ends at 1200. The updated data
        // only takes effect once written back here.
        ModCapabilities.of(player).setPerkData(data.withCooldown(key, player.level().getGameTime() + ticks));
    }

    /**
     * Attempts to buy the next rank of {@code perk} for {@code player}.
     * Validates max rank, prerequisites and levels, deducts levels, raises the rank,
     * writes the capability, applies modifiers, and syncs the client.
     */
    public static void tryBuy(ServerPlayer player, Perk perk) {
        PerkData data = ModCapabilities.of(player).getPerkData();
        // Every check below uses this one snapshot, and the new rank is derived from it.
        int current = data.rankOf(perk);
        if (current >= perk.maxRank) {
            player.sendSystemMessage(Component.translatable("skillperks.buy.maxed", perk.title()));
            return;
        }
        if (!prereqsMet(data, perk)) {
            player.sendSystemMessage(Component.translatable("skillperks.buy.locked", perk.title()));
            return;
        }
        int cost = PerkConfig.cost(perk);
        // Cost is in experience levels, not points, so partial progress toward the next level does
        // not count.
        if (player.experienceLevel < cost) {
            player.sendSystemMessage(Component.translatable("skillperks.buy.poor", cost, perk.title(), player.experienceLevel));
            return;
        }
        // Levels are taken before the rank is stored, and only after all three checks have passed.
        player.giveExperienceLevels(-cost);
        int newRank = current + 1;
        ModCapabilities.of(player).setPerkData(data.withRank(perk.id(), newRank));
        // This must follow setPerkData because applyAttributes reads ranks from the capability,
        // not from the local data.
        applyAttributes(player);
        sync(player);
        player.sendSystemMessage(Component.translatable("skillperks.buy.success", perk.title(), newRank));
        // A null player argument plays the sound to everyone nearby, the buyer included.
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.6f, 1.4f);
    }

    /** Sets a rank without charging levels (clamped to 0..max rank). */
    public static void grant(ServerPlayer player, Perk perk, int rank) {
        // Example: with maxRank 3, a request of 7 becomes 3 and a request of -2 becomes 0.
        int clamped = Math.max(0, Math.min(rank, perk.maxRank));
        PerkData data = ModCapabilities.of(player).getPerkData();
        ModCapabilities.of(player).setPerkData(data.withRank(perk.id(), clamped));
        applyAttributes(player);
        // Lowering TOUGHNESS can shrink max health below current health, so the clamp must run
        // after the modifiers are applied.
        clampHealth(player);
        sync(player);
    }

    /**
     * The player's own respec. Refunds a fraction of spent levels.
     * Denied unless {@code allowSelfRespec} is on or the player has gamemaster permission.
     */
    public static void selfReset(ServerPlayer player) {
        // The permission check only runs when self respec is disabled.
        if (!PerkConfig.CONFIG.allowSelfRespec.get()
                && !player.createCommandSourceStack().permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER)) {
            player.sendSystemMessage(Component.translatable("skillperks.reset.denied"));
            return;
        }

        // This must be read before reset clears the ranks, or it would always be 0.
        int spent = levelsSpent(ModCapabilities.of(player).getPerkData());
        reset(player);

        // Example: 30 levels spent at fraction 0.5 refunds 15; 3 levels at 0.25 floors to 0, so
        // the plain message is sent.
        int refund = (int) Math.floor(spent * PerkConfig.CONFIG.respecRefundFraction.get());
        if (refund > 0) {
            player.giveExperienceLevels(refund);
            player.sendSystemMessage(Component.translatable("skillperks.reset.done.refund", refund));
        } else {
            player.sendSystemMessage(Component.translatable("skillperks.reset.done"));
        }
    }

    /** Total experience levels currently spent across all ranks of all perks. */
    private static int levelsSpent(PerkData data) {
        int total = 0;
        for (Perk p : Perk.values()) {
            // Uses the currently configured cost times rank, so a changed cost changes the refund.
            // Example: cost 5 at rank 3 counts 15.
            total += PerkConfig.cost(p) * data.rankOf(p);
        }
        return total;
    }

    /** Wipes all ranks. */
    public static void reset(ServerPlayer player) {
        PerkData data = ModCapabilities.of(player).getPerkData();
        ModCapabilities.of(player).setPerkData(data.cleared());
        applyAttributes(player);
        clampHealth(player);
        sync(player);
    }

    /**
     * Applies every perk's attribute modifier from scratch based on the player's current data.
     * Called after a purchase, on grant / reset, or whenever ranks change.
     * <p>
     * Each modifier uses a fixed id, so re-applying is idempotent: the old one is replaced,
     * never duplicated.
     */
    public static void applyAttributes(Player player) {
        // SWIFT and PACK_MASTER both add ADD_MULTIPLIED_BASE speed modifiers under separate ids,
        // so they sum. Example: 0.1 per rank at rank 2 plus 0.1 gives base × 1.3.
        PerkData data = ModCapabilities.of(player).getPerkData();

        // ⚔ TOUGHNESS — flat max-health bonus, one amount per rank.
        setModifier(player, Attributes.MAX_HEALTH, HEALTH_ID,
                data.rankOf(Perk.TOUGHNESS) * PerkConfig.CONFIG.healthPerRank.get(),
                AttributeModifier.Operation.ADD_VALUE);

        // 🏇 SWIFT — multiplicative boost to movement speed, stacks per rank.
        setModifier(player, Attributes.MOVEMENT_SPEED, SPEED_ID,
                data.rankOf(Perk.SWIFT) * PerkConfig.CONFIG.speedFractionPerRank.get(),
                AttributeModifier.Operation.ADD_MULTIPLIED_BASE);

        // Cleanly strip modifiers left behind by perks removed from the system.
        setModifier(player, Attributes.ARMOR_TOUGHNESS, LEGACY_BULWARK_TOUGHNESS_ID, 0,
                AttributeModifier.Operation.ADD_VALUE);
        setModifier(player, Attributes.KNOCKBACK_RESISTANCE, LEGACY_BULWARK_KNOCKBACK_ID, 0,
                AttributeModifier.Operation.ADD_VALUE);

        // 🦮 PACK MASTER — multiplicative movement-speed bonus while the perk is owned.
        setModifier(player, Attributes.MOVEMENT_SPEED, PACK_SPEED_ID,
                data.rankOf(Perk.PACK_MASTER) > 0 ? PerkConfig.CONFIG.packMasterSpeedBonus.get() : 0,
                AttributeModifier.Operation.ADD_MULTIPLIED_BASE);

        // 🎣 ANGLER — fixed luck bonus.
        setModifier(player, Attributes.LUCK, ANGLER_LUCK_ID,
                data.rankOf(Perk.ANGLER) > 0 ? PerkConfig.CONFIG.anglerLuckBonus.get() : 0,
                AttributeModifier.Operation.ADD_VALUE);

        // 💎 EXCAVATOR — fixed flat mining-speed bonus.
        setModifier(player, Attributes.BLOCK_BREAK_SPEED, EXCAVATOR_ID,
                data.rankOf(Perk.EXCAVATOR) > 0 ? PerkConfig.CONFIG.excavatorBreakSpeedBonus.get() : 0,
                AttributeModifier.Operation.ADD_VALUE);

        // 🫁 IRON LUNGS — extends underwater breathing capacity via the oxygen attribute.
        setModifier(player, Attributes.OXYGEN_BONUS, IRON_LUNGS_ID,
                data.rankOf(Perk.IRON_LUNGS) > 0 ? PerkConfig.CONFIG.ironLungsOxygenBonus.get() : 0,
                AttributeModifier.Operation.ADD_VALUE);

        // Strip modifier left behind by the removed JUMP_HEIGHT perk.
        setModifier(player, Attributes.JUMP_STRENGTH, LEGACY_JUMP_HEIGHT_ID, 0,
                AttributeModifier.Operation.ADD_VALUE);
    }

    /**
     * Idempotent modifier apply: removes the modifier with the given id when {@code amount}
     * is zero, otherwise adds or replaces it.
     */
    public static void setModifier(LivingEntity entity, Holder<Attribute> attribute, Identifier id,
                                   double amount, AttributeModifier.Operation op) {
        // Attributes the entity does not have are skipped silently.
        AttributeInstance inst = entity.getAttribute(attribute);
        if (inst == null) {
            return;
        }
        // Exactly zero removes the modifier. Every LEGACY id is passed 0, so those modifiers are
        // stripped on each call.
        if (amount == 0) {
            inst.removeModifier(id);
        } else {
            inst.addOrReplacePermanentModifier(new AttributeModifier(id, amount, op));
        }
    }

    /**
     * If a max health shrink leaves the player above the cap, snap them back to it.
     */
    private static void clampHealth(Player player) {
        // This only lowers health and never heals.
        if (player.getHealth() > player.getMaxHealth()) {
            player.setHealth(player.getMaxHealth());
        }
    }

    /** Pushes the player's current ranks to their own client. */
    public static void sync(ServerPlayer player) {
        PerkData data = ModCapabilities.of(player).getPerkData();
        // The ranks are copied into a new map for the payload; cooldowns are not sent.
        NetworkHandler.channel().send(
                new ClientboundSyncPerksPayload(new HashMap<>(data.ranks())),
                PacketDistributor.PLAYER.with(player));
    }
}
