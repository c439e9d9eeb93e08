/*
 * Builds the Mod Menu config screen: a ToolEditorScreen when field_1687 is set, otherwise a toast
 * and the parent screen.
 */
package me.soldatra.tomb.utils.modmenu;

import me.soldatra.tomb.TOMBServer;
import me.soldatra.tomb.client.TOMBClient;
import me.soldatra.tomb.client.screen.ToolEditorScreen;

import net.minecraft.class_310;
import net.minecraft.class_437;

public class ModMenuIntegration extends AbstractModMenuIntegration {
	@Override
	protected class_437 createConfigScreen(class_437 parent) {
		// Returning parent rather than a new screen leaves the user where they were, with the
		// toast giving the reason.
		if (class_310.method_1551().field_1687 == null) {
			TOMBClient.toast(TOMBServer.text("name"), TOMBServer.text("editor.no_world.body"));
			return parent;
		}
		return new ToolEditorScreen(parent);
	}
}
