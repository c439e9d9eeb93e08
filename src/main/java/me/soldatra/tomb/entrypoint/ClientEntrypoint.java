/*
 * On client start-up, runs TOMBClient's own initialization, registers each key binding in
 * TOMBKeybinding.ALL with Fabric, and hooks TOMBKeybinding.handle to the end of every client tick.
 */
package me.soldatra.tomb.entrypoint;

import me.soldatra.tomb.client.TOMBClient;
import me.soldatra.tomb.client.TOMBKeybinding;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;

public class ClientEntrypoint implements ClientModInitializer {
   @Override
   public void onInitializeClient() {
       TOMBClient.onInitializeClient();
       TOMBKeybinding.ALL.forEach(ClientEntrypoint::registerKey);
       ClientTickEvents.END_CLIENT_TICK.register(TOMBKeybinding::handle);
   }

   private static void registerKey(class_304 key) {
      KeyBindingHelper.registerKeyBinding(key);
   }
}
