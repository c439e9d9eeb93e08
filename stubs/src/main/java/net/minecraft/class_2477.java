// Stand-in for Minecraft's Language (class_2477): English translations read from every
// assets/<mod id>/lang/en_us.json on the class path, the mod ids taken from each fabric.mod.json.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public final class class_2477 {
    private static Map<String, String> translations;

    private class_2477() {
    }

    public static synchronized String translation(String key) {
        if (translations == null) translations = load();
        // A key with no translation gives null here, whereas Minecraft's Language returns the key
        // itself.
        return translations.get(key);
    }

    private static Map<String, String> load() {
        Map<String, String> loaded = new HashMap<>();
        ClassLoader loader = class_2477.class.getClassLoader();
        try {
            Enumeration<URL> mods = loader.getResources("fabric.mod.json");
            while (mods.hasMoreElements()) {
                String id = read(mods.nextElement().openStream()).get("id").getAsString();
                URL lang = loader.getResource("assets/" + id + "/lang/en_us.json");
                if (lang == null) continue;
                read(lang.openStream()).entrySet().forEach(e -> loaded.put(e.getKey(), e.getValue().getAsString()));
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not read the language files", e);
        }
        return loaded;
    }

    private static JsonObject read(InputStream in) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
