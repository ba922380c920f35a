/*
 * Tests perks that act on their own during the server tick, each by setting up the world, running
 * one or a few ticks and checking the result. Chance-based perks are forced to fire by setting
 * their config value to 1.0. Pets are wolves tamed to the player, placed in a row along z.
 */
package com.brirenex.skillperks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;

import org.junit.jupiter.api.Test;

class TickPerksTest extends GameTestBase {

    @Test
    void magmaWardHardensTheLavaAroundThePlayer() {
        // Lava fills a 3x2x3 box around the player. One tick turns the surrounding lava to
        // obsidian and leaves the cell at his feet as air. It also grants fire resistance and
        // starts the magma_ward cooldown.
        grant(player, Perk.MAGMA_WARD, 1);
        fill(Blocks.LAVA.defaultBlockState(), -1, 64, -1, 1, 65, 1);
        game.tick(1);
        assertTrue(level.getBlockState(new BlockPos(1, 64, 0)).is(Blocks.OBSIDIAN));
        assertTrue(level.getBlockState(new BlockPos(-1, 65, 1)).is(Blocks.OBSIDIAN));
        assertTrue(level.getBlockState(new BlockPos(0, 64, 0)).isAir());
        assertNotNull(player.getEffect(MobEffects.FIRE_RESISTANCE));
        assertFalse(PerkLogic.cooldownReady(player, "magma_ward"));
    }

    @Test
    void animalTamerSpawnsAWildPetNearby() {
        // A stone floor within 15 blocks gives mobs somewhere to appear. At chance 1.0 one mob
        // appears within 20 blocks on the first tick, and the count stays at one over the next 20
        // ticks.
        fill(Blocks.STONE.defaultBlockState(), -15, 63, -15, 15, 63, 15);
        grant(player, Perk.ANIMAL_TAMER, 1);
        PerkConfig.CONFIG.animalTamerSpawnChance.set(1.0);
        game.tick(1);
        assertEquals(1, level.getEntitiesOfClass(Mob.class, player.getBoundingBox().inflate(20)).size());
        game.tick(20);
        assertEquals(1, level.getEntitiesOfClass(Mob.class, player.getBoundingBox().inflate(20)).size());
    }

    @Test
    void packMasterSendsEnoughPetsAtTheNearestHostile() {
        grant(player, Perk.PACK_MASTER, 1);
        // Four pets leave the nearby zombie alone; once a fifth is added, every pet targets it.
        List<Wolf> wolves = pets(4);
        Zombie zombie = spawn(EntityType.ZOMBIE, 6, 64, 0);
        game.tick(1);
        assertNull(wolves.get(0).getTarget());
        wolves.addAll(pets(1));
        game.tick(1);
        assertTrue(wolves.stream().allMatch(w -> w.getTarget() == zombie));
    }

    @Test
    void packBlessingSharesBeneficialEffectsWithStandingPets() {
        grant(player, Perk.PACK_BLESSING, 1);
        List<Wolf> wolves = pets(2);
        // The sitting wolf is left out, and only the standing one receives the player's
        // regeneration.
        wolves.get(1).setOrderedToSit(true);
        player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 600, 0, false, true));
        game.tick(1);
        assertNotNull(wolves.get(0).getEffect(MobEffects.REGENERATION));
        assertNull(wolves.get(1).getEffect(MobEffects.REGENERATION));
    }

    @Test
    void packMendingHealsInjuredPetsByRank() {
        // At rank 2, one tick raises a wolf from 4 to 5 health.
        grant(player, Perk.PACK_MENDING, 2);
        Wolf wolf = pets(1).get(0);
        wolf.setHealth(4f);
        game.tick(1);
        assertEquals(5f, wolf.getHealth());
    }

    @Test
    void greenThumbGrowsCropsAround() {
        grant(player, Perk.GREEN_THUMB, 1);
        PerkConfig.CONFIG.greenThumbChance.set(1.0);
        // Wheat placed at age 0 has grown past it after a single tick.
        BlockPos crop = new BlockPos(3, 64, 3);
        level.setBlockAndUpdate(crop, Blocks.WHEAT.defaultBlockState());
        game.tick(1);
        assertTrue(((CropBlock) Blocks.WHEAT).getAge(level.getBlockState(crop)) > 0);
    }

    @Test
    void rancherAgesUpBabyAnimals() {
        grant(player, Perk.RANCHER, 1);
        Wolf baby = spawn(EntityType.WOLF, 3, 64, 0);
        // A baby at age -24000 must gain more than 95 age in one tick.
        baby.setAge(-24000);
        game.tick(1);
        assertTrue(baby.getAge() > -24000 + 100 - 5);
    }

    @Test
    void emergencyRationsFeedAStarvingPlayerOnceACooldown() {
        grant(player, Perk.EMERGENCY_RATIONS, 1);
        // With food at 0, one cooked beef is added to the inventory within two ticks, along with a
        // chat message.
        player.getFoodData().setFoodLevel(0);
        game.tick(2);
        assertEquals(1, count(Items.COOKED_BEEF));
        assertEquals("Emergency Rations: have some beef!", lastMessage());
    }

    @Test
    void anglerShortensTheBiteTimersOnce() {
        grant(player, Perk.ANGLER, 1);
        // The hook is built but not added to the level. One tick cuts its lure timer from 100 to
        // 70, and a second tick leaves it there, so the cut is made once per hook.
        FishingHook hook = new FishingHook(player, level);
        hook.timeUntilLured = 100;
        game.tick(1);
        assertEquals(70, hook.timeUntilLured);
        game.tick(1);
        assertEquals(70, hook.timeUntilLured);
    }

    /**
     * Adds up the stack sizes of every inventory slot holding the item.
     */
    private int count(net.minecraft.world.item.Item item) {
        int total = 0;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            if (player.getInventory().getItem(i).is(item)) {
                total += player.getInventory().getItem(i).getCount();
            }
        }
        return total;
    }

    /**
     * Spawns n wolves at x 2 and z 0 to n - 1, each tamed to the test player.
     */
    private List<Wolf> pets(int n) {
        List<Wolf> wolves = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            Wolf wolf = spawn(EntityType.WOLF, 2, 64, i);
            wolf.tame(player);
            wolves.add(wolf);
        }
        return wolves;
    }
}
