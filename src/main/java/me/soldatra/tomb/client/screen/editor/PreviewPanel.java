package me.soldatra.tomb.client.screen.editor;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import me.soldatra.tomb.TOMBServer;
import me.soldatra.tomb.client.TOMBClient;
import me.soldatra.tomb.config.ConfigHandler;
import me.soldatra.tomb.config.ToolEntry;

import net.minecraft.class_1309;
import net.minecraft.class_1664;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_3532;
import net.minecraft.class_4050;
import net.minecraft.class_4185;
import net.minecraft.class_5676;
import net.minecraft.class_638;
import net.minecraft.class_745;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * The player preview in the editor. It draws a player figure with a standing
 * or sneaking pose, a choice of subjects, a cape toggle and a zoom + drag
 * camera, with arrows to flip through an entry's item group.
 *
 * If the preview dummy can't be built it just stays blank.
 */
public final class PreviewPanel {

	/** Camera zoom factor range and the per-scroll step. */
	private static final float ZOOM_MIN = 0.6F;
	private static final float ZOOM_MAX = 2.5F;
	private static final float ZOOM_STEP = 0.1F;

	/** How far up/down the drag can tilt the camera, in degrees. */
	private static final float PITCH_LIMIT = 25.0F;

	/** Milliseconds in a tick, to turn the elapsed time into animation ticks. */
	private static final long MS_PER_TICK = 50L;

	/** The translucent dark panel background and the dim centred hint text. */
	private static final int COLOR_GLASS = 0x66000000;
	private static final int COLOR_NOTICE = 0xFFAAAAAA;

	public enum Subject {
		/** The player themselves, real skin and name. */
		YOU("editor.subject.you"),
		/** Default-skin preview figures. */
		STEVE("editor.subject.steve"),
		ALEX("editor.subject.alex");

		private final String key;

		Subject(String key) {
			this.key = key;
		}

		public class_2561 label() {
			return TOMBServer.text(key);
		}
	}

	public enum CameraPose {
		/** Standing upright. */
		STANDING,
		/** Sneaking. */
		SNEAKING
	}

	private final class_310 minecraft;

	private int left;
	private int top;
	private int right;
	private int bottom;
	private boolean visible = true;

	/** Camera direction in degrees. Drag changes both, wheel edits {@link #zoom}. */
	private float yaw;
	private float pitch;
	private float zoom = 1.0F;

	/** Shared by every panel instance, so a choice made once sticks for the session. */
	private static CameraPose pose = CameraPose.STANDING;
	private static Subject subject = Subject.YOU;
	private static boolean showCape = true;

	/** The entry the group index belongs to, the group state and where the counter is drawn. */
	private ToolEntry groupEntry;
	private int groupIndex;
	private int groupSize;
	private int counterX;
	private int counterY;

	private class_745 dummy;
	private final long bornAt = System.currentTimeMillis();

	/** Buttons floated over the preview, used to tell clicks on them from clicks on the figure.
	 * Cleared each {@link #layout}. */
	private final List<class_339> overlayControls = new ArrayList<>();

	public PreviewPanel(class_310 minecraft) {
		this.minecraft = minecraft;
	}

	/** Adopt the screen rectangle and visibility computed for this frame. */
	public void layout(EditorLayout geometry) {
		left = geometry.previewLeft;
		top = geometry.previewTop;
		right = geometry.previewRight;
		bottom = geometry.previewBottom;
		visible = geometry.previewVisible;
		// Buttons are re-registered only by buildControls, so call it after each layout. Until
		// then, overModel treats button areas as part of the figure.
		overlayControls.clear();
	}

	/**
	 * Build the preview buttons (group arrows, pose, subject, cape) into {@code sink}.
	 * Nothing is built while the preview is hidden.
	 *
	 * @param entry    the tool entry being edited; the group index resets when it changes
	 * @param onChange called after the pose, subject or shown item changes
	 */
	public void buildControls(ToolEntry entry, Consumer<class_339> sink, Runnable onChange) {
		// Remember which entry the group index belongs to so switching entries resets it.
		if (entry != groupEntry) {
			// Compared by reference, so the same entry object keeps its flip index across
			// rebuilds.
			groupEntry = entry;
			groupIndex = 0;
		}
		// Group state is updated before the visibility check, so a hidden panel still follows
		// entry changes and render shows a correct counter.
		groupSize = entry == null ? 0 : group(entry).size();

		if (!visible) return;

		// Slots stacked downward from 40 px above the panel's bottom edge.
		int x = left + EditorLayout.OVERLAY_PAD;
		// Three 12 px slots at a 14 px pitch, from bottom-41 to bottom-1, so the last slot ends
		// just inside the bottom edge.
		int y = bottom - EditorLayout.OVERLAY_PAD - 40;

		// Floating ◀ N/M ▶ above the pose/subject stack — only for a real group.
		if (groupSize > 1) {
			// The arrow row sits 14 px above the pose slot: a 12 px row plus a 2 px gap.
			buildGroupArrows(x, y - EditorLayout.OVERLAY_HEIGHT - 2, sink, onChange);
		}

		// Pose simulation (standing ↔ sneaking).
		EditorLayout.Slot poseSlot = slot(x, y);
		class_4185 poseBtn = class_4185.method_46430(
						TOMBServer.text("editor.pose"),
						btn -> {
							CameraPose[] values = CameraPose.values();
							// Steps to the next pose and wraps at the end; with two poses this is
							// a toggle.
							pose = values[(pose.ordinal() + 1) % values.length];
							// Clearing the cached dummy makes the next render build a fresh figure
							// for the new state.
							dummy = null;
							onChange.run();
					})
				.method_46434(poseSlot.x(), poseSlot.y(), poseSlot.width(), poseSlot.height())
				.method_46431();
		sink.accept(overlay(EditorWidgets.tip(poseBtn,
				TOMBServer.text("editor.pose.tooltip"))));
		y += 14;
		class_5676<Subject> subjectBtn = EditorWidgets.cycle(
				slot(x, y), "editor.subject", Subject.values(), subject, Subject::label,
				picked -> {
					subject = picked;
					dummy = null;
					onChange.run();
				});
		sink.accept(overlay(EditorWidgets.tip(subjectBtn, TOMBServer.text("editor.subject.tooltip"))));
		y += 14;
		// Cape toggle (display only; not saved).
		class_339 capeOn = EditorWidgets.plainFlag(
				slot(x, y), "editor.cape", showCape, on -> {
					showCape = on;
					// Unlike pose and subject, this does not call onChange.
					dummy = null;
			});
		sink.accept(overlay(capeOn));
	}

	/** The floating ◀/N of M/▶ row that flips which item the figure shows. */
	private void buildGroupArrows(int x, int y, Consumer<class_339> sink, Runnable onChange) {
		// Centre of the 66 px row, as wide as the button slots below; the counter text is drawn
		// there in render(). The +2 vertical offset centres 8 px text in a 12 px button.
		counterX = x + EditorLayout.OVERLAY_WIDTH / 2;
		counterY = y + (EditorLayout.OVERLAY_HEIGHT - 8) / 2;

		class_4185 prev = class_4185.method_46430(
						class_2561.method_43470("◀"),
						btn -> {
							// floorMod wraps around, so stepping back from index 0 of 3 gives 2.
							groupIndex = Math.floorMod(groupIndex - 1, groupSize);
							onChange.run();
					})
				.method_46434(x, y, EditorLayout.OVERLAY_HEIGHT, EditorLayout.OVERLAY_HEIGHT).method_46431();
		class_4185 next = class_4185.method_46430(
						class_2561.method_43470("▶"),
						btn -> {
							groupIndex = Math.floorMod(groupIndex + 1, groupSize);
							onChange.run();
					})
				.method_46434(x + EditorLayout.OVERLAY_WIDTH - EditorLayout.OVERLAY_HEIGHT, y,
						EditorLayout.OVERLAY_HEIGHT, EditorLayout.OVERLAY_HEIGHT).method_46431();
		sink.accept(overlay(EditorWidgets.tip(prev, TOMBServer.text("editor.group.previous.tooltip"))));
		sink.accept(overlay(EditorWidgets.tip(next, TOMBServer.text("editor.group.next.tooltip"))));
	}

	/** The item this entry shows right now, given the flip index. */
	public String shownItem(ToolEntry entry) {
		List<String> group = group(entry);
		// The index may be left over from a larger group, so it is wrapped to the current size.
		// Groups of 0 or 1 show the entry's own item.
		return group.size() < 2 ? entry.getItemId() : group.get(Math.floorMod(groupIndex, group.size()));
	}

	/** The items in the entry's scope. */
	private static List<String> group(ToolEntry entry) {
		return ConfigHandler.itemList(entry.getScope());
	}

	/** A 66x12 overlay-button slot. */
	private static EditorLayout.Slot slot(int x, int y) {
		return new EditorLayout.Slot(x, y, EditorLayout.OVERLAY_WIDTH, EditorLayout.OVERLAY_HEIGHT);
	}

	/** Register a preview-owned button for mouse routing and return it for collection into a sink. */
	private <T extends class_339> T overlay(T control) {
		overlayControls.add(control);
		return control;
	}

	/** Whether a point is inside the preview panel. */
	public boolean over(double mouseX, double mouseY) {
		// Edges are inclusive, and a hidden panel never counts as hovered.
		return visible && mouseX >= left && mouseX <= right && mouseY >= top && mouseY <= bottom;
	}

	/** Whether a point is over any floated preview button. */
	private boolean overOverlayControls(double mouseX, double mouseY) {
		for (class_339 control : overlayControls) {
			if (control.method_25405(mouseX, mouseY)) return true;
		}

		return false;
	}

	/** Whether a point is on the figure itself — panel minus floated buttons. */
	public boolean overModel(double mouseX, double mouseY) {
		return over(mouseX, mouseY) && !overOverlayControls(mouseX, mouseY);
	}

	/** Recenter the camera. */
	public void resetCamera() {
		yaw = 0;
		pitch = 0;
		zoom = 1.0F;
	}

	/** Scroll to zoom in/out, clamped to a sensible range. Returns whether the event was consumed. */
	public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
		if (!over(mouseX, mouseY)) return false;
		// signum makes every scroll notch one 0.1 step, whatever its size. For example, 2.45
		// scrolled up is clamped to 2.5.
		zoom = class_3532.method_15363(zoom + (float) Math.signum(delta) * ZOOM_STEP, ZOOM_MIN, ZOOM_MAX);
		return true;
	}

	/** Drag to orbit the camera. Returns whether the drag was consumed. */
	public boolean mouseDragged(double mouseX, double mouseY, double dragX, double dragY) {
		if (!over(mouseX, mouseY)) return false;
		// Yaw is left unbounded; only pitch is clamped to ±25 degrees.
		yaw -= (float) dragX;
		pitch = class_3532.method_15363(pitch - (float) dragY, -PITCH_LIMIT, PITCH_LIMIT);
		return true;
	}

	/** Whether there's no world/player to drive the preview in at all. */
	public boolean unavailable() {
		return minecraft == null || minecraft.field_1687 == null || minecraft.field_1724 == null;
	}

	/**
	 * Does not touch TOMBClient.PREVIEW_DUMMY; the next render builds and publishes a new figure.
	 */
	public void forget() {
		dummy = null;
	}

	/** The preview subject's UUID, or the player's when no dummy exists. */
	public UUID previewUuid() {
		class_745 d = dummyPlayer();
		return (d != null ? d : minecraft.field_1724).method_5667();
	}

	/**
	 * The preview figure — a {@link PreviewDummy}, built lazily and cached
	 * until the subject, pose or cape setting changes. {@code null} when unavailable.
	 */
	private class_745 dummyPlayer() {
		// A cached dummy is returned even when unavailable() is true. A new one is built only
		// after the cache has been cleared.
		if (dummy != null || unavailable()) return dummy;

		GameProfile profile = switch (subject) {
			case YOU -> minecraft.field_1724.method_7334();
			case STEVE -> new GameProfile(PreviewCompat.defaultSkinUuid(false), "Steve");
			case ALEX -> new GameProfile(PreviewCompat.defaultSkinUuid(true), "Alex");
		};
		dummy = new PreviewDummy(minecraft.field_1687, profile);
		// Share the player's entity id.
		dummy.method_5838(minecraft.field_1724.method_5628());

		// Publish the dummy for the rest of the client.
		TOMBClient.PREVIEW_DUMMY = dummy;

		dummy.method_5880(false);

		PreviewCompat.hideNameTag(dummy, minecraft.field_1724);

		// Seed the cape position tracking the dummy never ticks.
		PreviewCompat.seedCape(dummy);

		return dummy;
	}

	/** A client player used only for drawing, mirroring the real player's visible model parts. */
	private final class PreviewDummy extends class_745 {
		private PreviewDummy(class_638 level, GameProfile profile) {
			super(level, profile);
		}

		@Override
		public boolean method_74091(class_1664 part) {
			// Hide the cape when the cape toggle is off.
			if (part == class_1664.field_7559 && !showCape) return false;

			// Mirror the player's own visible model parts; fall back to the default.
			return minecraft.field_1724 != null ? minecraft.field_1724.method_74091(part) : super.method_74091(part);
		}

		/** The preview figure is never a spectator. */
		@Override
		public boolean method_7325() {
			return false;
		}
	}

	/** Fill the panel backdrop. Call first, before the icons draw. */
	public void drawGlass(EditorPainter painter) {
		if (!visible) return;
		painter.fill(left, top, right, bottom, COLOR_GLASS);
	}

	/** The centred empty-state hint, drawn when there is no world/player to preview. */
	public void drawNotice(EditorPainter painter) {
		if (!visible) return;
		painter.centeredText(TOMBServer.text("editor.hint.no_world"),
				(left + right) / 2, (top + bottom) / 2 - 4, COLOR_NOTICE);
	}

	/** Draw the player figure for the current pose/camera, plus the group counter. */
	public void render(EditorPainter painter) {
		if (!visible || unavailable()) return;

		class_1309 dummyTarget = dummyPlayer();
		if (dummyTarget == null) return;

		// Fit the figure to the panel, clamp to a readable range, then apply the zoom.
		int panelWidth = right - left;
		int panelHeight = bottom - top;
		// Example: a 100x140 panel gives min(60, 80) = 60, which is inside 45–100. At zoom 1.5
		// that becomes 90.
		float scale = class_3532.method_15363(
				Math.min(panelHeight * 3 / 7f, panelWidth * 4 / 5f),
				45, 100) * zoom;
		// Drive the dummy's age from wall-clock time, with a sub-tick fraction for smooth motion.
		long sinceMs = System.currentTimeMillis() - bornAt;
		// Age counts from panel creation, not from when the dummy was built. At 1234 ms the age is
		// 24 and the tick delta is 34/50 = 0.68.
		dummyTarget.field_6012 = (int) (sinceMs / MS_PER_TICK);
		float simTickDelta = (sinceMs % MS_PER_TICK) / (float) MS_PER_TICK;
		dummyTarget.method_24830(true);
		boolean sneaking = pose == CameraPose.SNEAKING;
		// Pose and sneak state are reapplied every frame from the static pose, so a shared choice
		// shows up in every panel.
		dummyTarget.method_18380(sneaking ? class_4050.field_18081 : class_4050.field_18076);
		dummyTarget.method_5660(sneaking);
		// Body and head share one yaw so neither twists apart as the camera drags;
		// the camera carries the pitch instead.
		dummyTarget.field_6283 = yaw;
		dummyTarget.field_6220 = yaw;
		dummyTarget.method_36456(yaw);
		dummyTarget.method_36457(-pitch);
		dummyTarget.field_6241 = yaw;
		dummyTarget.field_6259 = yaw;
		dummyTarget.method_22862();

		painter.entity(dummyTarget,
				simTickDelta,
				sneaking,
				scale,
				new Vector3f(0, dummyTarget.method_17682() / 2f, 0),
				new Quaternionf().rotateZ(3.1415927F).mul(new Quaternionf().rotateX(pitch * 0.017453292F)),
				new Quaternionf().rotateX(pitch * 0.017453292F),
				left, top, right, bottom);

		// Show which item of the group the figure follows.
		if (groupSize > 1) {
			class_2561 counter = class_2561.method_43470(
					Math.floorMod(groupIndex, groupSize) + 1 + "/" + groupSize);
			painter.centeredText(counter, counterX, counterY, COLOR_NOTICE);
		}
	}
}
