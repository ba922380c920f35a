// Stand-in for Minecraft's ByteBufCodecs, written from SkillPerks' calls.
package net.minecraft.network.codec;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

import java.nio.charset.StandardCharsets;

public final class ByteBufCodecs {
    /** UTF-8 bytes after their count. */
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        @Override
        public String decode(ByteBuf buffer) {
            // The length is a four-byte int with no limit, where Minecraft writes a VarInt and
            // refuses strings longer than its maximum.
            return buffer.readCharSequence(buffer.readInt(), StandardCharsets.UTF_8).toString();
        }

        @Override
        public void encode(ByteBuf buffer, String value) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            buffer.writeInt(bytes.length).writeBytes(bytes);
        }
    };

    /** A type byte, then the payload; lists and compounds give their size first. */
    public static final StreamCodec<ByteBuf, Tag> TAG = new StreamCodec<>() {
        @Override
        public Tag decode(ByteBuf buffer) {
            return switch (buffer.readByte()) {
                case 3 -> new IntTag(buffer.readInt());
                case 4 -> new LongTag(buffer.readLong());
                case 6 -> new DoubleTag(buffer.readDouble());
                case 8 -> new StringTag(STRING_UTF8.decode(buffer));
                case 9 -> {
                    ListTag list = new ListTag();
                    for (int n = buffer.readInt(); n > 0; n--) {
                        list.add(decode(buffer));
                    }
                    yield list;
                }
                // Any type byte other than these is read as a compound, and encode casts unlisted
                // tag types to CompoundTag and fails; Minecraft's codec handles every NBT type.
                default -> {
                    CompoundTag compound = new CompoundTag();
                    for (int n = buffer.readInt(); n > 0; n--) {
                        compound.put(STRING_UTF8.decode(buffer), decode(buffer));
                    }
                    yield compound;
                }
            };
        }

        @Override
        public void encode(ByteBuf buffer, Tag tag) {
            if (tag instanceof IntTag t) {
                buffer.writeByte(3).writeInt(t.value());
            } else if (tag instanceof LongTag t) {
                buffer.writeByte(4).writeLong(t.value());
            } else if (tag instanceof DoubleTag t) {
                buffer.writeByte(6).writeDouble(t.value());
            } else if (tag instanceof StringTag t) {
                STRING_UTF8.encode(buffer.writeByte(8), t.value());
            } else if (tag instanceof ListTag list) {
                buffer.writeByte(9).writeInt(list.size());
                list.forEach(element -> encode(buffer, element));
            } else {
                CompoundTag compound = (CompoundTag) tag;
                buffer.writeByte(10).writeInt(compound.size());
                compound.forEach((key, value) -> {
                    STRING_UTF8.encode(buffer, key);
                    encode(buffer, value);
                });
            }
        }
    };

    /** Sends a value as the tag its codec makes of it. */
    public static <T> StreamCodec<ByteBuf, T> fromCodec(Codec<T> codec) {
        return StreamCodec.composite(TAG, value -> codec.encodeStart(NbtOps.INSTANCE, value).getOrThrow(),
                tag -> codec.parse(NbtOps.INSTANCE, tag).getOrThrow());
    }
}
