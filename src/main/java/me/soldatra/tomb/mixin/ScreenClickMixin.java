/*
 * Runs at the start of a static class_437 handler and hands its command string to
 * ProfileShare.handleClick.
 */
package me.soldatra.tomb.mixin;

import me.soldatra.tomb.client.ProfileShare;

import net.minecraft.class_437;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_437.class)
public class ScreenClickMixin {
	@Inject(method = "method_71844", at = @At("HEAD"), cancellable = true)
	private static void tomb$profileClick(class_746 player, String command, class_437 currentScreen, CallbackInfo ci) {
		// A true result cancels the handler, so commands ProfileShare claims go no further; false
		// lets it run unchanged.
		if (ProfileShare.handleClick(command)) ci.cancel();
	}
}
