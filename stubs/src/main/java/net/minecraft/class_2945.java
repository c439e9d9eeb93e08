// Stand-in for Minecraft's DataTracker (class_2945): a synced entry is a slot id and its new value.
package net.minecraft;

public final class class_2945 {
    private class_2945() {
    }

    public record class_7834<T>(int comp_1115, T comp_1117) {
    }
}
