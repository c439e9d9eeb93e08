/*
 * Empties TOMBClient.HELD_TOOLS at the start of join-packet handling, so held-tool state tracked
 * before the join cannot carry over into the new session.
 */
package me.soldatra.tomb.mixin;

import me.soldatra.tomb.client.TOMBClient;

import net.minecraft.class_2678;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public class ClientPacketListenerMixin {

    @Inject(at = @At("HEAD"), method = "method_11120")
    public void onGameJoin(class_2678 packet, CallbackInfo ci) {
        TOMBClient.HELD_TOOLS.clear();
    }

}
