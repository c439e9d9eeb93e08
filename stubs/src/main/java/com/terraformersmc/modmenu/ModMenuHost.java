// Stand-in for the mod list itself: the part that opens a mod's config screen when its config
// button is pressed.
package com.terraformersmc.modmenu;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.class_310;
import net.minecraft.class_437;

public final class ModMenuHost {
    private ModMenuHost() {
    }

    /**
     * Makes the mod's config screen over the current screen and shows it; returns that screen,
     * or null (nothing shown) when the mod's factory gives none.
     */
    public static class_437 openConfigScreen(String modId) {
        // The mod list only exists in a started game.
        StandInLoader.start();
        if (!(StandInLoader.modMenuEntrypoint(modId) instanceof ModMenuApi api)) {
            throw new IllegalArgumentException("Mod " + modId + " has no modmenu entrypoint");
        }
        class_310 client = class_310.method_1551();
        class_437 screen = api.getModConfigScreenFactory().create(client.field_1755);
        if (screen != null) client.method_1507(screen);
        return screen;
    }
}
