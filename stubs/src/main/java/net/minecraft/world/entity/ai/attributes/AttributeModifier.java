// Stand-in for Minecraft's AttributeModifier, written from SkillPerks' calls.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.Identifier;

public record AttributeModifier(Identifier id, double amount, Operation operation) {

    /** Added to the base; times the base plus those; the result times (1 + amount). */
    public enum Operation {
        ADD_VALUE, ADD_MULTIPLIED_BASE, ADD_MULTIPLIED_TOTAL
    }
}
