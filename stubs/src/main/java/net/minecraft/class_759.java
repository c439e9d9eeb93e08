// Stand-in for Minecraft's HeldItemRenderer (class_759): records each item draw (entity, stack, display
// context and matrix) where a test or the example can read it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

public class class_759 {
    public final List<Draw> draws = new ArrayList<>();

    public void method_3233(class_1309 entity, class_1799 stack, class_811 context, class_4587 matrices,
            class_11659 queue, int light) {
        draws.add(new Draw(entity, stack, context, new Matrix4f(matrices.top())));
    }

    public record Draw(class_1309 entity, class_1799 stack, class_811 context, Matrix4f matrix) {
    }
}
