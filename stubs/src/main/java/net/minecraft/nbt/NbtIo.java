// Stand-in for Minecraft's NbtIo, written for ByteBufCodecs and the host's saving.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class NbtIo {
    private NbtIo() {
    }

    public static void writeAnyTag(Tag tag, DataOutput output) throws IOException {
        output.writeByte(tag.getId());
        tag.write(output);
    }

    public static Tag readAnyTag(DataInput input) throws IOException {
        return readPayload(input.readByte(), input);
    }

    private static Tag readPayload(byte id, DataInput input) throws IOException {
        switch (id) {
            case Tag.TAG_INT:
                return IntTag.valueOf(input.readInt());
            case Tag.TAG_LONG:
                return LongTag.valueOf(input.readLong());
            case Tag.TAG_FLOAT:
                return FloatTag.valueOf(input.readFloat());
            case Tag.TAG_DOUBLE:
                return DoubleTag.valueOf(input.readDouble());
            case Tag.TAG_STRING:
                return StringTag.valueOf(input.readUTF());
            case Tag.TAG_LIST: {
                ListTag list = new ListTag();
                for (int size = input.readInt(); size > 0; size--) {
                    list.add(readAnyTag(input));
                }
                return list;
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag compound = new CompoundTag();
                for (byte type = input.readByte(); type != Tag.TAG_END; type = input.readByte()) {
                    String key = input.readUTF();
                    compound.put(key, readPayload(type, input));
                }
                return compound;
            }
            default:
                throw new IOException("Unknown tag type " + id);
        }
    }

    public static void write(CompoundTag tag, Path file) throws IOException {
        try (DataOutputStream output = new DataOutputStream(new BufferedOutputStream(Files.newOutputStream(file)))) {
            writeAnyTag(tag, output);
        }
    }

    /** The compound saved in {@code file}, or null when there is no such file. */
    public static CompoundTag read(Path file) throws IOException {
        if (!Files.exists(file)) {
            return null;
        }
        try (DataInputStream input = new DataInputStream(new BufferedInputStream(Files.newInputStream(file)))) {
            if (readAnyTag(input) instanceof CompoundTag compound) {
                return compound;
            }
            throw new IOException("Not a compound tag: " + file);
        }
    }
}
