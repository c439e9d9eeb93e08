/*
 * Keeps TOMBClient.HELD_TOOLS in step with the client world. The map is cleared on disconnect, and
 * a player's entry is dropped when that player entity is removed or added. When a projectile
 * appears whose player owner is tracked and is holding the same item type, that held item is
 * marked as dropped.
 */
package me.soldatra.tomb.mixin;

import me.soldatra.tomb.client.TOMBClient;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1676;
import net.minecraft.class_1799;
import net.minecraft.class_638;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_638.class)
public abstract class ClientWorldMixin {

    @Shadow
    public abstract @Nullable class_1297 method_8469(int id);

    @Inject(at = @At("HEAD"), method = "method_8525")
    public void onDisconnect(CallbackInfo ci) {
        TOMBClient.HELD_TOOLS.clear();
    }

    @Inject(at = @At("HEAD"), method = "method_2945")
    public void onRemoveEntity(int id, class_1297.class_5529 reason, CallbackInfo ci) {
        // This runs at HEAD, before removal, so method_8469 can still find the entity by its id.
        if (method_8469(id) instanceof class_1657 player) {
            TOMBClient.HELD_TOOLS.remove(player.method_5667());
        }
    }

    @Inject(at = @At("HEAD"), method = "method_53875")
    public void onAddEntity(class_1297 entity, CallbackInfo ci) {
        tomb$noteAddedEntity(entity);
    }

    @Unique
    private static void tomb$noteAddedEntity(class_1297 entity) {
        if (entity instanceof class_1657 player) {
            // A newly added player starts without an entry, so context left from an earlier
            // appearance is discarded.
            TOMBClient.HELD_TOOLS.remove(player.method_5667());
        } else if (entity instanceof class_1676 projectile) {
            tomb$noteProjectile(projectile);
        }
    }

    @Unique
    private static void tomb$noteProjectile(class_1676 projectile) {
        if (!(projectile.method_24921() instanceof class_1657 owner)) return;
        var projectileItem = tomb$projectileItem(projectile);
        if (projectileItem.method_7960()) return;
        // computeIfPresent never creates an entry for an untracked owner, and returning the same
        // ctx keeps the entry in place.
        TOMBClient.HELD_TOOLS.computeIfPresent(owner.method_5667(), (uuid, ctx) -> {
            // The match is by item type only, and it is activeMain's method_7972 result that gets
            // marked, not the projectile's own stack.
            if (!ctx.activeMain.method_7960() && ctx.activeMain.method_7909() == projectileItem.method_7909()) {
                ctx.markItemDropped(ctx.activeMain.method_7972());
            }
            return ctx;
        });
    }

    @Unique
    private static class_1799 tomb$projectileItem(class_1676 projectile) {
        // Only class_1665 projectiles report an item; every other projectile returns field_8037.
        if (projectile instanceof class_1665 arrow) return arrow.method_54759();
        return class_1799.field_8037;
    }

}
