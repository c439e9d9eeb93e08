/*
 * Optional hook into the EMFMath target: @Pseudo with require = 0 lets it load even when that
 * class is absent. Inside getFrameTime, the class_310 method_1493 check reports false while a
 * ToolEditorScreen is the current screen, and otherwise returns its normal result.
 */
package me.soldatra.tomb.mixin;

import me.soldatra.tomb.client.TOMBClient;
import me.soldatra.tomb.client.screen.ToolEditorScreen;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = "traben/entity_model_features/models/animation/math/EMFMath", remap = false)
public class EmfMathMixin {

    @Redirect(method = "getFrameTime",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/class_310;method_1493()Z",
                    remap = true),
            require = 0)
    private static boolean tomb$pausedForFrameTime(class_310 minecraft) {
        return !(TOMBClient.currentScreen()
                instanceof ToolEditorScreen) && minecraft.method_1493();
    }
}
