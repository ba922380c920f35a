/*
 * Checks that attribute perks set their modifiers and that setting a rank to zero takes them away
 * again. With healthPerRank at 4, Toughness 2 lifts max health from 20 to 28. Swift 2 and Pack
 * Master 1 together give +30% movement speed, and once Pack Master is cleared only Swift's +10%
 * remains.
 */
package com.brirenex.skillperks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

class AttributePerksTest extends GameTestBase {

    @Test
    void attributePerksSetAndClearTheirModifiers() {
        grant(player, Perk.TOUGHNESS, 2);
        grant(player, Perk.SWIFT, 2);
        grant(player, Perk.PACK_MASTER, 1);
        grant(player, Perk.ANGLER, 1);
        grant(player, Perk.EXCAVATOR, 1);
        grant(player, Perk.IRON_LUNGS, 1);
        assertEquals(28.0f, player.getMaxHealth());
        assertEquals(0.1 * 1.3, player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        assertEquals(2.0, player.getAttributeValue(Attributes.LUCK));
        assertEquals(1.5, player.getAttributeValue(Attributes.BLOCK_BREAK_SPEED));
        assertEquals(3.0, player.getAttributeValue(Attributes.OXYGEN_BONUS));

        // Health is filled to the raised maximum first, so dropping Toughness shows current health
        // being clamped down to the lowered maximum of 20.
        player.setHealth(28.0f);
        grant(player, Perk.TOUGHNESS, 0);
        grant(player, Perk.PACK_MASTER, 0);
        assertEquals(20.0f, player.getHealth());
        assertEquals(0.1 * 1.1, player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
    }
}
