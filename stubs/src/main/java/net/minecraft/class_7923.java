// Stand-in for Minecraft's Registries (class_7923): an item registry holding air and a handful of items.
package net.minecraft;

import java.util.List;

public final class class_7923 {
    public static final class_7922<class_1792> field_41178 = new class_7922<>(class_2960.method_60655("minecraft", "air"));

    static {
        for (String path : List.of("air", "diamond_sword", "iron_sword", "golden_sword", "wooden_sword", "netherite_sword",
                "diamond_pickaxe", "iron_pickaxe", "diamond_axe", "iron_axe", "trident", "bow", "arrow", "bread",
                "stick", "elytra", "diamond_chestplate", "fishing_rod")) {
            class_2960 id = class_2960.method_60655("minecraft", path);
            // Each item's default item model is its own id, as in the game.
            field_41178.register(id, new class_1792(class_9323.of(class_9334.field_54199, id)));
        }
    }

    private class_7923() {
    }
}
