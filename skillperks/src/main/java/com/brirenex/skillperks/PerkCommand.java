/*
 * Registers the /perks command tree with Brigadier and maps each branch to a handler. The bare
 * command and reset work for any player, while grant, revoke, cooldown and cost need gamemaster
 * permission. Grant and revoke act on the player running the command, and revoke reuses grant at
 * rank 0. The cost and cooldown handlers change PerkConfig values and call PerkConfig.persist
 * after each change; every handler returns 1 on success and 0 after sending a failure message.
 */
package com.brirenex.skillperks;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Arrays;
import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * {@code /perks} and {@code /perks reset} (self), and {@code /perks grant|revoke|cooldown|cost <perk> ...} (operators).
 */
public final class PerkCommand {

    /**
     * These are suggestions only: the word argument still accepts any text, so each handler checks
     * the id with Perk.byId and fails on an unknown one.
     */
    private static final SuggestionProvider<CommandSourceStack> PERK_IDS =
            (context, builder) -> SharedSuggestionProvider.suggest(
                    Arrays.stream(Perk.values()).map(Perk::id), builder);

    /**
     * Limited to perks that have a cooldown setting; the handlers recheck through
     * cooldownSecondsFor, which gives null for other ids.
     */
    private static final SuggestionProvider<CommandSourceStack> COOLDOWN_PERK_IDS =
            (context, builder) -> SharedSuggestionProvider.suggest(PerkConfig.COOLDOWN_PERK_IDS, builder);

    private PerkCommand() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Each requires call guards only its own literal, so the bare command and reset stay open
        // to all players. The grant rank is capped at 10 whatever the perk's maxRank, and the
        // grant handler reports the clamped rank.
        dispatcher.register(Commands.literal("perks")
                .executes(PerkCommand::showStatus)
                .then(Commands.literal("reset")
                        .executes(PerkCommand::reset))
                .then(Commands.literal("grant")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.argument("perk", StringArgumentType.word()).suggests(PERK_IDS)
                                .executes(context -> grant(context, 1))
                                .then(Commands.argument("rank", IntegerArgumentType.integer(0, 10))
                                        .executes(context -> grant(context, IntegerArgumentType.getInteger(context, "rank"))))))
                .then(Commands.literal("revoke")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.argument("perk", StringArgumentType.word()).suggests(PERK_IDS)
                                .executes(context -> grant(context, 0))))
                .then(Commands.literal("cooldown")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.argument("perk", StringArgumentType.word()).suggests(COOLDOWN_PERK_IDS)
                                .executes(PerkCommand::showCooldown)
                                .then(Commands.argument("minutes", IntegerArgumentType.integer(0, 1440))
                                        .executes(PerkCommand::setCooldown))))
                .then(Commands.literal("cost")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.argument("perk", StringArgumentType.word()).suggests(PERK_IDS)
                                .executes(PerkCommand::showCost)
                                .then(Commands.argument("levels", IntegerArgumentType.integer(0, 100000))
                                        .executes(PerkCommand::setCost)))));
    }

    private static int showCost(CommandContext<CommandSourceStack> context) {
        String id = StringArgumentType.getString(context, "perk");
        Perk perk = Perk.byId(id);
        if (perk == null) {
            context.getSource().sendFailure(Component.translatable("skillperks.command.unknown", id));
            return 0;
        }
        // Not broadcast to operators (false), since it only reads the cost.
        context.getSource().sendSuccess(() ->
                Component.translatable("skillperks.command.cost.current", perk.title(), PerkConfig.cost(perk)), false);
        return 1;
    }

    private static int setCost(CommandContext<CommandSourceStack> context) {
        String id = StringArgumentType.getString(context, "perk");
        Perk perk = Perk.byId(id);
        if (perk == null) {
            context.getSource().sendFailure(Component.translatable("skillperks.command.unknown", id));
            return 0;
        }
        int levels = IntegerArgumentType.getInteger(context, "levels");
        // The config map is looked up by perk id, so perkCosts needs an entry for every id that
        // Perk.byId accepts.
        PerkConfig.CONFIG.perkCosts.get(perk.id()).set(levels);
        PerkConfig.persist();
        // Passing true broadcasts the change to other operators.
        context.getSource().sendSuccess(() ->
                Component.translatable("skillperks.command.cost.set", perk.title(), levels), true);
        return 1;
    }

    private static int showCooldown(CommandContext<CommandSourceStack> context) {
        String id = StringArgumentType.getString(context, "perk");
        PerkConfig.Value<Integer> value = PerkConfig.cooldownSecondsFor(id);
        if (value == null) {
            context.getSource().sendFailure(Component.translatable("skillperks.command.cooldown.unknown", id));
            return 0;
        }
        // Stored in seconds and shown in minutes with one decimal; Locale.ROOT keeps a dot as the
        // separator, so 90 seconds prints as 1.5.
        int seconds = value.get();
        context.getSource().sendSuccess(() ->
                Component.translatable("skillperks.command.cooldown.current",
                        id, String.format(Locale.ROOT, "%.1f", seconds / 60.0), seconds), false);
        return 1;
    }

    private static int setCooldown(CommandContext<CommandSourceStack> context) {
        String id = StringArgumentType.getString(context, "perk");
        PerkConfig.Value<Integer> value = PerkConfig.cooldownSecondsFor(id);
        if (value == null) {
            context.getSource().sendFailure(Component.translatable("skillperks.command.cooldown.unknown", id));
            return 0;
        }
        int minutes = IntegerArgumentType.getInteger(context, "minutes");
        // Minutes are stored as seconds; the argument caps at 1440, so the largest value is 86400
        // and the product cannot overflow.
        value.set(minutes * 60);
        PerkConfig.persist();
        context.getSource().sendSuccess(() ->
                Component.translatable("skillperks.command.cooldown.set", id, minutes), true);
        return 1;
    }

    private static int showStatus(CommandContext<CommandSourceStack> context) {
        ServerPlayer player = playerOrFail(context);
        if (player == null) {
            return 0;
        }
        // Reads the player's perk attachment, creating an empty one if none exists yet.
        PerkData data = player.getAttachedOrCreate(ModAttachments.PERKS);
        context.getSource().sendSuccess(() -> Component.translatable("skillperks.command.levels", player.experienceLevel), false);
        // An empty ranks map gets a single "none" line after the level line.
        if (data.ranks().isEmpty()) {
            context.getSource().sendSuccess(() -> Component.translatable("skillperks.command.none"), false);
            return 1;
        }
        // Lists owned perks in enum declaration order and skips any at rank 0.
        for (Perk perk : Perk.values()) {
            int rank = data.rankOf(perk);
            if (rank > 0) {
                context.getSource().sendSuccess(() ->
                        Component.translatable("skillperks.command.owned", perk.title(), rank, perk.maxRank), false);
            }
        }
        return 1;
    }

    private static int reset(CommandContext<CommandSourceStack> context) {
        ServerPlayer player = playerOrFail(context);
        if (player == null) {
            return 0;
        }
        // PerkLogic.selfReset does all the work; the handler returns 1 for every player source,
        // whatever the reset does.
        PerkLogic.selfReset(player);
        return 1;
    }

    private static int grant(CommandContext<CommandSourceStack> context, int rank) {
        ServerPlayer player = playerOrFail(context);
        if (player == null) {
            return 0;
        }
        String id = StringArgumentType.getString(context, "perk");
        Perk perk = Perk.byId(id);
        if (perk == null) {
            context.getSource().sendFailure(Component.translatable("skillperks.command.unknown", id));
            return 0;
        }
        PerkLogic.grant(player, perk, rank);
        // The message shows the rank clamped to 0..maxRank rather than the raw argument; for
        // example, granting swift at 7 reports 2, since Swift has maxRank 2.
        int applied = Math.max(0, Math.min(rank, perk.maxRank));
        context.getSource().sendSuccess(() ->
                Component.translatable("skillperks.command.set", perk.title(), applied), true);
        return 1;
    }

    /**
     * Returns null after sending a failure when the source is the console, a command block or a
     * non-player entity; callers then return 0.
     */
    private static ServerPlayer playerOrFail(CommandContext<CommandSourceStack> context) {
        if (context.getSource().getEntity() instanceof ServerPlayer player) {
            return player;
        }
        context.getSource().sendFailure(Component.translatable("skillperks.command.not_player"));
        return null;
    }
}
