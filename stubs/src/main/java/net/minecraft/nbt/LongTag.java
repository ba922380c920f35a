// Stand-in for Minecraft's LongTag, written from SkillPerks' calls and the host's saving.
package net.minecraft.nbt;

import java.util.Optional;

public record LongTag(long value) implements Tag {
    @Override
    public Optional<Number> asNumber() {
        return Optional.of(value);
    }
}
