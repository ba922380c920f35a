// Stand-in for Minecraft's Font, written from SkillPerks' calls: fixed-width metrics, every character 6 units wide.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int CHAR_WIDTH = 6;

    public int width(String text) {
        return text.length() * CHAR_WIDTH;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    public int width(FormattedCharSequence text) {
        int[] width = {0};
        text.runs((run, color) -> width[0] += width(run));
        return width[0];
    }

    // Word-wraps into lines no wider than maxWidth; each character keeps its colour.
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        StringBuilder chars = new StringBuilder();
        List<Integer> colors = new ArrayList<>();
        text.getVisualOrderText().runs((run, color) -> {
            chars.append(run);
            run.chars().forEach(c -> colors.add(color));
        });
        List<FormattedCharSequence> lines = new ArrayList<>();
        // A newline gets no break of its own in this stub; the real Font starts a new line there.
        for (int start = 0; start < chars.length(); ) {
            int end = Math.min(chars.length(), start + maxWidth / CHAR_WIDTH);
            int space = chars.lastIndexOf(" ", end);
            if (end < chars.length() && space > start) {
                end = space;  // break at the last space that fits; else cut the word
            }
            String line = chars.substring(start, end);
            List<Integer> lineColors = colors.subList(start, end);
            lines.add(sink -> {
                for (int i = 0; i < line.length(); i++) {
                    sink.accept(line.substring(i, i + 1), lineColors.get(i));
                }
            });
            start = end == space ? end + 1 : end;
        }
        return lines;
    }
}
