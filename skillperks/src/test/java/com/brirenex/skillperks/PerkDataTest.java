/*
 * Checks that rank changes reach the player's client at once through ClientPerkCache, and that
 * ranks, cooldowns and attribute effects outlive relogging and death. Max-health checks after
 * relog and respawn show the modifiers are applied again to the new player entity. It also covers
 * each reason tryBuy refuses a purchase.
 */
package com.brirenex.skillperks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brirenex.skillperks.network.ClientPerkCache;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class PerkDataTest extends GameTestBase {

    @Test
    void ranksReachTheClientAtOnce() {
        // A command grant and a tryBuy purchase each show up in the client cache with no ticks run
        // in between.
        game.command(player, "/perks grant toughness 2");
        assertEquals(2, ClientPerkCache.rankOf("toughness"));
        player.giveExperienceLevels(20);
        PerkLogic.tryBuy(player, Perk.SURE_FOOTED);
        assertEquals(1, ClientPerkCache.get().get("sure_footed"));
    }

    @Test
    void ranksAndCooldownsSurviveRelog() {
        grant(player, Perk.TOUGHNESS, 2);
        // The stored cooldown is an absolute end time; it is read before the relog and must come
        // back exactly equal.
        PerkLogic.setCooldown(player, "second_wind", 1000);
        long until = player.getAttachedOrCreate(ModAttachments.PERKS).cooldownUntil("second_wind");
        ServerPlayer back = game.relog(player);
        assertEquals(2, PerkLogic.rank(back, Perk.TOUGHNESS));
        assertEquals(until, back.getAttachedOrCreate(ModAttachments.PERKS).cooldownUntil("second_wind"));
        assertEquals(28.0f, back.getMaxHealth());
        assertEquals(2, ClientPerkCache.rankOf("toughness"));
    }

    @Test
    void ranksSurviveDeathAndRespawn() {
        grant(player, Perk.TOUGHNESS, 2);
        player.hurtServer(level, player.damageSources().generic(), 100f);
        assertTrue(player.isDeadOrDying());
        // The respawned player is a new entity: copy on death carries the ranks over, and
        // Toughness 2 again gives 28 max health.
        ServerPlayer respawned = game.respawn(player);
        assertEquals(2, PerkLogic.rank(respawned, Perk.TOUGHNESS));
        assertEquals(28.0f, respawned.getMaxHealth());
    }

    @Test
    void buyIsRefusedWhenTooPoorLockedOrMaxed() {
        // With 19 levels, Sure-Footed is bought for 15, leaving 4. A second buy is refused because
        // its maximum rank is 1, and Toughness at 15 levels is refused for lack of levels.
        player.giveExperienceLevels(19);
        PerkLogic.tryBuy(player, Perk.SURE_FOOTED);
        PerkLogic.tryBuy(player, Perk.SURE_FOOTED);
        assertEquals("Sure-Footed is already at its maximum rank.", lastMessage());
        PerkLogic.tryBuy(player, Perk.TOUGHNESS);
        assertEquals("You need 15 levels for Toughness, but have 4.", lastMessage());

        // With 34 levels, Bulwark is still locked at Toughness 1. It opens at Toughness 2 and
        // costs 20, leaving 14.
        grant(player, Perk.TOUGHNESS, 1);
        player.giveExperienceLevels(30);
        PerkLogic.tryBuy(player, Perk.BULWARK);
        assertEquals("Bulwark is locked: buy its prerequisites first.", lastMessage());
        grant(player, Perk.TOUGHNESS, 2);
        PerkLogic.tryBuy(player, Perk.BULWARK);
        assertEquals("Bought Bulwark (rank 1).", lastMessage());
        assertEquals(14, player.experienceLevel);
    }
}
