// Stand-in for the Fabric loader's game start: runs every mod's entrypoints the way the loader
// does once the client exists, and keeps the mod-list entrypoints for the mod-list host.
package net.fabricmc.loader.impl;

import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_310;

public final class StandInLoader {
    private static boolean started;
    private static final Map<String, Object> MOD_MENU_ENTRYPOINTS = new LinkedHashMap<>();

    private StandInLoader() {
    }

    /** Starts the mods once per JVM; later calls return at once. */
    public static synchronized void start() {
        if (started) return;
        // Set first, so a start reached again from inside the client or an entrypoint is a no-op.
        started = true;
        // Client entrypoints expect the game client to be there already, as in the real game.
        class_310.method_1551();
        List<JsonObject> mods = ModJsons.readAll();
        // All mods' main entrypoints run before any client one, as in the real loader.
        for (JsonObject mod : mods) {
            for (String entry : ModJsons.entrypoints(mod, "main")) {
                Object instance = create(mod, entry);
                if (instance != null) ((ModInitializer) instance).onInitialize();
            }
        }
        for (JsonObject mod : mods) {
            for (String entry : ModJsons.entrypoints(mod, "client")) {
                Object instance = create(mod, entry);
                if (instance != null) ((ClientModInitializer) instance).onInitializeClient();
            }
        }
        for (JsonObject mod : mods) {
            for (String entry : ModJsons.entrypoints(mod, "modmenu")) {
                MOD_MENU_ENTRYPOINTS.put(ModJsons.id(mod), create(mod, entry));
            }
        }
    }

    /** The mod's "modmenu" entrypoint object, or null when the mod lists none. */
    public static synchronized Object modMenuEntrypoint(String modId) {
        return MOD_MENU_ENTRYPOINTS.get(modId);
    }

    /**
     * A plain class name is made with its no-argument constructor and returned; a
     * "pkg.Class::method" name is a public static no-argument method, called here, and gives
     * null.
     */
    private static Object create(JsonObject mod, String entry) {
        try {
            int split = entry.indexOf("::");
            if (split < 0) return load(entry).getDeclaredConstructor().newInstance();
            load(entry.substring(0, split)).getMethod(entry.substring(split + 2)).invoke(null);
            return null;
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Entrypoint " + entry + " of mod " + ModJsons.id(mod) + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Entrypoint " + entry + " of mod " + ModJsons.id(mod) + " cannot be run", e);
        }
    }

    private static Class<?> load(String name) throws ClassNotFoundException {
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        return Class.forName(name, true, context != null ? context : ClassLoader.getSystemClassLoader());
    }
}
