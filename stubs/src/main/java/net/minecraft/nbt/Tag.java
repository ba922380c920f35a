// Stand-in for Minecraft's Tag, written from SkillPerks' calls and the host's saving.
package net.minecraft.nbt;

import java.util.Optional;

public interface Tag {
    default Optional<String> asString() {
        return Optional.empty();
    }

    default Optional<Number> asNumber() {
        return Optional.empty();
    }
}
