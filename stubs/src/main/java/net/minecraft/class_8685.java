// Stand-in for Minecraft's SkinTextures (class_8685): body texture, cape (null when none) and model.
package net.minecraft;

public record class_8685(Texture comp_1626, class_2960 comp_1627, Model comp_1629) {
    public record Texture(class_2960 comp_3627) {
    }

    public enum Model {
        SLIM,
        WIDE
    }
}
