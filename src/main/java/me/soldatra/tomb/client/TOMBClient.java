/*
 * Holds client-side shared state: the tool remembered for each player by UUID, and the editor
 * preview target, stack and entry read by the back-tool renderer. It also offers helpers to send a
 * message to the local player, show or update a single mod toast, and read or switch the current
 * screen.
 */
package me.soldatra.tomb.client;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import lombok.Getter;

import me.soldatra.tomb.TOMBServer;
import me.soldatra.tomb.config.ToolEntry;
import me.soldatra.tomb.utils.interfaces.RefreshableToast;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_370;
import net.minecraft.class_374;
import net.minecraft.class_437;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TOMBClient {

	/**
	 * A WeakHashMap keyed by UUID, read by the renderer using each rendered player's UUID; entries
	 * can vanish once their key is no longer reachable.
	 */
	@Getter
	public static final Map<UUID, HeldItemContext> HELD_TOOLS = new WeakHashMap<>();

	/**
	 * If set to a specific UUID value, then the mod will render the {@link #PREVIEW_STACK} for that UUID
	 * */
	public static UUID PREVIEW_PLAYER = null;
	/**
	 * An empty stack turns the preview off even when PREVIEW_PLAYER is set, because the renderer
	 * checks both.
	 */
	public static class_1799 PREVIEW_STACK = class_1799.field_8037;
	public static ToolEntry PREVIEW_ENTRY = null;

	/**
	 * A stand-in player for the editor preview; nothing is drawn on its back unless it is the preview target.
	 */
	public static class_1657 PREVIEW_DUMMY = null;

	public static final long TOAST_DISPLAY_MS = 2000L;

	/**
	 * The last body shown, compared in toast so an open toast is only refreshed when its text
	 * changes.
	 */
	private static class_2561 lastToastBody = null;

	/**
	 * This one notification type lasts 2000 ms; toast looks up an open toast by it, so at most one
	 * of these is kept.
	 */
	public static final class_370.class_9037 TOMB_PERIODIC_NOTIFICATION = new class_370.class_9037(
		TOAST_DISPLAY_MS
	);

	public static Logger LOGGER = LoggerFactory.getLogger(TOMBServer.MOD_NAME + "/Client");

	public static void onInitializeClient() {
		LOGGER.info("{} Client Initialized", TOMBServer.MOD_NAME);
	}

	public static void tell(class_2561 message) {
		class_310 minecraft = class_310.method_1551();
		// Without a local player the message is dropped.
		if (minecraft.field_1724 == null) return;
		minecraft.field_1724.method_7353(message, false);
	}

	public static void toast(class_2561 title, class_2561 description) {
		class_374 toasts = class_310.method_1551().method_1566();
		class_370 existing = toasts.method_1997(class_370.class, TOMB_PERIODIC_NOTIFICATION);
		if (existing != null) {
			// An open toast is reused by replacing its title and body in place, and nothing is
			// done when the body is unchanged. A fresh one is prepared with 0 before it is added.
			if (!description.equals(lastToastBody)) {
				((RefreshableToast) existing).tomb$replace(title, description);
				lastToastBody = description;
			}
			return;
		}
		lastToastBody = description;
		class_370 fresh = class_370.method_29047(
			class_310.method_1551(), TOMB_PERIODIC_NOTIFICATION, title, description
		);
		((RefreshableToast) fresh).tomb$prepare(0L);
		toasts.method_1999(fresh);
	}

	public static class_437 currentScreen() {
		return class_310.method_1551().field_1755;
	}

	public static void setScreen(class_437 screen) {
		class_310.method_1551().method_1507(screen);
	}
}
