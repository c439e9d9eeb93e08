// Stand-in for Minecraft's ItemTags (class_3489). Which vanilla tag field_63257 is does not matter to the
// stand-in; the trident stands in as its one member.
package net.minecraft;

import java.util.Set;

public final class class_3489 {
    public static final class_6862<class_1792> field_63257 = new class_6862<>(
            class_2960.method_60655("minecraft", "turned"), Set.of(class_2960.method_60655("minecraft", "trident")));

    private class_3489() {
    }
}
