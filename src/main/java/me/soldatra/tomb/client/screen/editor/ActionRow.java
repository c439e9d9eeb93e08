package me.soldatra.tomb.client.screen.editor;

import java.util.function.Consumer;

import me.soldatra.tomb.TOMBServer;

import net.minecraft.class_124;
import net.minecraft.class_339;
import net.minecraft.class_4185;

/**
 * The Save / Cancel pair pinned across the bottom of the frame.
 *
 * Save doubles as Done while there is nothing to write. Cancel is destructive, so a first click only arms it.
 */
public final class ActionRow {
	private final EditorSession session;
	private final Runnable onSave;
	private final Runnable onDone;
	private final Runnable onCancelChanges;

	private class_4185 saveButton;
	private class_4185 cancelButton;
	private boolean lastDirty;
	private boolean lastArmed;
	private long armedUntil;

	public ActionRow(EditorSession session, Runnable onSave, Runnable onDone, Runnable onCancelChanges) {
		this.session = session;
		this.onSave = onSave;
		this.onDone = onDone;
		this.onCancelChanges = onCancelChanges;
	}

	/** Builds both buttons and hands each to the sink. */
	public void build(EditorLayout layout, Consumer<class_339> sink) {
		// Two equal buttons with GAP between them, flush with both edges of the right frame. A 200
		// px frame gives (200 - 4) / 2 = 98 px each.
		int width = (layout.rightFrameRight - layout.rightFrameLeft - EditorLayout.GAP) / 2;

		this.saveButton = class_4185.method_46430(TOMBServer.text("editor.save"), b -> {
			if (this.session.dirty()) this.onSave.run();
			else this.onDone.run();
		}).method_46434(layout.rightFrameLeft, layout.bottomRowY, width, EditorLayout.ROW_HEIGHT).method_46431();
		sink.accept(this.saveButton);

		this.cancelButton = class_4185.method_46430(TOMBServer.text("editor.cancel_changes"), b -> {
			// A second click within CANCEL_CONFIRM_MS discards the changes. Resetting armedUntil
			// makes the next click start unarmed again.
			if (this.armed()) {
				this.armedUntil = 0L;
				this.onCancelChanges.run();
			} else {
				this.armedUntil = System.currentTimeMillis() + CANCEL_CONFIRM_MS;
				this.refresh();
			}
		}).method_46434(layout.rightFrameRight - width, layout.bottomRowY, width, EditorLayout.ROW_HEIGHT).method_46431();
		sink.accept(this.cancelButton);

		// The buttons are new, so the labels must be set even if the state matches what was
		// remembered before.
		this.forceRefresh();
	}

	private boolean armed() {
		return System.currentTimeMillis() < this.armedUntil;
	}

	/** Invalidates the remembered state so {@link #refresh} relabels both buttons. */
	private void forceRefresh() {
		// Storing the opposite of the current state guarantees that refresh sees a change and
		// relabels.
		this.lastDirty = !this.session.dirty();
		this.lastArmed = !this.armed();
		this.refresh();
	}

	/**
	 * Flips between Save and Done, and between Cancel and its confirmation, when the state changed. Returns whether the
	 * buttons were updated.
	 */
	public boolean refresh() {
		if (this.saveButton == null || this.cancelButton == null)
			return false;

		boolean dirty = this.session.dirty();
		boolean armed = this.armed();
		// Arming lapses with time alone, so the confirm label only reverts when refresh is next
		// called.
		if (dirty == this.lastDirty && armed == this.lastArmed)
			return false;
		this.lastDirty = dirty;
		this.lastArmed = armed;

		this.saveButton.method_25355(dirty
				? TOMBServer.text("editor.save").method_27692(class_124.field_1060)
				: TOMBServer.text("editor.done"));
		EditorWidgets.tip(this.saveButton, TOMBServer.text(dirty ? "editor.save.tooltip" : "editor.done.tooltip"));

		// Cancel can only be pressed while there are unsaved changes.
		this.cancelButton.field_22763 = dirty;
		this.cancelButton.method_25355(armed
				? TOMBServer.text("editor.cancel_changes.confirm").method_27695(new class_124[]{class_124.field_1061, class_124.field_1067})
				: TOMBServer.text("editor.cancel_changes").method_27692(class_124.field_1061));
		EditorWidgets.tip(this.cancelButton, TOMBServer.text(armed ? "editor.cancel_changes.confirm.tooltip" : "editor.cancel_changes.tooltip"));
		return true;
	}

	/**
	 * A right click on an enabled Cancel discards the changes at once, skipping the arming step. A click outside Cancel
	 * disarms it without acting.
	 */
	public boolean handleClick(double mouseX, double mouseY, int button) {
		if (this.cancelButton != null && this.cancelButton.method_25405(mouseX, mouseY)) {
			// Button 1 is the right mouse button. A left click returns false so the widget's own
			// arming click still runs.
			if (button == 1 && this.cancelButton.field_22763) {
				this.armedUntil = 0L;
				this.onCancelChanges.run();
				return true;
			}
			return false;
		}

		// A click elsewhere disarms Cancel but returns false, so the click still reaches whatever
		// it landed on.
		if (this.armed()) {
			this.armedUntil = 0L;
			this.refresh();
		}
		return false;
	}

	/** How long a first click keeps "Cancel changes" armed before it must be pressed again. */
	private static final long CANCEL_CONFIRM_MS = 2000L;
}
