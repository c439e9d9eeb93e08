/*
 * Builds a centred stack of a title label, four toggle rows and a Done button, each toggle
 * initialised from a config getter and bound to the matching setter. Closing, by Done or any other
 * path into the close method, runs the caller's hook and then returns to the parent screen.
 */
package me.soldatra.tomb.client.screen;

import me.soldatra.tomb.TOMBServer;
import me.soldatra.tomb.client.TOMBClient;
import me.soldatra.tomb.client.screen.editor.EditorLayout;
import me.soldatra.tomb.client.screen.editor.EditorWidgets;
import me.soldatra.tomb.config.LeafyConfig;

import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7842;

/// Settings screen with the mod's global on/off switches; changes are written straight to the config.
public class ModSettingsScreen extends class_437 {
	private static final int ROW_WIDTH = 220;
	private static final int ROW_HEIGHT = 20;
	private static final int ROW_STEP = 24;

	private final class_437 parent;
	private final Runnable onLeave;
	private final LeafyConfig config;

	public ModSettingsScreen(class_437 parent, Runnable onLeave) {
		super(TOMBServer.text("settings.title"));
		this.parent = parent;
		this.onLeave = onLeave;
		this.config = LeafyConfig.getInstance();
	}

	@Override
	protected void method_25426() {
		int left = this.field_22789 / 2 - ROW_WIDTH / 2;
		// With the window height h, the title sits at h/2-58, the toggles at h/2-30, -6, +18 and
		// +42, and Done at h/2+74.
		int y = this.field_22790 / 2 - 58;

		this.method_37063(new class_7842(left, y, ROW_WIDTH, 18, this.field_22785, this.field_22793));
		// The 28-pixel step leaves 10 pixels below the 18-pixel title label.
		y += 28;

		this.method_37063(EditorWidgets.plainFlag(slot(left, y), "editor.mod_enabled", this.config.isEnableMod(), this.config::setEnableMod));
		y += ROW_STEP;
		this.method_37063(EditorWidgets.plainFlag(slot(left, y), "editor.first_person", this.config.isRenderInFirstPerson(), this.config::setRenderInFirstPerson));
		y += ROW_STEP;
		this.method_37063(EditorWidgets.plainFlag(slot(left, y), "editor.with_cape", this.config.isRenderWithCape(), this.config::setRenderWithCape));
		y += ROW_STEP;
		this.method_37063(EditorWidgets.plainFlag(slot(left, y), "editor.with_elytra", this.config.isRenderWithElytra(), this.config::setRenderWithElytra));
		// The extra 8 pixels set Done apart from the toggles.
		y += ROW_STEP + 8;

		this.method_37063(class_4185.method_46430(TOMBServer.text("editor.done"), b -> this.method_25419())
				.method_46434(left, y, ROW_WIDTH, ROW_HEIGHT).method_46431());
	}

	/**
	 * Rows here are 20 tall, not EditorLayout's 18.
	 */
	private static EditorLayout.Slot slot(int left, int y) {
		return new EditorLayout.Slot(left, y, ROW_WIDTH, ROW_HEIGHT);
	}

	@Override
	public void method_25419() {
		// The hook runs before the parent screen is shown.
		this.onLeave.run();
		TOMBClient.setScreen(this.parent);
	}
}
