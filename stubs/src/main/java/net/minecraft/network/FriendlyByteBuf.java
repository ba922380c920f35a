// Stand-in for Minecraft's FriendlyByteBuf, written from SkillPerks' calls.
package net.minecraft.network;

import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

/** A growable heap buffer. */
public class FriendlyByteBuf extends UnpooledHeapByteBuf {
    public FriendlyByteBuf() {
        // The real FriendlyByteBuf wraps a ByteBuf passed to it; this stub is its own heap buffer.
        super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE);
    }
}
