// Stand-in for Minecraft's MessageType (class_2556): its parameters decorate a message with the sender.
package net.minecraft;

public final class class_2556 {
    private class_2556() {
    }

    public record class_7602(class_2561 name) {
        public class_2561 method_44837(class_2561 content) {
            return class_2561.method_43470("<" + name.getString() + "> ").method_10852(content);
        }
    }
}
