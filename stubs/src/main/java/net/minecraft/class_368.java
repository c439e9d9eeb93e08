// Stand-in for Minecraft's Toast (class_368): updated every tick, shown or hidden, with a type token.
package net.minecraft;

public interface class_368 {
    Object field_2208 = new Object();

    void method_61989(class_374 manager, long time);

    /** Whether the toast is showing after its last update. */
    boolean shown();

    default Object method_1987() {
        return field_2208;
    }
}
