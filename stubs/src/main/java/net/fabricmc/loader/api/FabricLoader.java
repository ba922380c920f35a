// Stand-in for Fabric Loader's FabricLoader, written from SkillPerks' calls: the mods are the fabric.mod.json files on the class path.
package net.fabricmc.loader.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private final List<JsonObject> mods = new ArrayList<>();

    private FabricLoader() {
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
                try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(in).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() {
        return Path.of("").toAbsolutePath();
    }

    public Path getConfigDir() {
        try {
            return Files.createDirectories(getGameDir().resolve("config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean isModLoaded(String id) {
        // Only ids from fabric.mod.json files on the class path count, so built-in ids such as
        // minecraft or java give false here, unlike Fabric Loader.
        return mods.stream().anyMatch(mod -> id.equals(mod.get("id").getAsString()));
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject all = mod.getAsJsonObject("entrypoints");
            for (String name : names(all == null ? null : all.getAsJsonArray(key), "value")) {
                try {
                    // Each value is taken as a class name and built with its no-argument
                    // constructor; the Class::member form that Fabric Loader accepts is not
                    // handled.
                    entrypoints.add(type.cast(Class.forName(name).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + name, e);
                }
            }
        }
        return entrypoints;
    }

    // Host: the mixin configs the mods list, applied by the agent (standin.loader.Agent).
    public List<String> mixinConfigs() {
        List<String> configs = new ArrayList<>();
        for (JsonObject mod : mods) {
            configs.addAll(names(mod.getAsJsonArray("mixins"), "config"));
        }
        return configs;
    }

    // Each entry is a string, or an object holding the string under field.
    private static List<String> names(JsonArray list, String field) {
        List<String> names = new ArrayList<>();
        if (list != null) {
            for (JsonElement entry : list) {
                names.add(entry.isJsonObject() ? entry.getAsJsonObject().get(field).getAsString() : entry.getAsString());
            }
        }
        return names;
    }
}
