// Stand-in for the Fabric loader's mod discovery: every fabric.mod.json on the class path is a mod.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class ModJsons {
    private ModJsons() {
    }

    /** Every mod's fabric.mod.json, in class path order, one per mod id. */
    public static List<JsonObject> readAll() {
        // The same mod can sit on the class path twice (classes folder and jar): the first wins.
        Map<String, JsonObject> mods = new LinkedHashMap<>();
        try {
            Enumeration<URL> found = ClassLoader.getSystemResources("fabric.mod.json");
            while (found.hasMoreElements()) {
                URL url = found.nextElement();
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                    String id = mod.has("id") ? mod.get("id").getAsString() : url.toString();
                    mods.putIfAbsent(id, mod);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Reading fabric.mod.json files failed", e);
        }
        return new ArrayList<>(mods.values());
    }

    /** The mod's id, as the mod list and the entrypoints know it. */
    public static String id(JsonObject mod) {
        return mod.get("id").getAsString();
    }

    /**
     * A mod's names under a list key ("mixins", or an entrypoint key inside "entrypoints"), each a
     * plain string.
     */
    public static List<String> entries(JsonObject parent, String key) {
        List<String> names = new ArrayList<>();
        if (parent == null || !parent.has(key)) return names;
        for (JsonElement entry : parent.getAsJsonArray(key)) {
            names.add(entry.getAsString());
        }
        return names;
    }

    /** A mod's entrypoint names for one key ("main", "client", "modmenu"). */
    public static List<String> entrypoints(JsonObject mod, String key) {
        return entries(mod.getAsJsonObject("entrypoints"), key);
    }
}
