// Stand-in for Minecraft's CustomModelData component (class_9280), reduced to its floats.
package net.minecraft;

import java.util.List;

public record class_9280(List<Float> floats) {
}
