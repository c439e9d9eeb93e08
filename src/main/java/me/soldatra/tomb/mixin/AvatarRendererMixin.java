/*
 * Extends the player renderer in two ways. When the renderer is constructed, it adds a
 * BackToolFeatureRenderer as a feature layer. Before each render-state update, it stores the
 * player entity on the state through PlayerRenderStateWithParent, so later rendering code that has
 * only the state can still reach that entity.
 */
package me.soldatra.tomb.mixin;

import me.soldatra.tomb.client.BackToolFeatureRenderer;
import me.soldatra.tomb.utils.interfaces.PlayerRenderStateWithParent;

import net.minecraft.class_10017;
import net.minecraft.class_10042;
import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11890;
import net.minecraft.class_5617;
import net.minecraft.class_591;
import net.minecraft.class_742;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1007.class)
public abstract class AvatarRendererMixin<T extends class_742, S extends class_10055, M extends class_591>
        extends class_922<T, S, M> {

    /**
     * This constructor exists only so the class compiles against its superclass; mixin
     * constructors are not merged into the target.
     */
    public AvatarRendererMixin(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context, model, shadowRadius);
    }

    @Inject(method = "<init>", at = @At("TAIL"))
    private void addBackToolFeature(class_5617.class_5618 context, boolean slim, CallbackInfo ci) {
        this.method_4046(new BackToolFeatureRenderer<>(this));
    }

    @Inject(method = "method_62604(Lnet/minecraft/class_11890;Lnet/minecraft/class_10055;F)V", at = @At("HEAD"))
    private void injectRenderState(class_11890 entity, class_10055 state, float partialTicks, CallbackInfo ci) {
        // Only class_742 entities are recorded; for any other entity the state keeps whatever
        // entity it held before, since nothing is set.
        if ((Object) entity instanceof class_742 abstractClientPlayer) {
            ((PlayerRenderStateWithParent) (Object) state).tomb$setEntity(abstractClientPlayer);
        }
    }

    protected float method_55831(class_10017 renderState) {
        return super.method_55832((class_10042) (Object) renderState);
    }
}
