// Stand-in for Minecraft's Font, written from SkillPerks' calls: fixed-width metrics, every character 6 units wide.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int CHAR_WIDTH = 6;
    public final int lineHeight = 9;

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

    /** Word-wraps the text into lines no wider than maxWidth, each keeping its runs' colours. */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        StringBuilder chars = new StringBuilder();
        List<Integer> colors = new ArrayList<>();
        text.getVisualOrderText().runs((run, color) -> {
            chars.append(run);
            for (int i = 0; i < run.length(); i++) {
                colors.add(color);
            }
        });
        int perLine = Math.max(1, maxWidth / CHAR_WIDTH);
        List<FormattedCharSequence> lines = new ArrayList<>();
        int start = 0;
        while (start < chars.length()) {
            int end = Math.min(chars.length(), start + perLine);
            int next = end;
            int newline = chars.indexOf("\n", start);
            if (newline >= 0 && newline < end) {
                end = newline;
                next = newline + 1;
            } else if (end < chars.length()) {
                int space = chars.lastIndexOf(" ", end);
                if (space > start) {  // break at the last space that fits; else cut the word
                    end = space;
                    next = space + 1;
                }
            }
            lines.add(line(chars.substring(start, end), colors.subList(start, end)));
            start = next;
        }
        if (lines.isEmpty()) {
            lines.add(sink -> { });
        }
        return lines;
    }

    private static FormattedCharSequence line(String text, List<Integer> colors) {
        List<String> runs = new ArrayList<>();
        List<Integer> runColors = new ArrayList<>();
        int from = 0;
        for (int i = 1; i <= text.length(); i++) {
            if (i == text.length() || !Objects.equals(colors.get(i), colors.get(from))) {
                runs.add(text.substring(from, i));
                runColors.add(colors.get(from));
                from = i;
            }
        }
        return sink -> {
            for (int i = 0; i < runs.size(); i++) {
                sink.accept(runs.get(i), runColors.get(i));
            }
        };
    }
}
