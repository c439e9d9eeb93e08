package me.soldatra.tomb.client.screen.editor;

import java.util.function.Consumer;

import me.soldatra.tomb.TOMBServer;
import me.soldatra.tomb.client.TOMBClient;
import me.soldatra.tomb.config.ProfileCodec;
import me.soldatra.tomb.config.ToolEntry;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_4185;

/**
 * Tool-entry sharing: {@code [Share]} copies the selected entry to the clipboard
 * as a profile token, and a paste box below it reads one back. Once a pasted
 * token decodes, the column offers two choices: add it as an entry, or apply
 * only its settings to the selected entry.
 *
 * The panel owns only the widgets and the pending-paste state. What an import
 * does is the host's business.
 */
public final class ProfileSharePanel {

	/** Maximum length of the paste box. */
	private static final int PASTE_LIMIT = 32767;

	/** What the panel borrows from the screen. */
	public interface Host {
		ToolEntry selected();

		void notice(class_2561 text);

		void rebuild();

		/** "As entry": use the pasted profile as an entry. */
		void applyProfileAsEntry(ToolEntry profile);

		/** "Settings only": apply the pasted profile's settings to the selected entry. */
		void applyProfileSettings(ToolEntry profile);
	}

	private final Host host;
	private final class_310 minecraft;
	private final class_327 font;

	private class_4185 shareButton;
	private class_4185 asEntryButton;
	private class_4185 settingsButton;
	private class_342 pasteBox;

	/** Paste-box text holding a token, waiting to be decoded on the next tick. */
	private String pendingImport;
	/** A pasted profile awaiting "as entry / settings only". */
	private ToolEntry pendingProfile;

	public ProfileSharePanel(Host host, class_310 minecraft, class_327 font) {
		this.host = host;
		this.minecraft = minecraft;
		this.font = font;
	}

	/** Forget the live widgets; call from {@code init} before rebuilding. */
	public void clear() {
		// Pending paste state survives this, so after a rebuild the column still shows the import
		// choices.
		shareButton = null;
		asEntryButton = null;
		settingsButton = null;
		pasteBox = null;
	}

	/** Place the column: {@code [Share]} over the paste box, or the two import options. */
	public void build(EditorLayout.Column column, Consumer<class_339> sink, EditorWidgets widgets) {
		if (pendingProfile != null) {
			buildChoice(column, sink);
			return;
		}

		buildShareRows(column, sink, widgets);
	}

	/** Paste resolution: "as entry" is always enabled, "settings only" needs a selected entry. */
	private void buildChoice(EditorLayout.Column column, Consumer<class_339> sink) {
		EditorLayout.Slot full = column.full();

		asEntryButton = class_4185.method_46430(
				TOMBServer.text("editor.paste.as_entry").method_27692(class_124.field_1065),
				btn -> applyAsEntry())
				.method_46434(full.x(), full.y(), full.width(), full.height())
				.method_46431();

		sink.accept(EditorWidgets.tip(asEntryButton, TOMBServer.text("editor.paste.as_entry.tooltip")));

		// Settings overwrite the selected entry: meaningless without one.
		boolean hasTarget = host.selected() != null;
		EditorLayout.Slot fullSlot = column.full();

		settingsButton = class_4185.method_46430(
				TOMBServer.text("editor.paste.settings_only")
						.method_27692(hasTarget ? class_124.field_1065 : class_124.field_1063),
				btn -> applySettings())
				.method_46434(fullSlot.x(), fullSlot.y(), fullSlot.width(), fullSlot.height())
				.method_46431();
		settingsButton.field_22763 = hasTarget;

		// The line about needing an entry is added only when nothing is selected.
		sink.accept(EditorWidgets.tip(settingsButton, hasTarget
		                                              ? TOMBServer.text("editor.paste.settings_only.tooltip")
		                                              : TOMBServer.text("editor.paste.settings_only.tooltip")
				.method_10852(class_2561.method_43470("\n"))
				.method_10852(TOMBServer.text("editor.paste.settings_only.no_entry"))));
	}

	/** Normal rows: the Share button over the paste box. */
	private void buildShareRows(EditorLayout.Column column, Consumer<class_339> sink, EditorWidgets widgets) {
		EditorLayout.Slot shareSlot = column.full();

		shareButton = class_4185.method_46430(TOMBServer.text("editor.share"), btn -> copyToClipboard())
				.method_46434(shareSlot.x(), shareSlot.y(), shareSlot.width(), shareSlot.height())
				.method_46431();
		sink.accept(shareButton);

		EditorLayout.Slot pasteSlot = column.full();

		pasteBox = new class_342(
				font, pasteSlot.x(), pasteSlot.y(), pasteSlot.width(), pasteSlot.height(),
				TOMBServer.text("editor.paste"));
		// The paste box holds at most 32767 characters.
		pasteBox.method_1880(PASTE_LIMIT);
		widgets.hint(pasteBox, font, "editor.paste.hint");
		pasteBox.method_1863(value -> {
			// Text is queued only when it has a non-empty first token. Later edits overwrite the
			// queue, so only the newest text is decoded on the next tick.
			if (!ProfileCodec.firstToken(value).isEmpty()) pendingImport = value;
		});

		EditorWidgets.tip(pasteBox, TOMBServer.text("editor.paste.tooltip"));
		sink.accept(pasteBox);
	}

	/**
	 * Sync {@code [Share]}'s enabled state and tooltip: sharing needs a selected
	 * entry with no unsaved changes.
	 */
	public void refreshShare(boolean hasUnsavedChanges, boolean hasSelection) {
		// Null while the import choices are shown or before build, so there is nothing to sync.
		if (shareButton == null) return;

		// The needs-save tooltip line is added only for unsaved changes; a missing selection
		// disables the button without any extra text.
		shareButton.field_22763 = !hasUnsavedChanges && hasSelection;

		EditorWidgets.tip(
				shareButton,
				hasUnsavedChanges
				? TOMBServer.text("editor.share.tooltip")
						.method_10852(class_2561.method_43470("\n"))
						.method_10852(TOMBServer.text("editor.share.needs_save"))
				: TOMBServer.text("editor.share.tooltip"));
	}

	/**
	 * Decode the paste-box text that arrived since the last tick. A valid profile
	 * switches the column to the import choices; anything else shows a notice.
	 */
	public void tick() {
		if (pendingImport == null) return;

		String value = pendingImport;
		// Cleared before decoding, so a text that fails is tried only once.
		pendingImport = null;

		ToolEntry profile;

		try {
			profile = ProfileCodec.decode(ProfileCodec.firstToken(value));
		}
		catch (RuntimeException e) {
			TOMBClient.LOGGER.warn("Could not read the pasted profile", e);
			profile = null;
		}

		if (profile == null) {
			host.notice(TOMBServer.text("editor.paste.invalid"));
			return;
		}

		pendingProfile = profile;
		// With pendingProfile set, build switches the column to the two import choices.
		host.rebuild();
	}

	/** Drop a pending paste when a click lands outside the two import options. */
	public void dismissIfClickedAway(double mouseX, double mouseY) {
		if (pendingProfile == null) return;

		// Clicks on either import option keep the profile so that button's handler can use it. Any
		// other click, on other widgets too, drops it.
		if (asEntryButton != null && asEntryButton.method_25405(mouseX, mouseY)) return;
		if (settingsButton != null && settingsButton.method_25405(mouseX, mouseY)) return;

		pendingProfile = null;
		host.rebuild();
	}

	private void applyAsEntry() {
		// The profile is taken and cleared first, so it is applied at most once. The rebuild then
		// always brings back the share rows.
		ToolEntry profile = pendingProfile;
		pendingProfile = null;
		if (profile != null) host.applyProfileAsEntry(profile);
		host.rebuild();
	}

	private void applySettings() {
		ToolEntry profile = pendingProfile;
		pendingProfile = null;
		if (profile != null) host.applyProfileSettings(profile);
		host.rebuild();
	}

	private void copyToClipboard() {
		ToolEntry entry = host.selected();

		// With no selection this returns without any notice.
		if (entry == null || minecraft == null) return;

		try {
			minecraft.field_1774.method_1455(ProfileCodec.encode(entry));
		}
		catch (RuntimeException e) {
			TOMBClient.LOGGER.warn("Could not copy the profile", e);
			host.notice(TOMBServer.text("editor.share.failed"));
			return;
		}

		// The copied notice shows only when encoding and the clipboard write both finished without
		// an exception.
		host.notice(TOMBServer.text("editor.share.copied"));
	}
}
