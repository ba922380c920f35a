/*
 * Tests two interaction perks: Lumberjack felling a whole tree from one broken log, and Animal
 * Tamer taming a wolf with a single feeding. Each test first checks the behaviour without the
 * perk, so the difference comes from the perk.
 */
package com.brirenex.skillperks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class LumberjackAndTamerTest extends GameTestBase {

    @Test
    void lumberjackFellsTheConnectedLogsAndTheirLeaves() {
        // Builds two identical trees. One is broken without the perk to show that only the hit log
        // falls; the other is broken with the perk.
        tree(5);
        tree(-5);
        game.breakBlock(player, new BlockPos(-5, 64, 5));
        // Without Lumberjack only the bottom log breaks, and the log above it stays.
        assertTrue(level.getBlockState(new BlockPos(-5, 65, 5)).is(Blocks.OAK_LOG));

        grant(player, Perk.LUMBERJACK, 1);
        game.breakBlock(player, new BlockPos(5, 64, 5));
        // With the perk the whole column from y 64 to 69 is cleared: the logs from 64 to 68 and
        // the leaf on top at 69.
        for (int y = 64; y <= 69; y++) {
            assertTrue(level.getBlockState(new BlockPos(5, y, 5)).isAir());
        }
        // A corner leaf of the canopy is removed too, so the leaves around the felled logs go with
        // them.
        assertTrue(level.getBlockState(new BlockPos(4, 68, 6)).isAir());
        // One log from the first tree, five from the felled one.
        assertEquals(6, level.entities().stream().filter(e -> e instanceof ItemEntity item
                && item.getItem().is(Items.OAK_LOG)).count());
    }

    @Test
    void animalTamerTamesAWildWolfFedItsFood() {
        Wolf wolf = spawn(EntityType.WOLF, 2, 64, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BONE, 2));
        // Without the perk, feeding a bone returns PASS.
        assertEquals(InteractionResult.PASS, game.useItemOn(player, wolf, InteractionHand.MAIN_HAND));

        grant(player, Perk.ANIMAL_TAMER, 1);
        // With the bonus chance forced to 0 the perk does not fire and the result is still PASS.
        // At 1.0 the feeding succeeds, tames the wolf to this player, and uses one of the two
        // bones.
        PerkConfig.CONFIG.animalTamerBonusChance.set(0.0);
        assertEquals(InteractionResult.PASS, game.useItemOn(player, wolf, InteractionHand.MAIN_HAND));
        PerkConfig.CONFIG.animalTamerBonusChance.set(1.0);
        assertEquals(InteractionResult.SUCCESS, game.useItemOn(player, wolf, InteractionHand.MAIN_HAND));
        assertTrue(wolf.isTame());
        assertEquals(player.getUUID(), wolf.getOwnerUUID());
        assertEquals(1, player.getMainHandItem().getCount());

        Wolf other = spawn(EntityType.WOLF, 3, 64, 0);
        // Stone is not wolf food, so even with the chance still at 1.0 the interaction passes and
        // the second wolf stays wild.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.STONE));
        assertEquals(InteractionResult.PASS, game.useItemOn(player, other, InteractionHand.MAIN_HAND));
        assertFalse(other.isTame());
    }

    /**
     * Builds a tree at x equal to the argument, always at z 5. It has a five-log trunk from y 64
     * to 68 under a 3x2x3 leaf canopy at y 68 and 69. The trunk is filled last, so its top log
     * replaces the centre leaf at y 68.
     */
    private void tree(int z) {
        int x = z;
        fill(Blocks.OAK_LEAVES.defaultBlockState(), x - 1, 68, 4, x + 1, 69, 6);
        fill(Blocks.OAK_LOG.defaultBlockState(), x, 64, 5, x, 68, 5);
    }
}
