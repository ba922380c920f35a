// Stand-in for Minecraft's ByteBufCodecs, written from SkillPerks' calls.
package net.minecraft.network.codec;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public final class ByteBufCodecs {
    /** UTF-8 bytes after their count as a VarInt. */
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        @Override
        public String decode(ByteBuf buffer) {
            int length = readVarInt(buffer);
            String value = buffer.toString(buffer.readerIndex(), length, StandardCharsets.UTF_8);
            buffer.skipBytes(length);
            return value;
        }

        @Override
        public void encode(ByteBuf buffer, String value) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            writeVarInt(buffer, bytes.length);
            buffer.writeBytes(bytes);
        }
    };

    public static final StreamCodec<ByteBuf, Tag> TAG = new StreamCodec<>() {
        @Override
        public Tag decode(ByteBuf buffer) {
            try {
                return NbtIo.readAnyTag(new ByteBufInputStream(buffer));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        @Override
        public void encode(ByteBuf buffer, Tag value) {
            try {
                NbtIo.writeAnyTag(value, new ByteBufOutputStream(buffer));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    };

    private ByteBufCodecs() {
    }

    /** Sends a value as the tag its codec makes of it. */
    public static <T> StreamCodec<ByteBuf, T> fromCodec(Codec<T> codec) {
        return new StreamCodec<>() {
            @Override
            public T decode(ByteBuf buffer) {
                return codec.parse(NbtOps.INSTANCE, TAG.decode(buffer)).getOrThrow();
            }

            @Override
            public void encode(ByteBuf buffer, T value) {
                TAG.encode(buffer, codec.encodeStart(NbtOps.INSTANCE, value).getOrThrow());
            }
        };
    }

    private static int readVarInt(ByteBuf buffer) {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = buffer.readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }

    private static void writeVarInt(ByteBuf buffer, int value) {
        while ((value & ~0x7F) != 0) {
            buffer.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buffer.writeByte(value);
    }
}
