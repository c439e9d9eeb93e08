/*
 * Defines one key binding in the mod's own category, and on each handled press opens a new tool
 * editor over the current screen.
 */
package me.soldatra.tomb.client;

import java.util.List;

import me.soldatra.tomb.TOMBServer;
import me.soldatra.tomb.client.screen.ToolEditorScreen;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

public final class TOMBKeybinding {

	private TOMBKeybinding() {}

	private static final class_304.class_11900 CATEGORY = class_304.class_11900.method_74698(
		TOMBServer.id(TOMBServer.MOD_ID)
	);

	public static final class_304 OPEN_EDITOR = new class_304(
		"%s.keybinding.openEditor".formatted(TOMBServer.MOD_ID),
		class_3675.field_16237.method_1444(),
		CATEGORY
	);

	public static final List<class_304> ALL = List.of(OPEN_EDITOR);

	public static void handle(class_310 client) {
		// Loops until method_1436 returns false, and opens an editor on each pass only while a
		// local player exists.
		while (OPEN_EDITOR.method_1436()) {
			if (client.field_1724 != null) {
				TOMBClient.setScreen(new ToolEditorScreen(TOMBClient.currentScreen()));
			}
		}
	}
}
