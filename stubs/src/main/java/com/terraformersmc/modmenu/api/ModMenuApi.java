// Stand-in for the mod-list API: what a mod's "modmenu" entrypoint offers the mod list.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    /** A mod without a config screen keeps this default, whose screens are null. */
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
