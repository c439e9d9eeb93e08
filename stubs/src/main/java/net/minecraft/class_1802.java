// Stand-in for Minecraft's Items (class_1802): the items the mod names.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = item("air");
    public static final class_1792 field_8833 = item("elytra");

    private class_1802() {
    }

    private static class_1792 item(String path) {
        return class_7923.field_41178.method_63535(class_2960.method_60655("minecraft", path));
    }
}
