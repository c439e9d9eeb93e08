// Stand-in for Minecraft's SystemToast (class_370): a title and wrapped lines, shown for its type's
// display time (times the manager's multiplier) from its last update.
package net.minecraft;

import java.util.List;

public class class_370 implements class_368 {
    private final class_9037 type;
    private class_2561 field_2215;
    private List<class_5481> field_25037;
    private long field_2216;
    private boolean field_2214;
    private final int field_25038;
    private boolean shown;

    public class_370(class_9037 type, class_2561 title, List<class_5481> lines, int width) {
        this.type = type;
        this.field_2215 = title;
        this.field_25037 = lines;
        this.field_25038 = width;
        this.field_2214 = true;
    }

    public static class_370 method_29047(class_310 client, class_9037 type, class_2561 title, class_2561 description) {
        class_327 font = client.field_1772;
        List<class_5481> lines = font.method_1728(description, 200);
        int width = font.method_27525(title);
        for (class_5481 line : lines) width = Math.max(width, font.method_30880(line));
        return new class_370(type, title, lines, Math.max(160, width) + 30);
    }

    @Override
    public void method_61989(class_374 manager, long time) {
        // A fresh or just-updated toast starts its display time now.
        if (field_2214) {
            field_2216 = time;
            field_2214 = false;
        }
        shown = time - field_2216 < type.displayDuration() * manager.method_48221();
    }

    @Override
    public boolean shown() {
        return shown;
    }

    @Override
    public Object method_1987() {
        return type;
    }

    public class_2561 title() {
        return field_2215;
    }

    public List<class_5481> lines() {
        return field_25037;
    }

    public int width() {
        return field_25038;
    }

    public record class_9037(long displayDuration) {
    }
}
