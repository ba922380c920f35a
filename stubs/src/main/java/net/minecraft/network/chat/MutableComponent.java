// Stand-in for Minecraft's MutableComponent, written from SkillPerks' calls.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.util.FormattedCharSequence;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * A literal text or a translation key with args, a colour, and appended siblings. Siblings and
 * Component args without a colour of their own take this one's. Only colours are kept from styles.
 */
public final class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Integer color;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String literal) {
        return append(Component.literal(literal));
    }

    /** A colour sets the colour, RESET clears it, the other formats are not modelled. */
    public MutableComponent withStyle(ChatFormatting format) {
        if (format.isColor()) {
            color = format.getColor();
        } else if (format == ChatFormatting.RESET) {
            color = null;
        }
        return this;
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text, key, args);
        copy.siblings.addAll(siblings);
        copy.color = color;
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder();
        getVisualOrderText().runs((run, runColor) -> out.append(run));
        return out.toString();
    }

    @Override
    public FormattedCharSequence getVisualOrderText() {
        return sink -> {
            for (Object part : ownParts()) {
                emit(part, sink);
            }
            for (Component sibling : siblings) {
                emit(sibling, sink);
            }
        };
    }

    private void emit(Object part, BiConsumer<String, Integer> sink) {
        if (part instanceof Component component) {
            component.getVisualOrderText().runs((run, runColor) -> sink.accept(run, runColor != null ? runColor : color));
        } else if (!part.toString().isEmpty()) {
            sink.accept(part.toString(), color);
        }
    }

    /** This component's own text as strings and Component args, in order. */
    private List<Object> ownParts() {
        if (text != null) {
            return List.of(text);
        }
        String format = Translations.get(key);
        List<Object> parts = new ArrayList<>();
        StringBuilder plain = new StringBuilder();
        int nextArg = 0;
        int i = 0;
        while (i < format.length()) {
            char c = format.charAt(i);
            if (c == '%' && i + 1 < format.length()) {
                if (format.charAt(i + 1) == '%') {
                    plain.append('%');
                    i += 2;
                    continue;
                }
                int digitsEnd = i + 1;
                while (digitsEnd < format.length() && Character.isDigit(format.charAt(digitsEnd))) {
                    digitsEnd++;
                }
                int index = -1;
                int end = i;
                if (digitsEnd == i + 1 && format.charAt(i + 1) == 's') {
                    index = nextArg++;
                    end = i + 2;
                } else if (digitsEnd > i + 1 && format.startsWith("$s", digitsEnd)) {
                    index = Integer.parseInt(format.substring(i + 1, digitsEnd)) - 1;
                    end = digitsEnd + 2;
                }
                // A placeholder without a matching arg stays as written.
                if (index >= 0 && index < args.length) {
                    parts.add(plain.toString());
                    plain.setLength(0);
                    parts.add(args[index] instanceof Component ? args[index] : String.valueOf(args[index]));
                    i = end;
                    continue;
                }
            }
            plain.append(c);
            i++;
        }
        parts.add(plain.toString());
        return parts;
    }
}
