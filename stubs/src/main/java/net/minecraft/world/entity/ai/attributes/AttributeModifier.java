// Stand-in for Minecraft's AttributeModifier, written from SkillPerks' calls.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.Identifier;

public record AttributeModifier(Identifier id, double amount, Operation operation) {

    public enum Operation {
        /** Added to the base value. */
        ADD_VALUE,
        /** Adds amount times the (base + ADD_VALUE) sum. */
        ADD_MULTIPLIED_BASE,
        /** Multiplies the result by (1 + amount). */
        ADD_MULTIPLIED_TOTAL
    }
}
