/*
 * Intercepts three incoming chat paths (signed player messages, system messages and disguised
 * messages) and lets ProfileShare rewrite them. When ProfileShare returns null, the original
 * handler runs untouched. Otherwise the rewritten text is shown through TOMBClient.tell, wrapped
 * by the chat type where one is given, and the original handler is cancelled so the message is not
 * shown twice.
 */
package me.soldatra.tomb.mixin;

import com.mojang.authlib.GameProfile;

import me.soldatra.tomb.client.ProfileShare;
import me.soldatra.tomb.client.TOMBClient;

import net.minecraft.class_2556;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_7471;
import net.minecraft.class_7594;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_7594.class)
public class ChatListenerMixin {
    @Inject(method = "method_45748", at = @At("HEAD"), cancellable = true)
    private void tomb$sharedProfile(class_7471 message, GameProfile sender, class_2556.class_7602 boundChatType, CallbackInfo ci) {
        var raw = message.method_44862();
        var rewritten = ProfileShare.rewrite(raw);
        if (rewritten == null) return;
        var minecraft = class_310.method_1551();
        // With field_1724 null the handler is not cancelled, so the original processing shows the
        // unmodified message.
        if (minecraft.field_1724 == null) return;
        var connection = minecraft.method_1562();
        if (connection != null && message.comp_1084() != null) {
            connection.method_44940(message.comp_1084(), true);
        }
        TOMBClient.tell(boundChatType.method_44837(rewritten));
        ci.cancel();
    }

    @Inject(method = "method_44736", at = @At("HEAD"), cancellable = true)
    private void tomb$sharedProfileSystem(class_2561 message, boolean remote, CallbackInfo ci) {
        // Messages flagged remote are never rewritten here; they go through the original handler.
        if (remote) return;
        var rewritten = ProfileShare.rewriteComponent(message);
        if (rewritten == null) return;
        TOMBClient.tell(rewritten);
        ci.cancel();
    }

    @Inject(method = "method_45746", at = @At("HEAD"), cancellable = true)
    private void tomb$sharedProfileDisguised(class_2561 message, class_2556.class_7602 boundChatType, CallbackInfo ci) {
        var rewritten = ProfileShare.rewriteComponent(message);
        if (rewritten == null) return;
        TOMBClient.tell(boundChatType.method_44837(rewritten));
        ci.cancel();
    }
}
