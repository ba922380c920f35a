/*
 * Server-side helpers that read and replace each player's PerkData attachment. Because PerkData is
 * immutable, every change fetches the record, builds a modified copy and stores it with
 * setAttached. tryBuy, grant and reset follow the same order: store the new data, recompute
 * attribute modifiers from it, clamp health where ranks can fall, then call sync. Costs come from
 * PerkConfig.cost. Cooldowns are stored as absolute game-time ticks and compared against the
 * level's current time.
 */
package com.brirenex.skillperks;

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

/**
 * Server-authoritative perk logic shared across handlers: rank queries, cost checks,
 * purchasing, and keeping attribute modifiers in sync with the player's perk data.
 */
public final class PerkLogic {

    /**
     * Fixed ids let each re-application replace its own modifier instead of stacking a second one.
     */
    private static final Identifier HEALTH_ID = Identifier.fromNamespaceAndPath(SkillPerksMod.MODID, "perk_toughness");
    private static final Identifier SPEED_ID = Identifier.fromNamespaceAndPath(SkillPerksMod.MODID, "perk_swift");
    // Legacy modifier ids, kept only so applyAttributes can strip them.
    private static final Identifier LEGACY_BULWARK_TOUGHNESS_ID = Identifier.fromNamespaceAndPath(SkillPerksMod.MODID, "perk_bulwark_toughness");
    private static final Identifier LEGACY_BULWARK_KNOCKBACK_ID = Identifier.fromNamespaceAndPath(SkillPerksMod.MODID, "perk_bulwark_knockback");
    private static final Identifier PACK_SPEED_ID = Identifier.fromNamespaceAndPath(SkillPerksMod.MODID, "perk_pack_master");
    private static final Identifier ANGLER_LUCK_ID = Identifier.fromNamespaceAndPath(SkillPerksMod.MODID, "perk_angler");
    private static final Identifier EXCAVATOR_ID = Identifier.fromNamespaceAndPath(SkillPerksMod.MODID, "perk_excavator");
    private static final Identifier IRON_LUNGS_ID = Identifier.fromNamespaceAndPath(SkillPerksMod.MODID, "perk_iron_lungs");
    private static final Identifier LEGACY_JUMP_HEIGHT_ID = Identifier.fromNamespaceAndPath(SkillPerksMod.MODID, "perk_jump_height");
    public static final Identifier MOUNT_SPEED_ID = Identifier.fromNamespaceAndPath(SkillPerksMod.MODID, "perk_mount_speed");

    private PerkLogic() {
    }

    public static int rank(Player player, Perk perk) {
        return player.getAttachedOrCreate(ModAttachments.PERKS).rankOf(perk);
    }

    public static boolean has(Player player, Perk perk) {
        return rank(player, perk) > 0;
    }

    /**
     * Each requirement needs the player's rank in that perk to be at least the stated rank. For
     * example, a requirement of rank 2 fails at rank 1. A perk with no requirements always passes.
     */
    public static boolean prereqsMet(PerkData data, Perk perk) {
        for (Perk.Requirement req : perk.requirements) {
            if (data.rankOf(req.perkId()) < req.rank()) {
                return false;
            }
        }
        return true;
    }

    public static boolean cooldownReady(Player player, String key) {
        // Ready once game time reaches the stored end tick. An unset key reads 0, so it is ready.
        return player.level().getGameTime() >= player.getAttachedOrCreate(ModAttachments.PERKS).cooldownUntil(key);
    }

    public static void setCooldown(Player player, String key, int ticks) {
        PerkData data = player.getAttachedOrCreate(ModAttachments.PERKS);
        // ticks is added to the current game time and stored as an absolute end. The argument is
        // in ticks, not seconds.
        player.setAttached(ModAttachments.PERKS, data.withCooldown(key, player.level().getGameTime() + ticks));
    }

    /**
     * Attempts to spend enough XP levels to raise a perk by one rank. Sends chat feedback to
     * the player.
     */
    public static void tryBuy(ServerPlayer player, Perk perk) {
        PerkData data = player.getAttachedOrCreate(ModAttachments.PERKS);
        int current = data.rankOf(perk);

        // The checks run in a fixed order: already maxed, then locked by prerequisites, then too
        // few levels. Only the first failure is reported.
        if (current >= perk.maxRank) {
            player.sendSystemMessage(Component.translatable("skillperks.buy.maxed", perk.title()));
            return;
        }
        if (!prereqsMet(data, perk)) {
            player.sendSystemMessage(Component.translatable("skillperks.buy.locked", perk.title()));
            return;
        }

        // The price is flat per rank and read at purchase time. For example, cost 10 at level 12
        // leaves level 2 and raises rank 1 to 2.
        int cost = PerkConfig.cost(perk);
        if (player.experienceLevel < cost) {
            player.sendSystemMessage(Component.translatable("skillperks.buy.poor", cost, perk.title(), player.experienceLevel));
            return;
        }

        player.giveExperienceLevels(-cost);
        int newRank = current + 1;
        // Stored before applyAttributes, because that method reads the attachment back to compute
        // modifiers.
        player.setAttached(ModAttachments.PERKS, data.withRank(perk.id(), newRank));
        applyAttributes(player);
        sync(player);

        player.sendSystemMessage(Component.translatable("skillperks.buy.success", perk.title(), newRank));
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.6F, 1.4F);
    }

    /**
     * Grants a perk at a given rank without charging XP. Rank is clamped to the perk's max;
     * passing 0 revokes it.
     */
    public static void grant(ServerPlayer player, Perk perk, int rank) {
        // Prerequisites and cost are not checked. A request for rank 7 on a max-3 perk gives 3,
        // and -2 gives 0, which withRank turns into removal.
        int clamped = Math.max(0, Math.min(rank, perk.maxRank));
        PerkData data = player.getAttachedOrCreate(ModAttachments.PERKS);
        player.setAttached(ModAttachments.PERKS, data.withRank(perk.id(), clamped));
        applyAttributes(player);
        // Lowering toughness can shrink max health below current health.
        clampHealth(player);
        sync(player);
    }

    /**
     * Permission-aware reset: allowed only with {@code allowSelfRespec}, or when the player
     * holds gamemaster command permissions. Refunds a fraction of the levels spent.
     */
    public static void selfReset(ServerPlayer player) {
        // The permission check only matters when self-respec is disabled in the config.
        if (!PerkConfig.CONFIG.allowSelfRespec.get()
                && !player.createCommandSourceStack().permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER)) {
            player.sendSystemMessage(Component.translatable("skillperks.reset.denied"));
            return;
        }
        // Measured before reset() clears the ranks. It uses current configured costs, so a config
        // change after purchase changes the refund.
        int spent = levelsSpent(player.getAttachedOrCreate(ModAttachments.PERKS));
        reset(player);
        // Rounded down. For example, 25 levels at 0.8 refunds 20. 1 level at 0.8 gives 0, which
        // sends the plain message and no XP.
        int refund = (int) Math.floor(spent * PerkConfig.CONFIG.respecRefundFraction.get());
        if (refund > 0) {
            player.giveExperienceLevels(refund);
            player.sendSystemMessage(Component.translatable("skillperks.reset.done.refund", refund));
        } else {
            player.sendSystemMessage(Component.translatable("skillperks.reset.done"));
        }
    }

    private static int levelsSpent(PerkData data) {
        int total = 0;
        for (Perk perk : Perk.values()) {
            // Cost is flat per rank, so total spent is cost times rank. For example, cost 5 at
            // rank 3 adds 15.
            total += PerkConfig.cost(perk) * data.rankOf(perk);
        }
        return total;
    }

    public static void reset(ServerPlayer player) {
        PerkData data = player.getAttachedOrCreate(ModAttachments.PERKS);
        player.setAttached(ModAttachments.PERKS, data.cleared());
        applyAttributes(player);
        clampHealth(player);
        sync(player);
    }

    /** Recomputes all perk-driven attribute modifiers from current perk data. */
    public static void applyAttributes(Player player) {
        // Reapplying is idempotent: each modifier id is replaced or removed, never added twice.
        PerkData data = player.getAttachedOrCreate(ModAttachments.PERKS);

        // Scales with rank. For example, toughness rank 3 at 4.0 per rank adds 12 max health.
        setModifier(player, Attributes.MAX_HEALTH, HEALTH_ID,
                data.rankOf(Perk.TOUGHNESS) * PerkConfig.CONFIG.healthPerRank.get(),
                AttributeModifier.Operation.ADD_VALUE);
        // Rank 2 at 0.05 per rank adds 0.10 of base movement speed.
        setModifier(player, Attributes.MOVEMENT_SPEED, SPEED_ID,
                data.rankOf(Perk.SWIFT) * PerkConfig.CONFIG.speedFractionPerRank.get(),
                AttributeModifier.Operation.ADD_MULTIPLIED_BASE);

        // Legacy ids: always strip any leftover modifier.
        setModifier(player, Attributes.ARMOR_TOUGHNESS, LEGACY_BULWARK_TOUGHNESS_ID, 0, AttributeModifier.Operation.ADD_VALUE);
        setModifier(player, Attributes.KNOCKBACK_RESISTANCE, LEGACY_BULWARK_KNOCKBACK_ID, 0, AttributeModifier.Operation.ADD_VALUE);
        // This and the next three modifiers apply one flat configured bonus at any rank above 0,
        // regardless of the exact rank.
        setModifier(player, Attributes.MOVEMENT_SPEED, PACK_SPEED_ID,
                data.rankOf(Perk.PACK_MASTER) > 0 ? PerkConfig.CONFIG.packMasterSpeedBonus.get() : 0,
                AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        setModifier(player, Attributes.LUCK, ANGLER_LUCK_ID,
                data.rankOf(Perk.ANGLER) > 0 ? PerkConfig.CONFIG.anglerLuckBonus.get() : 0,
                AttributeModifier.Operation.ADD_VALUE);
        setModifier(player, Attributes.BLOCK_BREAK_SPEED, EXCAVATOR_ID,
                data.rankOf(Perk.EXCAVATOR) > 0 ? PerkConfig.CONFIG.excavatorBreakSpeedBonus.get() : 0,
                AttributeModifier.Operation.ADD_VALUE);
        setModifier(player, Attributes.OXYGEN_BONUS, IRON_LUNGS_ID,
                data.rankOf(Perk.IRON_LUNGS) > 0 ? PerkConfig.CONFIG.ironLungsOxygenBonus.get() : 0,
                AttributeModifier.Operation.ADD_VALUE);
        // An amount of 0 always routes to removal, stripping this id.
        setModifier(player, Attributes.JUMP_STRENGTH, LEGACY_JUMP_HEIGHT_ID, 0, AttributeModifier.Operation.ADD_VALUE);
    }

    /**
     * An amount of exactly 0 removes the id instead of keeping a zero modifier. An entity without
     * the attribute is left alone. Non-zero amounts are added as permanent modifiers, replacing
     * any with the same id.
     */
    public static void setModifier(LivingEntity entity, Holder<Attribute> attribute, Identifier id, double amount, AttributeModifier.Operation operation) {
        AttributeInstance instance = entity.getAttribute(attribute);
        if (instance == null) {
            return;
        }
        if (amount == 0.0) {
            instance.removeModifier(id);
        } else {
            instance.addOrReplacePermanentModifier(new AttributeModifier(id, amount, operation));
        }
    }

    private static void clampHealth(Player player) {
        // Only lowers health; health at or below the new maximum is untouched.
        if (player.getHealth() > player.getMaxHealth()) {
            player.setHealth(player.getMaxHealth());
        }
    }

    public static void sync(ServerPlayer player) {
    }
}
