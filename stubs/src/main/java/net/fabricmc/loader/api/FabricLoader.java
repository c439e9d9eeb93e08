// Stand-in for the Fabric loader's public API: where the game keeps mod config files.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /**
     * The system property "fabric.configDir" when set, read on every call so a test can point it
     * at a fresh folder; else "config" under the working directory, as in a game folder.
     */
    public Path getConfigDir() {
        String configured = System.getProperty("fabric.configDir");
        Path dir = (configured != null ? Paths.get(configured) : Paths.get("config")).toAbsolutePath();
        // In a real game folder the config folder is always there by the time a mod asks.
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot create the config folder " + dir, e);
        }
        return dir;
    }
}
