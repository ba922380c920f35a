// Stand-in helper for Minecraft's English language table (no counterpart of this name in Minecraft).
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * English texts, loaded once: assets/minecraft/lang/en_us.json, then assets/&lt;id&gt;/lang/en_us.json
 * for the id of every fabric.mod.json on the class path.
 */
final class Translations {
    private static final Map<String, String> TABLE = load();

    private Translations() {
    }

    /** The English text of {@code key}, or the key itself when there is none. */
    static String get(String key) {
        return TABLE.getOrDefault(key, key);
    }

    private static Map<String, String> load() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = Translations.class.getClassLoader();
        }
        Map<String, String> table = new HashMap<>();
        try {
            Set<String> namespaces = new LinkedHashSet<>();
            namespaces.add("minecraft");
            for (URL modJson : Collections.list(loader.getResources("fabric.mod.json"))) {
                namespaces.add(readJson(modJson).get("id").getAsString());
            }
            for (String namespace : namespaces) {
                for (URL lang : Collections.list(loader.getResources("assets/" + namespace + "/lang/en_us.json"))) {
                    for (Map.Entry<String, JsonElement> entry : readJson(lang).entrySet()) {
                        table.put(entry.getKey(), entry.getValue().getAsString());
                    }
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
