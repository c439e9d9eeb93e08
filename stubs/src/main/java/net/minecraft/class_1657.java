// Stand-in for Minecraft's PlayerEntity (class_1657): profile, inventory, hands, drops and messages.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_11890 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661(this);

    protected class_1657(class_1937 world, GameProfile profile) {
        super(world);
        this.profile = profile;
        this.uuid = profile.id();
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }

    public GameProfile method_7334() {
        return profile;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    @Override
    public class_1799 method_6047() {
        return inventory.method_7391();
    }

    @Override
    public class_1799 method_6079() {
        return inventory.method_5438(class_1661.OFF_HAND_SLOT);
    }

    public boolean method_7325() {
        return false;
    }

    /** Drops the stack as an item entity at the player's feet, as a throw out of the inventory does. */
    public class_1542 method_7328(class_1799 stack, boolean thrownFromHand) {
        if (stack.method_7960()) return null;
        class_1542 item = new class_1542(world);
        class_243 at = method_73189();
        item.method_5814(at.field_1352(), at.field_1351() + 1.3, at.field_1350());
        item.method_6979(stack);
        if (world instanceof class_638 clientWorld) clientWorld.method_53875(item);
        return item;
    }

    public abstract void method_7353(class_2561 message, boolean overlay);
}
