// Stand-in for Minecraft's ModelPart (class_630): a pivot and a rotation that it applies to a matrix stack.
package net.minecraft;

public class class_630 {
    public float field_3656;
    public float field_3654;

    public void method_22703(class_4587 matrices) {
        matrices.method_46416(0.0f, field_3656 / 16.0f, 0.0f);
        if (field_3654 != 0) matrices.method_22907(class_7833.field_40714.rotation(field_3654));
    }
}
