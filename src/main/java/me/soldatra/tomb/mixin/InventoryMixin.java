/*
 * Before method_37417 runs on the inventory, the client-side player's tracked held-tool context
 * records the currently selected stack as dropped.
 */
package me.soldatra.tomb.mixin;

import me.soldatra.tomb.client.TOMBClient;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1661.class)
public abstract class InventoryMixin {

    @Shadow
    @Final
    public class_1657 field_7546;

    @Shadow
    public abstract class_1799 method_7391();

    @Inject(at = @At("HEAD"), method = "method_37417")
    public void onSelected(boolean all, CallbackInfoReturnable<class_1799> cir) {
        boolean isClient = this.field_7546.method_73183().method_8608();
        // Calls that are not client-side return here, so only the client updates HELD_TOOLS.
        if (!isClient) {
            return;
        }
        class_1799 selectedItem = this.method_7391();
        if (selectedItem.method_7960()) {
            return;
        }
        // The stack is read at HEAD, before method_37417 runs, and players with no entry are
        // skipped because computeIfPresent never creates one.
        TOMBClient.HELD_TOOLS.computeIfPresent(field_7546.method_5667(), (k, ctx) -> {
            ctx.markItemDropped(selectedItem);
            return ctx;
        });
    }

}
