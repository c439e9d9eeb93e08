// Stand-in for Minecraft's player-like entity (class_11890): visible model parts and cape tracking.
package net.minecraft;

import java.util.EnumSet;
import java.util.Set;

public abstract class class_11890 extends class_1309 {
    /** The model parts shown; all by default. */
    public final Set<class_1664> shownParts = EnumSet.allOf(class_1664.class);
    private final CapePosition cape = new CapePosition();

    protected class_11890(class_1937 world) {
        super(world, 0.6f, 1.8f);
    }

    public boolean method_74091(class_1664 part) {
        return shownParts.contains(part);
    }

    public CapePosition method_74192() {
        return cape;
    }

    /** Where the cape hangs from, kept from the positions and motions it is given. */
    public static final class CapePosition {
        private class_243 position = class_243.field_1353;

        public void method_74198(class_243 position, class_243 motion) {
            this.position = position;
        }
    }
}
