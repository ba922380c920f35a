// Stand-in for Minecraft's MobEffects, written from SkillPerks' calls.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

/**
 * These effects are direct holders that no registry knows, unlike the game's registered
 * references.
 */
public final class MobEffects {
    public static final Holder<MobEffect> REGENERATION = beneficial();
    public static final Holder<MobEffect> DAMAGE_RESISTANCE = beneficial();
    public static final Holder<MobEffect> FIRE_RESISTANCE = beneficial();
    public static final Holder<MobEffect> NIGHT_VISION = beneficial();
    public static final Holder<MobEffect> ABSORPTION = beneficial();
    public static final Holder<MobEffect> POISON = Holder.direct(new MobEffect(MobEffectCategory.HARMFUL));

    private MobEffects() {
    }

    private static Holder<MobEffect> beneficial() {
        return Holder.direct(new MobEffect(MobEffectCategory.BENEFICIAL));
    }
}
