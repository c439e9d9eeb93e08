// Stand-in for an optional entity-model library's animation math: the frame time it animates
// by, which stops while the game is paused.
package traben.entity_model_features.models.animation.math;

import net.minecraft.class_310;

public final class EMFMath {
    /** One game tick in seconds: the time a frame advances animations by while running. */
    public static final float RUNNING_FRAME_TIME = 0.05f;

    private EMFMath() {
    }

    /** 0 while the game reads as paused, RUNNING_FRAME_TIME otherwise. */
    public static float getFrameTime() {
        // A mixin may redirect this very call, so it stays a direct call on the client.
        if (class_310.method_1551().method_1493()) return 0f;
        return RUNNING_FRAME_TIME;
    }
}
