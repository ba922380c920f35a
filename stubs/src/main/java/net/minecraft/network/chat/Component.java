// Stand-in for Minecraft's Component, written from SkillPerks' calls.
package net.minecraft.network.chat;

import net.minecraft.util.FormattedCharSequence;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    /** Args may be Components, numbers or strings; they fill {@code %s} / {@code %1$s} in the English text. */
    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    /** The resolved English text, siblings included. */
    String getString();

    MutableComponent copy();

    FormattedCharSequence getVisualOrderText();
}
