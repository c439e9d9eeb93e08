// Stand-in for Minecraft's SignedMessage (class_7471): its signature (null when unsigned) and content.
package net.minecraft;

public record class_7471(class_7469 comp_1084, String content) {
    public String method_44862() {
        return content;
    }
}
