// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): joining a world makes a fresh world with
// the local player in it; acknowledged messages and sent commands are counted and kept.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_634 {
    private final class_310 client;
    public final List<String> sentCommands = new ArrayList<>();
    public int acknowledged;

    public class_634(class_310 client) {
        this.client = client;
    }

    public void method_11120(class_2678 packet) {
        class_638 world = new class_638();
        class_746 player = new class_746(world, packet.profile());
        world.method_53875(player);
        client.field_1687 = world;
        client.field_1724 = player;
    }

    public void method_44940(class_7469 signature, boolean displayed) {
        acknowledged++;
    }

    public void method_45730(String command) {
        sentCommands.add(command);
    }
}
