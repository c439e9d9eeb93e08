// Stand-in for Minecraft's PlayerEntityRenderState (class_10055).
package net.minecraft;

public class class_10055 extends class_10034 {
    public boolean field_53532;
    public class_8685 field_53520;
    public boolean field_53544;
}
