// Stand-in for Minecraft's PlayerInventory (class_1661): 36 main slots, 4 armour slots (chest at 38)
// and the off hand at 40, with the selected hotbar slot.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    public static final int CHEST_SLOT = 38;
    public static final int OFF_HAND_SLOT = 40;

    public final class_1657 field_7546;
    private final class_1799[] slots = new class_1799[41];
    private int selected;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
        Arrays.fill(slots, class_1799.field_8037);
    }

    public int method_5439() {
        return slots.length;
    }

    public class_1799 method_5438(int slot) {
        return slots[slot];
    }

    public void method_5447(int slot, class_1799 stack) {
        slots[slot] = stack;
    }

    public void method_61496(int slot) {
        this.selected = slot;
    }

    public class_1799 method_7391() {
        return slots[selected];
    }

    /** Takes one item of the selected stack, or all of it, out of the inventory and returns it. */
    public class_1799 method_37417(boolean entireStack) {
        class_1799 held = slots[selected];
        if (held.method_7960()) return class_1799.field_8037;
        int taken = entireStack ? held.method_7947() : 1;
        class_1799 dropped = held.method_46651(taken);
        held.method_7934(taken);
        if (held.method_7960()) slots[selected] = class_1799.field_8037;
        return dropped;
    }
}
