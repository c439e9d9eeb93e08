// Stand-in for Minecraft's PlayerEntityModel (class_591): only the body part, which leans forward while
// the player sneaks.
package net.minecraft;

public class class_591 {
    public final class_630 field_3391 = new class_630();
    public void method_2819(class_10034 state) {
        field_3391.field_3654 = state.field_53410 ? 0.5f : 0.0f;
        field_3391.field_3656 = state.field_53410 ? 3.2f : 0.0f;
    }
}
