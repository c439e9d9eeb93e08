// Stand-in for an optional entity-model library's animation variables: the "is paused" variable
// animations read.
package traben.entity_model_features.models.animation.math.variables;

import net.minecraft.class_310;

public final class VariableRegistry {
    private VariableRegistry() {
    }

    /** Whether animations see the game as paused. */
    public static boolean isPaused() {
        // A mixin may redirect this very call, so it stays a direct call on the client.
        return class_310.method_1551().method_1493();
    }
}
