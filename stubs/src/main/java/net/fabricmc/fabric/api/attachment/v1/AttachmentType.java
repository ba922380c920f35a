// Stand-in for Fabric API's AttachmentType, written from SkillPerks' calls: what the builder set, read by the host.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

public final class AttachmentType<A> {
    private final Identifier identifier;
    @Nullable private final Supplier<A> initializer;
    @Nullable private final Codec<A> persistenceCodec;
    private final boolean copyOnDeath;
    @Nullable private final StreamCodec<? super FriendlyByteBuf, A> syncCodec;
    @Nullable private final AttachmentSyncPredicate syncPredicate;

    AttachmentType(Identifier identifier, @Nullable Supplier<A> initializer, @Nullable Codec<A> persistenceCodec,
                   boolean copyOnDeath, @Nullable StreamCodec<? super FriendlyByteBuf, A> syncCodec,
                   @Nullable AttachmentSyncPredicate syncPredicate) {
        this.identifier = identifier;
        this.initializer = initializer;
        this.persistenceCodec = persistenceCodec;
        this.copyOnDeath = copyOnDeath;
        this.syncCodec = syncCodec;
        this.syncPredicate = syncPredicate;
    }

    public Identifier identifier() {
        return identifier;
    }

    @Nullable
    public Supplier<A> initializer() {
        return initializer;
    }

    /** The codec the value is saved with; null when the attachment is not persistent. */
    @Nullable
    public Codec<A> persistenceCodec() {
        return persistenceCodec;
    }

    public boolean copyOnDeath() {
        return copyOnDeath;
    }

    /** Host: the codec the value travels to clients with; null when not synced. */
    @Nullable
    public StreamCodec<? super FriendlyByteBuf, A> syncCodec() {
        return syncCodec;
    }

    /** Host: which players the value is synced to; null when not synced. */
    @Nullable
    public AttachmentSyncPredicate syncPredicate() {
        return syncPredicate;
    }

    @Override
    public String toString() {
        return "AttachmentType[" + identifier + "]";
    }
}
