// Stand-in for Minecraft's IntTag, written from SkillPerks' calls and the host's saving.
package net.minecraft.nbt;

import java.util.Optional;

public record IntTag(int value) implements Tag {
    @Override
    public Optional<Number> asNumber() {
        return Optional.of(value);
    }
}
