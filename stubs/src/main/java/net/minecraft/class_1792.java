// Stand-in for Minecraft's Item (class_1792): an item with its default components.
package net.minecraft;

public class class_1792 {
    private final class_9323 components;

    public class_1792(class_9323 components) {
        this.components = components;
    }

    public class_9323 method_57347() {
        return components;
    }
}
