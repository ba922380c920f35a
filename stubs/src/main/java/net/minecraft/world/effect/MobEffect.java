// Stand-in for Minecraft's MobEffect, written from SkillPerks' calls.
package net.minecraft.world.effect;

public class MobEffect {
    private final String descriptionId;
    private final MobEffectCategory category;

    public MobEffect(String descriptionId, MobEffectCategory category) {
        this.descriptionId = descriptionId;
        this.category = category;
    }

    public MobEffectCategory getCategory() {
        return category;
    }

    @Override
    public String toString() {
        return descriptionId;
    }
}
