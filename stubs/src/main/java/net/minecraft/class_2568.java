// Stand-in for Minecraft's HoverEvent (class_2568): showing a text or an item.
package net.minecraft;

public interface class_2568 {
    record class_10613(class_2561 value) implements class_2568 {
    }

    record class_10612(class_1799 item) implements class_2568 {
    }
}
