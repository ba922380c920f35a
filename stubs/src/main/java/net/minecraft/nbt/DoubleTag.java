// Stand-in for Minecraft's DoubleTag, written from SkillPerks' calls and the host's saving.
package net.minecraft.nbt;

import java.util.Optional;

public record DoubleTag(double value) implements Tag {
    public static DoubleTag valueOf(double value) {
        return new DoubleTag(value);
    }

    @Override
    public Optional<Number> asNumber() {
        return Optional.of(value);
    }
}
