// Stand-in for Minecraft's PlayerModelPart (class_1664): the parts the mod reads.
package net.minecraft;

public enum class_1664 {
    field_7559,
    field_7563
}
