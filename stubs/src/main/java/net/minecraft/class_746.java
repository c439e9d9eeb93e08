// Stand-in for Minecraft's ClientPlayerEntity (class_746): the local player. Its messages go to the
// client's chat log, and the drop key drops through the inventory.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_742 {
    public class_746(class_638 world, GameProfile profile) {
        super(world, profile);
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        class_310.method_1551().field_1705.method_1743().method_1812(message);
    }

    /** The drop key: one item, or the whole stack with the modifier held. */
    public boolean method_7290(boolean entireStack) {
        return !method_31548().method_37417(entireStack).method_7960();
    }
}
