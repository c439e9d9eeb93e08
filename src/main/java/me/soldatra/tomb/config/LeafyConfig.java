package me.soldatra.tomb.config;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import lombok.Getter;
import lombok.Setter;

import me.soldatra.tomb.TOMBServer;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The saved settings, kept as tools_on_my_back.json in the loader's config folder. Gson reads and
 * writes the fields directly, so every field here and in ToolEntry is saved as it is.
 */
@Getter
@Setter
public class LeafyConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static LeafyConfig instance;

    // Gson builds through the implicit no-arg constructor, so a key missing from the file keeps
    // the default written here.
    private boolean enableMod = true;
    private boolean renderInFirstPerson = true;
    private boolean renderWithCape = true;
    private boolean renderWithElytra = true;
    /** Mutable: the editor adds, removes and reorders entries in place. */
    private List<ToolEntry> tools = new ArrayList<>();

    /**
     * Read on first use only; later changes live in this instance until {@link #save()}.
     */
    public static LeafyConfig getInstance() {
        if (instance == null) {
            instance = load();
        }
        return instance;
    }

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve(TOMBServer.MOD_ID + ".json");
    }

    /**
     * No file yet, or one that cannot be read, gives the defaults.
     */
    private static LeafyConfig load() {
        Path path = path();
        if (!Files.exists(path)) {
            return new LeafyConfig();
        }
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, LeafyConfig.class);
        } catch (IOException e) {
            TOMBServer.LOGGER.warn("Could not read {}, using the defaults", path, e);
            return new LeafyConfig();
        }
    }

    /**
     * A failed write is logged rather than thrown, so closing a screen never crashes the game.
     */
    public void save() {
        Path path = path();
        try {
            Files.writeString(path, GSON.toJson(this), StandardCharsets.UTF_8);
        } catch (IOException e) {
            TOMBServer.LOGGER.warn("Could not save {}", path, e);
        }
    }
}
