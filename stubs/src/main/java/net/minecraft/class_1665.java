// Stand-in for Minecraft's PersistentProjectileEntity (class_1665): an arrow or trident carrying its item.
package net.minecraft;

public class class_1665 extends class_1676 {
    private final class_1799 item;

    public class_1665(class_1937 world, class_1799 item) {
        super(world);
        this.item = item;
    }

    public class_1799 method_54759() {
        return item;
    }
}
