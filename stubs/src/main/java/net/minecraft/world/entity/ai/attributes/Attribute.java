// Stand-in for Minecraft's Attribute, written from SkillPerks' calls: a ranged value with a default.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String descriptionId, double defaultValue, double minValue, double maxValue) {
    public double sanitizeValue(double value) {
        return Double.isNaN(value) ? minValue : Math.max(minValue, Math.min(maxValue, value));
    }
}
