// Stand-in for the Fabric API's key binding registry: a mod's key joins the client's options,
// where the controls screen and key handling find every key.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.Arrays;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;

public final class KeyBindingHelper {
    private KeyBindingHelper() {
    }

    public static class_304 registerKeyBinding(class_304 key) {
        class_315 options = class_310.method_1551().field_1690;
        class_304[] keys = options.field_1839 != null ? options.field_1839 : new class_304[0];
        class_304[] grown = Arrays.copyOf(keys, keys.length + 1);
        grown[keys.length] = key;
        options.field_1839 = grown;
        return key;
    }
}
