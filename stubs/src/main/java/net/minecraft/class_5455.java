// Stand-in for Minecraft's DynamicRegistryManager (class_5455); the stand-in codecs need nothing from it.
package net.minecraft;

public final class class_5455 {
}
