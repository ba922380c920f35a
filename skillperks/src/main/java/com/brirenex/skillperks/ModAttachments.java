package com.brirenex.skillperks;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;

/**
 * The player's perk data, attached to the player entity: saved with the player, copied on death and
 * synced to that player's own client.
 */
public final class ModAttachments {

    /**
     * New players start from PerkData.DEFAULT. The same codec serves both saving and network sync,
     * so a format change affects both. targetOnly sends the data only to the owning player's
     * client.
     */
    public static final AttachmentType<PerkData> PERKS = AttachmentRegistry.create(
            Identifier.fromNamespaceAndPath(SkillPerksMod.MODID, "perks"),
            builder -> builder.initializer(() -> PerkData.DEFAULT)
                    .persistent(PerkData.CODEC.codec())
                    .copyOnDeath()
                    .syncWith(ByteBufCodecs.fromCodec(PerkData.CODEC.codec()), AttachmentSyncPredicate.targetOnly()));

    private ModAttachments() {
    }

    /** Loads this class so that {@link #PERKS} is registered at start. */
    public static void init() {
    }
}
