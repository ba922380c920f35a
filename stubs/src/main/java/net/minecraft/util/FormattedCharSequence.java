// Stand-in for Minecraft's FormattedCharSequence (shape fixed by the stand-in's contract), written from SkillPerks' calls.
package net.minecraft.util;

import java.util.function.BiConsumer;

/** Text ready to draw, as runs of text with a colour 0xRRGGBB each, or null to keep the caller's colour. */
@FunctionalInterface
public interface FormattedCharSequence {
    void runs(BiConsumer<String, Integer> sink);
}
