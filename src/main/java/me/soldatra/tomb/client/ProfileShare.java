/*
 * Finds encoded tool-profile tokens in chat text and replaces each with a styled "chip" component.
 * Hovering a chip shows the decoded item, and clicking it sends CLICK_COMMAND followed by the
 * payload. rewriteComponent walks the component tree, keeps each node's style and siblings, and
 * also looks inside translatable arguments. If no single node held a token, it retries on the
 * flattened string. Both entry points return null when nothing changed or on failure, and the
 * message is then shown as is. handleClick takes the clicked command back, decodes the payload,
 * and opens the tool editor with the imported entry.
 */
package me.soldatra.tomb.client;

import me.soldatra.tomb.TOMBServer;
import me.soldatra.tomb.client.screen.ToolEditorScreen;
import me.soldatra.tomb.config.ConfigHandler;
import me.soldatra.tomb.config.ProfileCodec;
import me.soldatra.tomb.config.ToolEntry;

import net.minecraft.class_1799;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2583;
import net.minecraft.class_2588;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.class_7417;
import net.minecraft.class_8828;

public final class ProfileShare {

	public static final String CLICK_COMMAND = "/tomb-profile ";

	private ProfileShare() {}

	public static class_5250 rewrite(String raw) {
		try {
			return rewriteText(raw);
		} catch (RuntimeException e) {
			TOMBClient.LOGGER.warn("Could not read a profile in chat, the message is shown as is", e);
			return null;
		}
	}

	public static class_2561 rewriteComponent(class_2561 message) {
		try {
			boolean[] rewritten = new boolean[1];
			class_5250 result = rewriteNode(message, rewritten);
			// Falling back to the flattened string can catch a token spread over several nodes,
			// but the result is plain literals, so the original styling is lost.
			return rewritten[0] ? result : rewriteText(message.getString());
		} catch (RuntimeException e) {
			TOMBClient.LOGGER.warn("Could not read a profile in chat, the message is shown as is", e);
			return null;
		}
	}

	private static class_5250 rewriteText(String raw) {
		// For "hi TOKEN bye", the loop adds the literal "hi ", then a chip for TOKEN up to
		// tokenEnd, and the tail " bye" is added after the loop. Text with no token returns null.
		int first = ProfileCodec.findToken(raw, 0);
		if (first < 0) return null;

		class_5250 result = class_2561.method_43473();
		int from = 0;
		int at = first;
		while (at >= 0) {
			if (at > from) {
				result.method_10852(class_2561.method_43470(raw.substring(from, at)));
			}
			int end = ProfileCodec.tokenEnd(raw, at);
			result.method_10852(chip(raw.substring(at, end)));
			from = end;
			at = ProfileCodec.findToken(raw, from);
		}
		if (from < raw.length()) {
			result.method_10852(class_2561.method_43470(raw.substring(from)));
		}
		return result;
	}

	private static class_5250 rewriteNode(class_2561 node, boolean[] rewritten) {
		// rewritten is a one-element array used as a flag shared through the recursion, set
		// whenever any node's contents produce a chip.
		class_5250 own = rewriteContents(node.method_10851(), rewritten);
		if (own == null) {
			// When the contents held no token, the node's method_27662 result is used instead. The
			// original style and the rewritten siblings are then attached in both cases.
			own = node.method_27662();
		}
		own.method_10862(node.method_10866());
		for (class_2561 sibling : node.method_10855()) {
			own.method_10852(rewriteNode(sibling, rewritten));
		}
		return own;
	}

	private static String plainText(class_7417 contents) {
		return contents instanceof class_8828 plain ? plain.comp_737() : null;
	}

	private static class_5250 rewriteContents(class_7417 contents, boolean[] rewritten) {
		String plain = plainText(contents);
		if (plain != null) {
			class_5250 chipped = rewriteText(plain);
			if (chipped == null) return null;
			rewritten[0] = true;
			return chipped;
		}
		if (contents instanceof class_2588 translatable) {
			Object[] args = translatable.method_11023();
			Object[] copy = new Object[args.length];
			// Arguments use their own flag. If none held a token, null is returned and the caller
			// keeps the original contents, even though child nodes were already rebuilt into copy.
			boolean[] inside = {false};
			for (int i = 0; i < args.length; i++) {
				if (args[i] instanceof class_2561 childNode) {
					copy[i] = rewriteNode(childNode, inside);
				} else if (args[i] instanceof String text) {
					class_5250 chipped = rewriteText(text);
					if (chipped != null) {
						inside[0] = true;
					}
					copy[i] = chipped != null ? chipped : args[i];
				} else {
					copy[i] = args[i];
				}
			}
			if (!inside[0]) return null;
			rewritten[0] = true;
			return class_5250.method_43477(new class_2588(
					translatable.method_11022(), translatable.method_48323(), copy
			));
		}
		return null;
	}

	private static class_5250 chip(String payload) {
		ToolEntry entry = ProfileCodec.decode(payload);
		// A payload that does not decode still becomes a clickable chip, but with an empty stack
		// it shows the "unknown" hover text instead of an item.
		class_1799 stack = entry == null ? class_1799.field_8037 : ConfigHandler.buildStack(entry);

		return TOMBServer.text("chat.chip").method_27694(style -> {
			class_2583 styled = chipStyle(style)
					.method_10958(new class_2558.class_10609(CLICK_COMMAND + payload));
			return stack.method_7960()
					? textHover(styled, TOMBServer.text("chat.chip.unknown"))
					: itemHover(styled, stack);
		});
	}

	private static class_2583 chipStyle(class_2583 style) {
		return style
				.method_27703(class_5251.method_27717(0xF0F0D8))
				.method_30938(true);
	}

	private static class_2583 textHover(class_2583 style, class_2561 text) {
		return style.method_10949(new class_2568.class_10613(text));
	}

	private static class_2583 itemHover(class_2583 style, class_1799 stack) {
		return style.method_10949(new class_2568.class_10612(stack));
	}

	public static boolean handleClick(String command) {
		// Any command with the prefix is handled and returns true, even when decoding fails and
		// only the chat.invalid message is shown. A null command or any other command returns
		// false.
		if (command == null || !command.startsWith(CLICK_COMMAND)) return false;
		String payload = command.substring(CLICK_COMMAND.length());
		try {
			ToolEntry imported = ProfileCodec.decode(payload);
			if (imported == null) {
				TOMBClient.tell(TOMBServer.text("chat.invalid"));
			} else {
				TOMBClient.setScreen(ToolEditorScreen.openWithImported(TOMBClient.currentScreen(), imported));
			}
		} catch (RuntimeException e) {
			TOMBClient.LOGGER.warn("Could not open the profile from chat", e);
			TOMBClient.tell(TOMBServer.text("chat.invalid"));
		}
		return true;
	}
}
