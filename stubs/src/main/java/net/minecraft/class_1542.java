// Stand-in for Minecraft's ItemEntity (class_1542): its stack arrives as synced data.
package net.minecraft;

public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;

    public class_1542(class_1937 world) {
        super(world, 0.25f, 0.25f);
    }

    public class_1799 method_6983() {
        return stack;
    }

    public void method_6979(class_1799 stack) {
        this.stack = stack;
    }

    @Override
    protected void onTrackedData(class_2945.class_7834<?> entry) {
        if (entry.comp_1117() instanceof class_1799 synced) stack = synced;
    }
}
