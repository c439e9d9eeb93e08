/*
 * Runs after an entity applies a batch of synced data entries and, on the client side only,
 * reports a class_1542 entity whose tick counter is still zero to the held-tool context of every
 * class_1657 near it. Each matching context gets its own copy of the stack through
 * markItemDropped, and players with no entry in TOMBClient.HELD_TOOLS are skipped.
 */
package me.soldatra.tomb.mixin;

import java.util.List;

import me.soldatra.tomb.client.TOMBClient;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2945;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1297.class)
public abstract class ItemEntitySyncMixin {
	@Inject(at = @At("TAIL"), method = "method_48850(Ljava/util/List;)V")
	public void onSyncedDataUpdated(List<class_2945.class_7834<?>> entries, CallbackInfo ci) {
		if (!((Object) this instanceof class_1542 entity)) return;
		// method_8608 limits this to client-side worlds, so server copies of the entity never
		// touch the client-only map.
		if (!entity.method_73183().method_8608()) return;

		// Only items in their first tick count as just dropped
		if (entity.field_6012 != 0) return;

		class_1799 stack = entity.method_6983();
		if (stack.method_7960()) return;

		// method_1014(1.0) grows the entity's box by one in each direction, so a 0.25-wide box
		// becomes 2.25 wide.
		for (class_1657 player : entity.method_73183().method_18467(class_1657.class, entity.method_5829().method_1014(1.0))) {
			// computeIfPresent never creates a context, so only players already ticked by
			// PlayerTickMixin receive the drop.
			TOMBClient.HELD_TOOLS.computeIfPresent(player.method_5667(), (u, ctx) -> {
				ctx.markItemDropped(stack.method_7972());
				return ctx;
			});
		}
	}
}
