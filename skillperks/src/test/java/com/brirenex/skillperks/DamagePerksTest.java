/*
 * Exercises perks that change or cancel incoming and outgoing damage, either by calling hurtServer
 * directly or by letting the game tick. Perks that roll a chance are forced to fire always or
 * never by setting their config value to 1.0 or 0.0, and GameTestBase restores those values after
 * each test.
 */
package com.brirenex.skillperks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;

import org.junit.jupiter.api.Test;

class DamagePerksTest extends GameTestBase {

    @Test
    void sureFootedHalvesFallDamage() {
        // A second player without perks falls from the same height beside the first and gives the
        // baseline damage that Sure-Footed must halve. The positive check matters because a zero
        // baseline would make the comparison prove nothing.
        ServerPlayer other = game.join("Other", false);
        grant(player, Perk.SURE_FOOTED, 1);
        player.setPos(0.5, 75, 0.5);
        other.setPos(0.5, 75, 0.5);
        game.tick(40);
        float lost = 20f - other.getHealth();
        assertTrue(lost > 0f);
        assertEquals(lost / 2, 20f - player.getHealth(), 1e-4);
    }

    @Test
    void reflectTurnsAnArrowBackOntoItsShooter() {
        Skeleton skeleton = spawn(EntityType.SKELETON, 5, 64, 0);
        grant(player, Perk.REFLECT, 1);
        PerkConfig.CONFIG.reflectChance.set(1.0);
        // With reflectChance at 1.0 the hit is refused, so hurtServer returns false. The player
        // keeps 20 health, and the skeleton that shot takes the 5 damage instead, ending at 15.
        assertFalse(player.hurtServer(level, player.damageSources().arrow(new Arrow(level, skeleton), skeleton), 5f));
        assertEquals(20f, player.getHealth());
        assertEquals(15f, skeleton.getHealth());

        // Reflect is switched off so only Shield Reflect can act. An unblocked arrow still costs
        // the player 5 health, while a blocked one is sent back and takes the skeleton from 15 to
        // 10.
        PerkConfig.CONFIG.reflectChance.set(0.0);
        grant(player, Perk.SHIELD_REFLECT, 1);
        player.hurtServer(level, player.damageSources().arrow(new Arrow(level, skeleton), skeleton), 5f);
        assertEquals(15f, player.getHealth());
        player.setBlocking(true);
        player.hurtServer(level, player.damageSources().arrow(new Arrow(level, skeleton), skeleton), 5f);
        assertEquals(15f, player.getHealth());
        assertEquals(10f, skeleton.getHealth());
    }

    @Test
    void safetyNetCatchesAVoidFallOnceACooldown() {
        // The first tick runs while the player still stands at y 64. The first drop below the
        // world is caught, putting him back at 64 with full health. The second drop falls within
        // the cooldown, is not caught, and void damage lands.
        grant(player, Perk.SAFETY_NET, 1);
        game.tick(1);
        player.setPos(0.5, -140, 0.5);
        game.tick(1);
        assertEquals(64.0, player.getY(), 1e-9);
        assertEquals(20f, player.getHealth());
        player.setPos(0.5, -140, 0.5);
        game.tick(1);
        assertTrue(player.getHealth() < 20f);
    }

    @Test
    void bulwarkNegatesHitsButNotThoseThatBypassInvulnerability() {
        // At chance 1.0 generic damage is negated, but out-of-world damage bypasses
        // invulnerability and still takes 5.
        grant(player, Perk.BULWARK, 1);
        PerkConfig.CONFIG.bulwarkNegateChance.set(1.0);
        player.hurtServer(level, player.damageSources().generic(), 5f);
        assertEquals(20f, player.getHealth());
        player.hurtServer(level, player.damageSources().fellOutOfWorld(), 5f);
        assertEquals(15f, player.getHealth());
    }

    @Test
    void secondWindFiresOnALowHitThenWaitsForItsCooldown() {
        // The 10-point hit leaves 10 health and does not trigger the perk. The 6-point hit leaves
        // 4, which does: it grants regeneration and absorption and starts the second_wind
        // cooldown.
        grant(player, Perk.SECOND_WIND, 1);
        player.hurtServer(level, player.damageSources().generic(), 10f);
        assertNull(player.getEffect(MobEffects.REGENERATION));
        player.hurtServer(level, player.damageSources().generic(), 6f);
        assertEquals(4f, player.getHealth());
        assertNotNull(player.getEffect(MobEffects.REGENERATION));
        assertNotNull(player.getEffect(MobEffects.ABSORPTION));
        assertFalse(PerkLogic.cooldownReady(player, "second_wind"));
    }

    @Test
    void executionerKillsWhatThePlayerHits() {
        // At chance 1.0 Executioner kills a full-health zombie with a 1-point player attack.
        Zombie zombie = spawn(EntityType.ZOMBIE, 2, 64, 0);
        grant(player, Perk.EXECUTIONER, 1);
        PerkConfig.CONFIG.executionerChance.set(1.0);
        zombie.hurtServer(level, player.damageSources().playerAttack(player), 1f);
        assertTrue(zombie.isDeadOrDying());
    }
}
