/*
 * At the start of each client-side player tick, keeps one HeldItemContext per player UUID in
 * TOMBClient.HELD_TOOLS up to date with what the player holds. Dead or removed players lose their
 * entry. Only the context for the local player also runs forgetIfGone.
 */
package me.soldatra.tomb.mixin;

import java.util.UUID;

import me.soldatra.tomb.client.HeldItemContext;
import me.soldatra.tomb.client.TOMBClient;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class PlayerTickMixin {
	@Inject(at = @At("HEAD"), method = "method_5773")
	public void tick(CallbackInfo ci) {
		class_1657 self = (class_1657) (Object) this;
		boolean clientSide = self.method_73183().method_8608();
		if (!clientSide) return;
		UUID uuid = self.method_5667();
		// After this removal, drops reported by ItemEntitySyncMixin find no context for the player
		// until a later tick creates a fresh one.
		if (!self.method_5805() || self.method_29504()) {
			TOMBClient.HELD_TOOLS.remove(uuid);
			return;
		}

		HeldItemContext ctx = TOMBClient.HELD_TOOLS.computeIfAbsent(uuid, k -> new HeldItemContext());

		class_1799 offHand = self.method_6079().method_7972();
		class_1799 mainHand = self.method_6047();
		// An empty main hand falls back to the off-hand copy, so ctx sees the off-hand item in
		// both slots; otherwise each hand is passed as a copy.
		ctx.tick(mainHand.method_7960() ? offHand : mainHand.method_7972(), offHand);

		// Identity comparison with field_1724 of the client instance picks out the local player
		// alone.
		if (self == class_310.method_1551().field_1724) {
			ctx.forgetIfGone(self);
		}
	}
}
