// Stand-in for Minecraft's OrderedRenderCommandQueue (class_11659); draws are recorded by class_759 instead.
package net.minecraft;

public class class_11659 {
}
