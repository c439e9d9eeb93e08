/*
 * Holds the mod's display name and id and a shared logger, and builds identifiers in the mod's
 * namespace and translatable texts whose keys start with the mod id.
 */
package me.soldatra.tomb;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5250;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TOMBServer {

    public static final String MOD_NAME = "Tools On My Back (TOMB)";
    public static final String MOD_ID = "tools_on_my_back";

    public static Logger LOGGER = LoggerFactory.getLogger(MOD_NAME);

    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    public static class_2960 parseId(String path) {
        return class_2960.method_60654(path);
    }

    public static class_5250 text(String path, Object... args) {
        // The key is the mod id and the path joined by a dot, so text("chat.chip") looks up
        // tools_on_my_back.chat.chip and the args fill its placeholders.
        return class_2561.method_43469("%s.%s".formatted(MOD_ID, path), args);
    }

    public static void onInitialize() {
        LOGGER.info("{} Initialized", MOD_NAME);
    }
}
