// Stand-in for Minecraft's KeyInput (class_11908): a key press.
package net.minecraft;

public record class_11908(int key, int scancode, int modifiers) {
    public static final int ESCAPE = 256;
    public static final int BACKSPACE = 259;
}
