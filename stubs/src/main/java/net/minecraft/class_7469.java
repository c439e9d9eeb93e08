// Stand-in for Minecraft's MessageSignatureData (class_7469).
package net.minecraft;

public record class_7469(byte[] data) {
}
