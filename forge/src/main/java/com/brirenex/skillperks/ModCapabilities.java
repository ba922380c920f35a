/*
 * Gives every player entity a perk capability and keeps its perk data across respawns and other
 * player clones. Callers read the capability through of(), which falls back to a fresh, unattached
 * default when the lookup finds nothing. captureOnDeath must run before the clone event for a
 * death to take perk data from the snapshot map. onPlayerClone removes that snapshot, and falls
 * back to the original player's capability when there is none.
 */
package com.brirenex.skillperks;

import com.brirenex.skillperks.capability.IPerkCapability;
import com.brirenex.skillperks.capability.PerkCapabilityProvider;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod.EventBusSubscriber(modid = "skillperks")
public final class ModCapabilities {

    private static final Logger LOGGER = LoggerFactory.getLogger(ModCapabilities.class);

    public static final Capability<IPerkCapability> PERKS =
            CapabilityManager.get(new CapabilityToken<>() {});

    private static final Identifier CAPABILITY_ID = Identifier.fromNamespaceAndPath("skillperks", "perks");

    /**
     * An entry is added by captureOnDeath and taken out only by a death clone for the same UUID.
     */
    private static final Map<UUID, PerkData> DEATH_SNAPSHOT = new ConcurrentHashMap<>();

    private ModCapabilities() {}

    public static IPerkCapability of(Player player) {
        // The fallback is not attached to the player, so any writes to it are lost once the call
        // ends.
        return player.getCapability(PERKS).orElseGet(() -> {
            LOGGER.warn("SkillPerks capability missing on {} - using a transient default; any perk changes made this call will not persist", player);
            return new PerkCapabilityProvider();
        });
    }

    /** Snapshots the player's current perks so the respawned clone can keep them on death. */
    public static void captureOnDeath(ServerPlayer player) {
        DEATH_SNAPSHOT.put(player.getUUID(), of(player).getPerkData());
    }

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent.Entities event) {
        // Only Player objects get the capability; other entities pass through untouched.
        if (event.getObject() instanceof Player) {
            event.addCapability(CAPABILITY_ID, new PerkCapabilityProvider());
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Copy perk data on every clone (a death or the End exit); on a death the snapshot is preferred over the original's capability.
        PerkData snapshot = event.isWasDeath() ? DEATH_SNAPSHOT.remove(event.getEntity().getUUID()) : null;
        // This branch runs on non-death clones and on deaths with no captured snapshot; if the
        // original also lacks the capability, nothing is copied.
        if (snapshot == null) {
            snapshot = event.getOriginal().getCapability(PERKS).map(IPerkCapability::getPerkData).orElse(null);
        }
        if (snapshot != null) {
            final PerkData data = snapshot;
            event.getEntity().getCapability(PERKS).ifPresent(cap -> cap.setPerkData(data));
        }
    }
}
