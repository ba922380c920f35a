// Stand-in for Fabric API's AttachmentType, written from SkillPerks' calls: what the builder set, read by the host.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

/** The codecs and the predicate are null when the attachment is not persistent, or not synced. */
public record AttachmentType<A>(Identifier identifier, Supplier<A> initializer, Codec<A> persistenceCodec,
                                boolean copyOnDeath, StreamCodec<? super FriendlyByteBuf, A> syncCodec,
                                AttachmentSyncPredicate syncPredicate) {
}
