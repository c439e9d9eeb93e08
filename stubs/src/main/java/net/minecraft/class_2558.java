// Stand-in for Minecraft's ClickEvent (class_2558): only running a command is used.
package net.minecraft;

public interface class_2558 {
    record class_10609(String comp_3506) implements class_2558 {
    }
}
