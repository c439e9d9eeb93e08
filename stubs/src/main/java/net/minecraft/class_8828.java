// Stand-in for Minecraft's plain literal text content (class_8828).
package net.minecraft;

public record class_8828(String comp_737) implements class_7417 {
    public static final class_8828 EMPTY = new class_8828("");

    @Override
    public String asString() {
        return comp_737;
    }
}
