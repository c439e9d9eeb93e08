// Stand-in for Minecraft's OrderedText (class_5481): one wrapped line, kept as its string and colour.
package net.minecraft;

public record class_5481(String text, int color) {
}
