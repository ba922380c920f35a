/*
 * Tests movement perks on a pool laid out before each test: a stone floor at y 62, with water over
 * x 2 to 14 and lava over x 15 to 30, both at y 63 across z -3 to 3. Walkers are placed just above
 * the liquid with a small x velocity. Each assertion compares their height with SURFACE, the
 * height where a held walker rests.
 */
package com.brirenex.skillperks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MovementPerksTest extends GameTestBase {
    /**
     * The liquid fills y 63, and SURFACE lies 8/9 of a block above that block's floor; a walker
     * held by a perk ends at exactly this height.
     */
    private static final double SURFACE = 63 + 8 / 9.0;

    @BeforeEach
    void pool() {
        fill(Blocks.STONE.defaultBlockState(), 2, 62, -3, 30, 62, 3);
        fill(Blocks.WATER.defaultBlockState(), 2, 63, -3, 14, 63, 3);
        fill(Blocks.LAVA.defaultBlockState(), 15, 63, -3, 30, 63, 3);
    }

    @Test
    void waterWalkingHoldsAMovingPlayerOnTheSurfaceOnBothSides() {
        grant(player, Perk.WATER_WALKING, 1);
        LocalPlayer client = game.client();
        // Both the server player and the client's LocalPlayer are moved, because the client
        // computes its own movement too. Each of them must end at SURFACE.
        walk(player, 3);
        walk(client, 3);
        game.tick(5);
        assertEquals(SURFACE, player.getY(), 1e-6);
        assertEquals(SURFACE, client.getY(), 1e-6);

        // Sprinting alone sinks the player more than 0.1 below SURFACE. Adding Sprint Walking
        // holds him up again, and holding shift then lets him sink.
        player.setSprinting(true);
        walk(player, 3);
        game.tick(5);
        assertTrue(player.getY() < SURFACE - 0.1);
        grant(player, Perk.SPRINT_WALKING, 1);
        walk(player, 3);
        game.tick(5);
        assertEquals(SURFACE, player.getY(), 1e-6);
        player.setShiftKeyDown(true);
        game.tick(5);
        assertTrue(player.getY() < SURFACE - 0.1);
    }

    @Test
    void lavaWalkingHoldsOnlyWhileMoving() {
        grant(player, Perk.LAVA_WALKING, 1);
        walk(player, 16);
        game.tick(5);
        assertEquals(SURFACE, player.getY(), 1e-6);
        // With the velocity zeroed and ten ticks to sink, the player drops through, because Lava
        // Walking holds only while moving.
        player.setDeltaMovement(0, 0, 0);
        game.tick(10);
        assertTrue(player.getY() < SURFACE - 0.1);
    }

    @Test
    void doubleJumpGivesOneJumpInMidAir() {
        grant(player, Perk.DOUBLE_JUMP, 1);
        player.setPos(0.5, 120, 0.5);
        // Placed at y 120 and off the ground, the player falls for six ticks before the first jump
        // input.
        player.setOnGround(false);
        game.tick(6);
        player.jumping = true;
        game.tick(1);
        // The mid-air jump sets vertical speed to 0.42, the normal jump speed. A second try five
        // ticks later does nothing, and the player keeps falling.
        assertEquals(0.42, player.getDeltaMovement().y, 1e-9);
        player.jumping = false;
        game.tick(5);
        player.jumping = true;
        game.tick(1);
        assertTrue(player.getDeltaMovement().y < 0);
    }

    @Test
    void mountSpeedAndWaterStriderWorkOnTheRiddenMount() {
        grant(player, Perk.MOUNT_SPEED, 2);
        grant(player, Perk.WATER_STRIDER, 1);
        // The horse starts over the water at x 5.5, 0.3 above SURFACE, so both perks must act
        // through its rider.
        Horse horse = spawn(EntityType.HORSE, 5.5, SURFACE + 0.3, 0.5);
        double base = horse.getAttribute(Attributes.MOVEMENT_SPEED).getBaseValue();
        player.startRiding(horse);
        game.tick(10);
        // Mount Speed rank 2 raises the horse's speed 16% over its base. Once the rider leaves,
        // both that bonus and Water Strider's hold end.
        assertEquals(base * 1.16, horse.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        assertEquals(SURFACE, horse.getY(), 1e-6);
        player.stopRiding();
        game.tick(10);
        assertEquals(base, horse.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        assertTrue(horse.getY() < SURFACE - 0.1);
    }

    @Test
    void captainSpeedsUpAMovingBoat() {
        ServerPlayer other = game.join("Other", false);
        grant(player, Perk.CAPTAIN, 1);
        // Two boats hang high in the air, each given the same x velocity of 0.2, and only one
        // rider has Captain. After one tick the captain's boat must move more than 1% faster
        // horizontally.
        Boat fast = boat(player, -3);
        Boat slow = boat(other, 3);
        game.tick(1);
        assertTrue(fast.getDeltaMovement().horizontalDistance() > slow.getDeltaMovement().horizontalDistance() * 1.01);
    }

    private Boat boat(ServerPlayer rider, double z) {
        Boat boat = spawn(EntityType.BOAT, 0.5, 120, z);
        rider.startRiding(boat);
        boat.setDeltaMovement(0.2, 0, 0);
        return boat;
    }

    /**
     * Places the walker 0.3 above SURFACE at x + 0.5 and gives it a 0.1 velocity along x, so it
     * counts as moving.
     */
    private static void walk(Entity walker, double x) {
        walker.setPos(x + 0.5, SURFACE + 0.3, 0.5);
        walker.setDeltaMovement(0.1, 0, 0);
    }
}
