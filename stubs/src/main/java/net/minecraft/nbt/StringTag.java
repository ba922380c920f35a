// Stand-in for Minecraft's StringTag, written from SkillPerks' calls and the host's saving.
package net.minecraft.nbt;

import java.util.Optional;

public record StringTag(String value) implements Tag {
    @Override
    public Optional<String> asString() {
        return Optional.of(value);
    }
}
