// Stand-in for Minecraft's Element (class_364): something that takes mouse and keyboard input.
package net.minecraft;

public interface class_364 {
    default boolean method_25405(double mouseX, double mouseY) {
        return false;
    }

    default boolean method_25402(class_11909 click, boolean doubled) {
        return false;
    }

    default boolean method_25403(class_11909 click, double dx, double dy) {
        return false;
    }

    default boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        return false;
    }

    default boolean method_25404(class_11908 key) {
        return false;
    }

    default boolean method_25400(class_11905 typed) {
        return false;
    }

    /**
     * Empty default that drops focus changes; Minecraft's Element leaves this method abstract.
     */
    default void method_25365(boolean focused) {
    }
}
