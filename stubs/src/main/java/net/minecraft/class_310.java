// Stand-in for Minecraft's MinecraftClient (class_310): the client singleton with its player, world,
// screen, options, font, toasts, clipboard, chat and renderers. One tick ticks the world's entities,
// the screen and the toasts, then fires the Fabric END_CLIENT_TICK event.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    /** The window's size in GUI pixels. */
    public static final int WIDTH = 640;
    public static final int HEIGHT = 360;

    private static class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public final class_309 field_1774 = new class_309();
    public final class_329 field_1705 = new class_329();
    private final class_374 toasts = new class_374();
    private final class_898 renderers = new class_898();
    private final class_634 network = new class_634(this);
    private final class_7594 messages = new class_7594();
    private boolean paused;

    public static synchronized class_310 method_1551() {
        if (instance == null) instance = new class_310();
        return instance;
    }

    /** Shows the screen: the old one is told it was removed, the new one is laid out for the window. */
    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, WIDTH, HEIGHT);
    }

    public void method_1574() {
        if (field_1687 != null) field_1687.tickEntities();
        if (field_1755 != null) field_1755.method_25393();
        toasts.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public class_374 method_1566() {
        return toasts;
    }

    public class_898 method_1561() {
        return renderers;
    }

    public class_634 method_1562() {
        return network;
    }

    public class_7594 method_44714() {
        return messages;
    }

    public class_1297 method_1560() {
        return field_1724;
    }

    public boolean method_1493() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
