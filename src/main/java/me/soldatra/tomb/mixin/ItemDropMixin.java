/*
 * Hooks the player's method_7328 at its start so that, on the client, any non-empty stack being
 * dropped is recorded in that player's HELD_TOOLS context through markItemDropped.
 */
package me.soldatra.tomb.mixin;

import me.soldatra.tomb.client.TOMBClient;

import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class ItemDropMixin  {

    @Inject(at = @At("HEAD"), method = "method_7328(Lnet/minecraft/class_1799;Z)Lnet/minecraft/class_1542;")
    public void onDropStack(class_1799 itemStack, boolean thrownFromHand, CallbackInfoReturnable<class_1542> cir) {
        markDropped((class_1657) (Object) this, itemStack);
    }

    @Unique
    private static void markDropped(class_1657 player, class_1799 itemStack) {
        // Calls that are not client-side return before the shared map is touched.
        if (!player.method_73183().method_8608()) return;
        if (itemStack.method_7960()) return;
        TOMBClient.HELD_TOOLS.computeIfPresent(player.method_5667(), (uuid, ctx) -> {
            // The method_7972 result of the stack is passed, not the stack itself; a player
            // without a tracked context gets no new entry.
            ctx.markItemDropped(itemStack.method_7972());
            return ctx;
        });
    }
}
