package me.soldatra.tomb.client.screen.editor;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_339;
import net.minecraft.class_3532;

/**
 * Vertical scrolling for one column. The viewport is clipped and its widgets are culled by hand, wheel and drag
 * scrolling is handled here, and a slim bar is drawn only while the column actually overflows.
 */
public final class ColumnScroller {
	private static final int STEP = 20;
	private static final int BAR_WIDTH = 2;
	private static final int MIN_THUMB = 10;
	private static final int COLOR_TRACK = 0x66000000;
	private static final int COLOR_THUMB = 0xFFA0A0A0;
	private static final int COLOR_THUMB_ACTIVE = 0xFFE0E0E0;

	private final EditorLayout layout;
	private final boolean left;
	private final List<class_339> widgets = new ArrayList<>();

	private int scroll;
	private int content;
	private boolean dragging;
	private int grab;

	public ColumnScroller(EditorLayout layout, boolean left) {
		this.layout = layout;
		this.left = left;
	}

	public int scroll() {
		return this.scroll;
	}

	/** Begins a column's build, clipping the painter to the viewport so section headings clip with the widgets. */
	public void begin(EditorPainter ctx) {
		this.widgets.clear();
		this.content = 0;
		ctx.clipTo(this.layout.viewTop(), this.layout.viewBottom());
	}

	/** Records a widget built between {@link #begin} and {@link #end}, for clipping and culling. */
	public void add(class_339 widget) {
		this.widgets.add(widget);
	}

	/**
	 * Closes the column's build. Reads the column's cursor for the content height, then hides every widget that lies
	 * outside the visible vertical band.
	 */
	public void end(EditorLayout.Column column, EditorPainter ctx) {
		// Adds scroll back to get the unscrolled position, counts from frameTop, adds the bottom
		// pad and drops the trailing ROW_GAP. One 18 px row gives 5 + 18 + 2 + 5 - 2 = 28.
		this.content = column.cursorY() + this.scroll - this.layout.frameTop + EditorLayout.FRAME_PAD - EditorLayout.ROW_GAP;
		ctx.endClip();
		// A widget stays visible if any part overlaps the band. Partly hidden widgets are trimmed
		// later by the scissor in drawWidgets.
		for (class_339 widget : this.widgets)
			widget.field_22764 = widget.method_46427() < this.layout.viewBottom() && widget.method_46427() + widget.method_25364() > this.layout.viewTop();
	}

	/** Forgets the recorded widgets and content height. */
	public void reset() {
		this.widgets.clear();
		this.content = 0;
	}

	/** Re-clamps after the column's contents changed. Returns whether it moved. */
	public boolean clamp() {
		// Needed when content shrinks, otherwise scroll could stay past the new end.
		int clamped = class_3532.method_15340(this.scroll, 0, this.maxScroll());
		boolean moved = clamped != this.scroll;
		this.scroll = clamped;
		return moved;
	}

	public boolean owns(Object widget) {
		return this.widgets.contains(widget);
	}

	public boolean inView(double mouseY) {
		return mouseY >= this.layout.viewTop() && mouseY < this.layout.viewBottom();
	}

	public boolean over(double mouseX, double mouseY) {
		return mouseX >= this.frameLeft() && mouseX < this.frameRight() && mouseY >= this.layout.frameTop && mouseY < this.layout.frameBottom;
	}

	/** Scrolls one step the way the wheel reports it. Returns whether the column moved. */
	public boolean scrollBy(double amount) {
		// Only the sign is used, so every wheel notch moves exactly STEP px. A positive amount
		// scrolls toward the top.
		return this.scrollTo(this.scroll - (int) Math.signum(amount) * STEP);
	}

	public boolean startDrag(double mouseX, double mouseY) {
		this.dragging = false;
		if (!this.overBar(mouseX, mouseY))
			return false;

		int[] thumb = this.thumb();
		boolean onThumb = mouseY >= thumb[0] && mouseY < thumb[0] + thumb[1];
		this.dragging = true;
		// Grabbing the thumb keeps the cursor's offset into it, so it does not jump. A click on
		// the bare track centres the thumb under the cursor.
		this.grab = onThumb ? (int) mouseY - thumb[0] : thumb[1] / 2;
		return true;
	}

	public boolean dragging() {
		return this.dragging;
	}

	public boolean drag(double mouseY) {
		int[] thumb = this.thumb();
		// A null thumb means the column fits, so there is nothing to drag.
		if (!this.dragging || thumb == null)
			return false;

		int track = this.layout.viewBottom() - this.layout.viewTop() - thumb[1];
		int thumbTop = class_3532.method_15340((int) mouseY - this.grab - this.layout.viewTop(), 0, track);
		// Maps the thumb's top linearly onto 0..maxScroll. The track <= 0 guard avoids dividing by
		// zero when the thumb fills the whole band.
		return this.scrollTo(track <= 0 ? 0 : thumbTop * this.maxScroll() / track);
	}

	public void stopDrag() {
		this.dragging = false;
	}

	/** Draws the column's visible widgets, scissored to the column's frame and view band. */
	public void drawWidgets(EditorPainter ctx, Consumer<class_339> drawWidget) {
		ctx.scissorOn(this.frameLeft(), this.layout.viewTop(), this.frameRight(), this.layout.viewBottom());
		for (class_339 widget : this.widgets)
			if (widget.field_22764)
				drawWidget.accept(widget);
		ctx.scissorOff();
	}

	/** Draws the track and thumb in the column's gutter, brighter while held or hovered. A no-op when the column fits. */
	public void drawBar(EditorPainter ctx, int mouseX, int mouseY) {
		int[] thumb = this.thumb();
		if (thumb == null)
			return;

		// The bar sits ROW_GAP in from the frame's right edge.
		int x = this.frameRight() - EditorLayout.ROW_GAP - BAR_WIDTH;
		boolean active = this.dragging || this.overBar(mouseX, mouseY);
		ctx.fill(x, this.layout.viewTop(), x + BAR_WIDTH, this.layout.viewBottom(), COLOR_TRACK);
		ctx.fill(x, thumb[0], x + BAR_WIDTH, thumb[0] + thumb[1], active ? COLOR_THUMB_ACTIVE : COLOR_THUMB);
	}

	private boolean scrollTo(int value) {
		int clamped = class_3532.method_15340(value, 0, this.maxScroll());
		if (clamped == this.scroll)
			return false;
		this.scroll = clamped;
		return true;
	}

	private int maxScroll() {
		// Zero or less means the content fits, and scrolling stays pinned at 0.
		return Math.max(0, this.content - this.layout.viewHeight());
	}

	/** The thumb's {@code [top, height]}, or {@code null} when the column fits and there is nothing to scroll. */
	private int[] thumb() {
		int max = this.maxScroll();
		if (max == 0)
			return null;

		int view = this.layout.viewBottom() - this.layout.viewTop();
		// The thumb height is proportional to the visible share, never below MIN_THUMB. With view
		// 200, viewHeight 202 and content 404, it is 200 * 202 / 404 = 100.
		int height = Math.max(MIN_THUMB, view * this.layout.viewHeight() / this.content);
		int top = this.layout.viewTop() + (view - height) * this.scroll / max;
		return new int[]{top, height};
	}

	private boolean overBar(double mouseX, double mouseY) {
		// The hit area is the FRAME_PAD-wide gutter, which is wider than the 2 px bar drawn in it.
		return this.thumb() != null && this.inView(mouseY) && mouseX >= this.frameRight() - EditorLayout.FRAME_PAD && mouseX < this.frameRight();
	}

	private int frameLeft() {
		return this.left ? this.layout.leftFrameLeft : this.layout.rightFrameLeft;
	}

	private int frameRight() {
		return this.left ? this.layout.leftFrameRight : this.layout.rightFrameRight;
	}
}
