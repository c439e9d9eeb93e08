// Stand-in for Minecraft's ToastManager (class_374): finds a toast by class and token, adds toasts, and
// updates each shown toast every tick; a toast hidden for longer than its slide-out time is dropped.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_374 {
    /** How long a hidden toast takes to slide out before it is dropped. */
    public static final long SLIDE_OUT_MS = 600;

    private final Map<class_368, Long> hiddenSince = new LinkedHashMap<>();
    private double multiplier = 1.0;

    public <T extends class_368> T method_1997(Class<? extends T> type, Object token) {
        for (class_368 toast : hiddenSince.keySet()) {
            if (type.isInstance(toast) && token.equals(toast.method_1987())) return type.cast(toast);
        }
        return null;
    }

    public void method_1999(class_368 toast) {
        hiddenSince.put(toast, 0L);
    }

    public double method_48221() {
        return multiplier;
    }

    public void setMultiplier(double multiplier) {
        this.multiplier = multiplier;
    }

    public void remove(class_368 toast) {
        hiddenSince.remove(toast);
    }

    public List<class_368> shown() {
        return new ArrayList<>(hiddenSince.keySet());
    }

    public void tick() {
        long now = System.currentTimeMillis();
        for (class_368 toast : shown()) {
            toast.method_61989(this, now);
            if (toast.shown()) {
                hiddenSince.put(toast, 0L);
            } else if (hiddenSince.get(toast) == 0L) {
                hiddenSince.put(toast, now);
            } else if (now - hiddenSince.get(toast) >= SLIDE_OUT_MS) {
                hiddenSince.remove(toast);
            }
        }
    }
}
