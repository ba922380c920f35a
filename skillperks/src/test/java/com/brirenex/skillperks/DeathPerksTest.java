/*
 * Covers perks that act when a player dies or makes a kill. Where a scenario needs the player dead
 * first, it respawns him through game.respawn and keeps working with the returned player.
 */
package com.brirenex.skillperks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.gamerules.GameRules;

import org.junit.jupiter.api.Test;

class DeathPerksTest extends GameTestBase {

    @Test
    void idolWithATotemSavesThePlayer() {
        // Soulbound Idol alone does not save the player, because it needs a totem. Here the totem
        // sits in slot 9, a main-inventory slot outside the hotbar, and the idol still uses it:
        // health is set to 1, the totem is consumed, and regeneration is applied without
        // resistance.
        grant(player, Perk.SOULBOUND_IDOL, 1);
        player.hurtServer(level, player.damageSources().generic(), 100f);
        assertTrue(player.isDeadOrDying());

        player = game.respawn(player);
        player.getInventory().setItem(9, new ItemStack(Items.TOTEM_OF_UNDYING));
        player.hurtServer(level, player.damageSources().generic(), 100f);
        assertFalse(player.isDeadOrDying());
        assertEquals(1f, player.getHealth());
        assertTrue(player.getInventory().getItem(9).isEmpty());
        assertNotNull(player.getEffect(MobEffects.REGENERATION));
        assertNull(player.getEffect(MobEffects.DAMAGE_RESISTANCE));

        // Adding Blessed Idol strengthens the rescue to regeneration with amplifier 2 plus damage
        // resistance.
        grant(player, Perk.BLESSED_IDOL, 1);
        player.getInventory().setItem(0, new ItemStack(Items.TOTEM_OF_UNDYING));
        player.hurtServer(level, player.damageSources().generic(), 100f);
        assertEquals(2, player.getEffect(MobEffects.REGENERATION).getAmplifier());
        assertNotNull(player.getEffect(MobEffects.DAMAGE_RESISTANCE));
    }

    @Test
    void nightRunnerGivesNightVisionForAKillInTheDark() {
        // The first kill happens at the level's starting time and gives no night vision. Setting
        // the day time to 18000 makes it night, and the next kill grants night vision.
        grant(player, Perk.NIGHT_RUNNER, 1);
        spawn(EntityType.ZOMBIE, 3, 64, 0).hurtServer(level, player.damageSources().playerAttack(player), 100f);
        assertNull(player.getEffect(MobEffects.NIGHT_VISION));

        Zombie zombie = spawn(EntityType.ZOMBIE, 3, 64, 0);
        level.setDayTime(18000);
        zombie.hurtServer(level, player.damageSources().playerAttack(player), 100f);
        assertNotNull(player.getEffect(MobEffects.NIGHT_VISION));
    }

    @Test
    void hardWonDropsEveryExperiencePointHeld() {
        // Thirty levels hold 1395 experience points in total, and Hard Won drops all of them as
        // orbs.
        grant(player, Perk.HARD_WON, 1);
        player.giveExperienceLevels(30);
        player.hurtServer(level, player.damageSources().generic(), 100f);
        assertEquals(1395, droppedExperience());

        level.entities().stream().filter(e -> e instanceof ExperienceOrb).forEach(e -> e.discard());
        // Orbs from the first death are discarded so they are not counted again. With
        // keepInventory on, Hard Won drops nothing.
        level.getGameRules().set(GameRules.KEEP_INVENTORY, true);
        player = game.respawn(player);
        player.giveExperienceLevels(30);
        player.hurtServer(level, player.damageSources().generic(), 100f);
        assertEquals(0, droppedExperience());
    }

    /**
     * Sums the values of the orbs still in the level, skipping any that have been removed.
     */
    private int droppedExperience() {
        return level.entities().stream().filter(e -> e instanceof ExperienceOrb && !e.isRemoved())
                .mapToInt(e -> ((ExperienceOrb) e).getValue()).sum();
    }
}
