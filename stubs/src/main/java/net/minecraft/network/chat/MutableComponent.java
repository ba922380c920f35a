// Stand-in for Minecraft's MutableComponent, written from SkillPerks' calls.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.ChatFormatting;
import net.minecraft.util.FormattedCharSequence;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A literal or a translation with args, a colour (which uncoloured args and siblings take), and siblings. */
public final class MutableComponent implements Component {
    private static final Map<String, String> ENGLISH = loadEnglish();
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?s|%%");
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

    public MutableComponent withStyle(ChatFormatting format) {
        // Only the format's colour is stored, and it replaces the earlier colour. Minecraft merges
        // the format into the existing style, so bold or italic would apply and the colour would
        // stay.
        color = format.getColor();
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
            if (text != null) {
                emit(text, sink);
            } else {
                Matcher m = ARG.matcher(ENGLISH.getOrDefault(key, key));
                StringBuilder plain = new StringBuilder();
                int next = 0;
                while (m.find()) {
                    int i = m.group().equals("%%") ? -1 : m.group(1) == null ? next++ : Integer.parseInt(m.group(1)) - 1;
                    if (i >= 0 && i < args.length) {
                        m.appendReplacement(plain, "");
                        emit(plain, sink);
                        plain.setLength(0);
                        emit(args[i], sink);
                    } else {
                        // "%%" is a percent sign; a placeholder without its arg stays as written.
                        m.appendReplacement(plain, i < 0 ? "%" : "$0");
                    }
                }
                emit(m.appendTail(plain), sink);
            }
            siblings.forEach(sibling -> emit(sibling, sink));
        };
    }

    private void emit(Object part, BiConsumer<String, Integer> sink) {
        if (part instanceof Component component) {
            component.getVisualOrderText().runs((run, runColor) -> sink.accept(run, runColor != null ? runColor : color));
        } else if (!String.valueOf(part).isEmpty()) {
            sink.accept(String.valueOf(part), color);
        }
    }

    /** English texts: minecraft's, then those of each mod id named by a fabric.mod.json on the class path. */
    private static Map<String, String> loadEnglish() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Map<String, String> table = new HashMap<>();
        try {
            List<String> namespaces = new ArrayList<>(List.of("minecraft"));
            for (URL modJson : Collections.list(loader.getResources("fabric.mod.json"))) {
                namespaces.add(readJson(modJson).get("id").getAsString());
            }
            for (String namespace : namespaces) {
                for (URL lang : Collections.list(loader.getResources("assets/" + namespace + "/lang/en_us.json"))) {
                    readJson(lang).entrySet().forEach(entry -> table.put(entry.getKey(), entry.getValue().getAsString()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return table;
    }

    private static JsonObject readJson(URL url) throws IOException {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
