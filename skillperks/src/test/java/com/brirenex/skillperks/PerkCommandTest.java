/*
 * Drives the /perks command as an op player, a non-op player and the server console, checking
 * replies, return values, ranks and the config file. A return of 1 marks success and 0 a refusal
 * or error. The text checks read the latest chat message, so the order of commands matters.
 */
package com.brirenex.skillperks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class PerkCommandTest extends GameTestBase {

    @Test
    void statusListsLevelsAndOwnedPerks() {
        // With 7 levels and no perks, the status starts with the level line and ends with the
        // no-perks line.
        player.giveExperienceLevels(7);
        game.command(player, "/perks");
        assertEquals("Levels: 7", messages(player).get(0));
        assertEquals("You have no perks yet.", lastMessage());

        // grant sets rank 3 directly, so the status lists Toughness 3 of 5 and max health becomes
        // 20 + 3 * 4 = 32.
        game.command(player, "/perks grant toughness 3");
        game.command(player, "/perks");
        assertEquals("Toughness 3/5", lastMessage());
        assertEquals(32.0f, player.getMaxHealth());
    }

    @Test
    void grantAndRevokeChangeRanks() {
        // A rank of 9 is accepted but capped at Swift's maximum of 2. An unknown id is refused
        // with 0, and so is a rank of 11.
        assertEquals(1, game.command(player, "/perks grant swift 9"));
        assertEquals("Set Swift to rank 2.", lastMessage());
        assertEquals(2, PerkLogic.rank(player, Perk.SWIFT));
        assertEquals(0, game.command(player, "/perks grant nope"));
        assertEquals("Unknown perk: nope", lastMessage());
        game.command(player, "/perks revoke swift");
        assertEquals(0, PerkLogic.rank(player, Perk.SWIFT));
        assertEquals(0, game.command(player, "/perks grant swift 11"));
    }

    @Test
    void cooldownIsShownSetAndSaved() throws Exception {
        // The default magma_ward cooldown is 600 seconds, shown as 10.0 minutes. The setter takes
        // minutes, so 5 stores 300 seconds and writes it to the JSON file at once.
        game.command(player, "/perks cooldown magma_ward");
        assertEquals("Cooldown of magma_ward: 10.0 minutes (600 s).", lastMessage());
        game.command(player, "/perks cooldown magma_ward 5");
        assertEquals(300, PerkConfig.CONFIG.magmaWardCooldownSeconds.get());
        assertTrue(Files.readString(Path.of("config", "skillperks.json")).contains("\"magmaWardCooldownSeconds\": 300"));
        // A perk without a cooldown gets a message and a return of 0 instead of a value.
        assertEquals(0, game.command(player, "/perks cooldown toughness"));
        assertEquals("toughness has no cooldown.", lastMessage());
    }

    @Test
    void costIsShownSetAndSaved() throws Exception {
        // The new cost is read back through the command and is also saved under perkCost_swift.
        game.command(player, "/perks cost swift 7");
        game.command(player, "/perks cost swift");
        assertEquals("Cost of Swift: 7 levels.", lastMessage());
        assertTrue(Files.readString(Path.of("config", "skillperks.json")).contains("\"perkCost_swift\": 7"));
    }

    @Test
    void resetRefundsEightyPercentOfTheLevelsSpent() {
        // grant charges nothing, so the player starts with 0 levels. The three ranks are worth 15
        // levels each, 45 in all, and 80% of that, 36, is refunded. A second reset has nothing to
        // refund and leaves out the refund sentence.
        grant(player, Perk.TOUGHNESS, 2);
        grant(player, Perk.SURE_FOOTED, 1);
        game.command(player, "/perks reset");
        assertEquals(36, player.experienceLevel);
        assertEquals("Your perks have been reset. Refunded 36 levels.", lastMessage());
        assertEquals(20.0f, player.getMaxHealth());
        game.command(player, "/perks reset");
        assertEquals("Your perks have been reset.", lastMessage());
    }

    @Test
    void nonOpIsRefusedOperatorCommandsAndDeniedResetWhenRespecIsOff() {
        ServerPlayer guest = game.join("Guest", false);
        // Each operator subcommand returns 0 for a non-op, and the grant among them leaves his
        // Toughness rank at 0.
        for (String command : new String[] {"grant toughness", "revoke toughness", "cooldown magma_ward", "cost swift"}) {
            assertEquals(0, game.command(guest, "/perks " + command));
        }
        assertEquals(0, PerkLogic.rank(guest, Perk.TOUGHNESS));
        grant(guest, Perk.TOUGHNESS, 1);
        // With self-respec off, the guest's reset is refused and his rank stays, while the op
        // player's own reset still goes through.
        PerkConfig.CONFIG.allowSelfRespec.set(false);
        game.command(guest, "/perks reset");
        assertEquals("You are not allowed to reset your own perks.", messages(guest).get(messages(guest).size() - 1));
        assertEquals(1, PerkLogic.rank(guest, Perk.TOUGHNESS));
        grant(player, Perk.TOUGHNESS, 1);
        game.command(player, "/perks reset");
        assertEquals(0, PerkLogic.rank(player, Perk.TOUGHNESS));
    }

    @Test
    void serverConsoleIsNotAPlayer() {
        // The server's command source has no player, so even the plain status form fails with 0
        // and a console message.
        var source = game.server.createCommandSourceStack();
        assertEquals(0, game.server.getCommands().performPrefixedCommand(source, "/perks"));
        assertEquals("This command can only be run by a player.",
                game.server.consoleMessages().get(game.server.consoleMessages().size() - 1).getString());
    }

    @Test
    void perkArgumentsSuggestPerkIds() {
        var dispatcher = game.server.getCommands().getDispatcher();
        var source = player.createCommandSourceStack();
        // The grant suggestions are exactly the perk ids starting with s.
        assertEquals(List.of("safety_net", "second_wind", "shield_reflect", "soulbound_idol", "sprint_walking", "sure_footed",
                "swift"), suggestions(dispatcher.suggest("perks grant s", source)));
        // cooldown suggests only the perks listed in PerkConfig.COOLDOWN_PERK_IDS.
        assertEquals(PerkConfig.COOLDOWN_PERK_IDS.stream().sorted().toList(),
                suggestions(dispatcher.suggest("perks cooldown ", source)));
    }

    private static List<String> suggestions(CompletableFuture<Suggestions> future) {
        // Waits for the suggestions and sorts their texts, so the comparison does not depend on
        // suggestion order.
        return future.join().getList().stream().map(Suggestion::getText).sorted().toList();
    }
}
