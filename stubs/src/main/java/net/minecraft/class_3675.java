// Stand-in for Minecraft's InputUtil (class_3675): keys by code, and the unknown key.
package net.minecraft;

public final class class_3675 {
    public static final class_306 field_16237 = new class_306(-1);

    private class_3675() {
    }

    public static class_306 method_15985(int keyCode, int scanCode) {
        return new class_306(keyCode);
    }

    public record class_306(int code) {
        public int method_1444() {
            return code;
        }
    }
}
