// Stand-in for Minecraft's ItemRenderState (class_10444); nothing reads it here.
package net.minecraft;

public class class_10444 {
}
