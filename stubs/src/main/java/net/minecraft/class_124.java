// Stand-in for Minecraft's Formatting (class_124): the colours and styles the mod uses.
package net.minecraft;

public enum class_124 {
    field_1060(0x55FF55),
    field_1061(0xFF5555),
    field_1063(0x555555),
    field_1065(0xFFFF55),
    field_1080(0xAAAAAA),
    field_1067(-1);

    /** The colour, or -1 for a style such as bold. */
    public final int color;

    class_124(int color) {
        this.color = color;
    }
}
