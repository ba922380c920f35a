/*
 * Swaps the experience a dying server player drops for the Hard-Won amount when vanilla would not
 * keep their inventory.
 */
package com.brirenex.skillperks.mixin;

import com.brirenex.skillperks.Perk;
import com.brirenex.skillperks.PerkEventHandlers;
import com.brirenex.skillperks.PerkLogic;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.gamerules.GameRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public abstract class PlayerMixin {

    // Hard-Won: replaces the death XP reward when the player actually loses their inventory
    @Inject(method = "getBaseExperienceReward", at = @At("HEAD"), cancellable = true)
    private void skillperks$hardWonExperience(ServerLevel level, CallbackInfoReturnable<Integer> cir) {
        // Any player that is not a ServerPlayer keeps the vanilla reward.
        if (!((Object) this instanceof ServerPlayer player)) {
            return;
        }
        // With keepInventory on, or for spectators, nothing is lost, so the vanilla reward stands.
        if (level.getGameRules().get(GameRules.KEEP_INVENTORY) || player.isSpectator()) {
            return;
        }
        // Setting the return value cancels the method at its head, so vanilla's own experience
        // calculation is skipped.
        if (PerkLogic.has(player, Perk.HARD_WON)) {
            cir.setReturnValue(PerkEventHandlers.hardWonExperience(player));
        }
    }

}
