/*
 * Runs every server-side hit on a living entity through the perk handlers before vanilla
 * hurtServer acts. The head injector builds a damage context and then either cancels the hit or
 * stores a changed amount in two per-entity fields. The argument modifier at the same head point
 * swaps that stored amount into the damage parameter and clears the flag.
 */
package com.brirenex.skillperks.mixin;

import com.brirenex.skillperks.PerkEventHandlers;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * LivingEntity ile ilgili perk kancaları.
 *
 * Gelen hasar perklerden geçirilir; sıfıra inen hasar iptal edilir,
 * değişen miktar ise hurtServer'ın hasar parametresine yazılır.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {

    @Unique private float skillperks$adjustedAmount;
    @Unique private boolean skillperks$intercepted;

    @Inject(method = "hurtServer", at = @At("HEAD"), cancellable = true)
    private void skillperks$onHurt(ServerLevel level, DamageSource source,
            float damage, CallbackInfoReturnable<Boolean> cir) {
        // Cleared first so an adjustment left over from an earlier call cannot leak into this one.
        this.skillperks$intercepted = false;

        LivingEntity self = (LivingEntity) (Object) this;
        PerkEventHandlers.DamageContext ctx = new PerkEventHandlers.DamageContext(self, source, damage);
        PerkEventHandlers.onIncomingDamage(ctx);

        // Example: 6 damage reduced to 0 makes hurtServer return false, so the entity takes no
        // hit.
        if (ctx.getAmount() <= 0.0F) {
            cir.setReturnValue(false);
            return;
        }
        // This is an exact float comparison. If 6 is reduced to 4, the code stores 4 and sets the
        // flag; unchanged damage leaves the argument alone.
        if (ctx.getAmount() != damage) {
            this.skillperks$adjustedAmount = ctx.getAmount();
            this.skillperks$intercepted = true;
        }
    }

    @ModifyVariable(method = "hurtServer", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private float skillperks$applyAdjustedAmount(float damage) {
        // The stored value is used once and the flag is cleared, so it applies only to this call;
        // if the flag was never set, the original damage passes through.
        if (this.skillperks$intercepted) {
            this.skillperks$intercepted = false;
            return this.skillperks$adjustedAmount;
        }
        return damage;
    }

}
