package me.soldatra.tomb.client.screen.editor;

import net.minecraft.class_2561;
import net.minecraft.class_327;

/**
 * The editor's measurement, in one place. Positions are derived from the window size and a handful of named constants
 * so that every panel snaps to the same grid.
 */
public final class EditorLayout {
	public static final int LEFT_X = 10;
	public static final int LEFT_WIDTH = 110;
	public static final int RIGHT_WIDTH = 190;
	public static final int ROW_HEIGHT = 18;
	public static final int GAP = 4;
	public static final int ROW_GAP = 2;
	public static final int GROUP_GAP = 5;
	public static final int HEADING_HEIGHT = 11;
	public static final int FRAME_PAD = 5;
	public static final int HELP_SIZE = 14;
	public static final int SPLIT_GAP = 7;
	public static final int CELL_SIZE = 18;
	public static final int GRID_GUTTER = 6;
	public static final int DROPDOWN_ROW_HEIGHT = 12;
	public static final int TOOLTIP_WIDTH = 200;
	public static final int OVERLAY_HEIGHT = 12;
	public static final int OVERLAY_WIDTH = 66;
	public static final int OVERLAY_PAD = 1;
	public static final int MAX_WIDTH = 560;
	public static final int MAX_HEIGHT = 280;
	public static final int PREVIEW_GUTTER = 8;
	public static final int MIN_LEFT_WIDTH = 84;
	public static final int MIN_RIGHT_WIDTH = 150;
	public static final int MIN_PREVIEW_WIDTH = 48;

	public int guiLeft;
	public int guiTop;
	public int contentWidth;
	public int contentHeight;
	public int leftWidth;
	public int rightWidth;
	/** Whether the preview has room to stand. False on a squeezed window, where both columns take the space back. */
	public boolean previewVisible;
	public int leftColumnX;
	public int rightColumnX;
	public int frameTop;
	public int frameBottom;
	public int bottomRowY;
	public int leftFrameLeft;
	public int leftFrameRight;
	public int rightFrameLeft;
	public int rightFrameRight;
	public int previewLeft;
	public int previewTop;
	public int previewRight;
	public int previewBottom;
	public int thirdWidth;

	/** The last of three third-width cells, which absorbs {@code thirdWidth}'s integer remainder. */
	public int thirdWidthLast;

	/** Measures the whole window in one pass and lays out every panel, frame, rule and button slot. */
	public void measure(int screenWidth, int screenHeight) {
		// The content is capped at MAX_WIDTH by MAX_HEIGHT and centred. Smaller windows use their
		// full size.
		this.contentWidth = Math.min(screenWidth, MAX_WIDTH);
		this.contentHeight = Math.min(screenHeight, MAX_HEIGHT);
		this.guiLeft = (screenWidth - this.contentWidth) / 2;
		this.guiTop = (screenHeight - this.contentHeight) / 2;

		int span = this.contentWidth - LEFT_X;
		this.shareWidth(span);
		this.leftColumnX = this.guiLeft + LEFT_X;
		this.leftFrameLeft = this.leftColumnX - FRAME_PAD;
		this.leftFrameRight = this.leftColumnX + this.leftWidth + FRAME_PAD;
		// The right frame's outer edge sits FRAME_PAD from the content edge, mirroring the left
		// frame. Its left edge then follows from rightWidth.
		this.rightFrameRight = this.guiLeft + this.contentWidth - LEFT_X + FRAME_PAD;
		this.rightFrameLeft = this.rightFrameRight - this.rightWidth - 2 * FRAME_PAD;
		this.rightColumnX = this.rightFrameLeft + FRAME_PAD;
		// Example: rightWidth 190 gives thirds of (190 - 8) / 3 = 60, and a last cell of 190 - 2 *
		// 64 = 62.
		this.thirdWidth = (this.rightWidth - 2 * GAP) / 3;
		this.thirdWidthLast = this.rightWidth - 2 * (this.thirdWidth + GAP);

		// The button row sits ROW_HEIGHT + 2 above the content bottom, and the frames stop
		// FRAME_PAD above it.
		this.bottomRowY = this.guiTop + this.contentHeight - (ROW_HEIGHT + 2);
		this.frameTop = this.guiTop + 20;
		this.frameBottom = this.bottomRowY - FRAME_PAD;
		this.previewTop = this.frameTop;
		this.previewBottom = this.frameBottom;
		this.previewLeft = this.leftFrameRight + PREVIEW_GUTTER;
		// Clamped so the preview's width never goes negative when the columns fill the gap.
		this.previewRight = Math.max(this.previewLeft, this.rightFrameLeft - PREVIEW_GUTTER);
	}

	/** Draws the two column frames and, when there is room, the preview frame. */
	public void columnFrames(EditorPainter ctx) {
		ctx.panel(this.leftFrameLeft, this.frameTop, this.leftFrameRight, this.frameBottom);
		ctx.panel(this.rightFrameLeft, this.frameTop, this.rightFrameRight, this.frameBottom);
		if (this.previewVisible)
			ctx.frame(this.previewLeft, this.previewTop, this.previewRight, this.previewBottom);
	}

	/**
	 * Fits both columns and the preview into the available width.
	 *
	 * <p>The columns shrink toward their minimum widths to leave the preview at least {@link #MIN_PREVIEW_WIDTH}. When
	 * that is not enough, the preview is hidden and the columns split what remains.
	 */
	private void shareWidth(int span) {
		this.previewVisible = true;
		this.leftWidth = LEFT_WIDTH;
		this.rightWidth = RIGHT_WIDTH;

		// At MAX_WIDTH, span 550 leaves 514, and the deficit is 48 - (514 - 300) = -166, so
		// nothing shrinks. Shrinking starts once contentWidth drops below 394.
		int forColumns = span - 2 * LEFT_X - 2 * PREVIEW_GUTTER;
		int deficit = MIN_PREVIEW_WIDTH - (forColumns - this.leftWidth - this.rightWidth);
		if (deficit <= 0)
			return;

		int leftSlack = LEFT_WIDTH - MIN_LEFT_WIDTH;
		int rightSlack = RIGHT_WIDTH - MIN_RIGHT_WIDTH;
		if (deficit <= leftSlack + rightSlack) {
			// the right column gives up its share of the deficit, rounded up
			int fromRight = Math.min(rightSlack, (deficit * rightSlack + leftSlack + rightSlack - 1) / (leftSlack + rightSlack));
			this.rightWidth -= fromRight;
			// The left column covers the rest of the deficit, up to its own slack. With slacks 26
			// and 40, a deficit of 33 takes 20 from the right and 13 from the left.
			this.leftWidth -= Math.min(leftSlack, deficit - fromRight);
			return;
		}

		this.previewVisible = false;
		this.leftWidth = LEFT_WIDTH;
		this.rightWidth = RIGHT_WIDTH;
		// Without a preview, only one GAP separates the columns. An overflow is split with the
		// left taking the odd pixel, and neither width drops below 1.
		int overflow = this.leftWidth + this.rightWidth - (span - 2 * LEFT_X - GAP);
		if (overflow > 0) {
			this.leftWidth = Math.max(1, this.leftWidth - (overflow + 1) / 2);
			this.rightWidth = Math.max(1, this.rightWidth - overflow / 2);
		}
	}

	/** Draws a thin rule on either side of the title, stopping short of the help button. */
	public void titleRules(EditorPainter ctx, class_327 textRenderer, class_2561 title) {
		int middle = this.guiLeft + this.contentWidth / 2;
		int ruleY = this.guiTop + 12;
		// The title's half width plus 8 px of clearance on each side.
		int halfTitle = textRenderer.method_27525(title) / 2 + 8;
		int left = this.guiLeft + LEFT_X - GROUP_GAP;
		// The right rule ends HELP_SIZE + GROUP_GAP short of the frame edge, leaving room for the
		// help button.
		int right = this.guiLeft + this.contentWidth - LEFT_X + FRAME_PAD - HELP_SIZE - GROUP_GAP;
		// Each side is drawn only when it would have positive length.
		if (middle - halfTitle > left)
			ctx.rule(left, ruleY, middle - halfTitle - left);
		if (right > middle + halfTitle)
			ctx.rule(middle + halfTitle, ruleY, right - middle - halfTitle);
	}

	/** The "?" button's slot, flush with the right frame's edge and vertically centred on the title rule. */
	public Slot helpButton() {
		int right = this.guiLeft + this.contentWidth - LEFT_X + FRAME_PAD;
		// The button's top is half its size above guiTop + 12, the same y the title rules use.
		return new Slot(right - HELP_SIZE, this.guiTop + 12 - HELP_SIZE / 2, HELP_SIZE, HELP_SIZE);
	}

	/** The title's y position. */
	public int titleY() {
		return this.guiTop + 8;
	}

	/** The centre line of the content area, where the title draws. */
	public int titleCenterX() {
		return this.guiLeft + this.contentWidth / 2;
	}

	/** Opens a cursor at the top of the left column's frame. */
	public Column leftColumn(EditorPainter ctx, int scroll) {
		// Subtracting scroll moves every row up as the column scrolls. ColumnScroller.end adds it
		// back to measure content.
		return new Column(ctx, this.leftColumnX, this.leftWidth, this.frameTop + FRAME_PAD - scroll, this);
	}

	/** Opens a cursor at the top of the right column's frame. */
	public Column rightColumn(EditorPainter ctx, int scroll) {
		return new Column(ctx, this.rightColumnX, this.rightWidth, this.frameTop + FRAME_PAD - scroll, this);
	}

	/** The vertical band the column scroller may draw widgets into: the frame's interior, inset by its stroke. */
	public int viewTop() {
		// Inset 1 px on each side, so widgets never paint over the frame's stroke.
		return this.frameTop + 1;
	}

	public int viewBottom() {
		return this.frameBottom - 1;
	}

	public int viewHeight() {
		// This is the full frame height, 2 px taller than viewBottom - viewTop.
		return this.frameBottom - this.frameTop;
	}

	/** A resolved widget slot: its position and size, detached from the column that produced it. */
	public record Slot(int x, int y, int width, int height) {
	}

	/**
	 * A vertical cursor over one column of the grid. It hands out slots for controls, draws headings and dividers through
	 * the shared {@link EditorPainter}, and keeps the spacing between rows and groups in one place.
	 */
	public static final class Column {
		private final EditorPainter painter;
		private final EditorLayout layout;
		private final int x;
		private final int width;
		private int cursorY;
		private boolean afterRow;

		private Column(EditorPainter ctx, int x, int width, int top, EditorLayout layout) {
			this.painter = ctx;
			this.layout = layout;
			this.x = x;
			this.width = width;
			this.cursorY = top;
		}

		public int x() {
			return this.x;
		}

		public int width() {
			return this.width;
		}

		public int cursorY() {
			return this.cursorY;
		}

		/** Places the cursor at {@code y}, starting a fresh group there. */
		public void moveTo(int y) {
			this.cursorY = y;
			// Clearing afterRow means a heading placed right after the jump adds no group gap.
			this.afterRow = false;
		}

		/** Draws a heading at the cursor, then inserts the fixed gap between the title and its fields. */
		public void heading(class_2561 text) {
			this.heading(text, false);
		}

		public void heading(class_2561 text, boolean centered) {
			this.breakGroup(EditorLayout.GROUP_GAP);
			this.painter.heading(text, this.x, this.cursorY, this.width, centered);
			this.cursorY += EditorLayout.HEADING_HEIGHT;
		}

		/** Draws a divider and advances past it plus its gap. */
		public void divider() {
			this.breakGroup(EditorLayout.GROUP_GAP);
			this.painter.rule(this.x, this.cursorY, this.width);
			this.cursorY += EditorLayout.GRID_GUTTER;
		}

		/** Draws a rule between two x positions — a divider that stops short of the column's edges. */
		public void splitRule(int left, int right) {
			this.breakGroup(EditorLayout.SPLIT_GAP);
			this.painter.rule(left, this.cursorY, right - left);
			// A split rule has SPLIT_GAP of air above it (after a row) and SPLIT_GAP + 1 below,
			// the extra pixel being the rule itself.
			this.cursorY += EditorLayout.SPLIT_GAP + 1;
		}

		/** Reserves a full-width {@link EditorLayout#ROW_HEIGHT}-tall control slot and advances past it. */
		public Slot full() {
			return this.full(EditorLayout.ROW_HEIGHT);
		}

		/** Reserves a full-width slot of {@code height} when the control is not a standard row. */
		public Slot full(int height) {
			Slot slot = new Slot(this.x, this.cursorY, this.width, height);
			this.advance(height);
			return slot;
		}

		/** Reserves three cells for GAP-separated button triples, absorbing any integer remainder in the last. */
		public Slot[] thirds() {
			int third = this.layout.thirdWidth;
			Slot[] slots = {new Slot(this.x, this.cursorY, third, EditorLayout.ROW_HEIGHT), new Slot(this.x + third + EditorLayout.GAP, this.cursorY, third, EditorLayout.ROW_HEIGHT), new Slot(this.x + 2 * (third + EditorLayout.GAP), this.cursorY, this.layout.thirdWidthLast, EditorLayout.ROW_HEIGHT)};
			this.advance(EditorLayout.ROW_HEIGHT);
			return slots;
		}

		/**
		 * Reserves three cells: the first two each take {@code tenths}/10 of the usable width, the last takes the rest,
		 * so the row always spans the full column width.
		 */
		public Slot[] thirds(int tenths) {
			// The last cell absorbs the rounding. Width 190 with tenths 3 gives narrow 182 * 3 /
			// 10 = 54 and wide 182 - 108 = 74, which with the gaps spans exactly 190.
			int narrow = (this.width - 2 * EditorLayout.GAP) * tenths / 10;
			int wide = this.width - 2 * EditorLayout.GAP - 2 * narrow;
			Slot[] slots = {new Slot(this.x, this.cursorY, narrow, EditorLayout.ROW_HEIGHT), new Slot(this.x + narrow + EditorLayout.GAP, this.cursorY, narrow, EditorLayout.ROW_HEIGHT), new Slot(this.x + 2 * (narrow + EditorLayout.GAP), this.cursorY, wide, EditorLayout.ROW_HEIGHT)};
			this.advance(EditorLayout.ROW_HEIGHT);
			return slots;
		}

		/** Reserves a two-cell row: a left slot of {@code firstWidth} and the remainder of the column. */
		public Slot[] split(int firstWidth) {
			// The second cell takes whatever the first cell and GAP leave of the column.
			Slot[] slots = {new Slot(this.x, this.cursorY, firstWidth, EditorLayout.ROW_HEIGHT), new Slot(this.x + firstWidth + EditorLayout.GAP, this.cursorY, this.width - EditorLayout.GAP - firstWidth, EditorLayout.ROW_HEIGHT)};
			this.advance(EditorLayout.ROW_HEIGHT);
			return slots;
		}

		private void advance(int height) {
			// Every slot leaves a ROW_GAP behind it. breakGroup later widens that gap when a new
			// group follows.
			this.cursorY += height + EditorLayout.ROW_GAP;
			this.afterRow = true;
		}

		/** Replaces the tight post-row gap with {@code air}, so a following group reads as its own. */
		private void breakGroup(int air) {
			if (this.afterRow)
				this.cursorY += air - EditorLayout.ROW_GAP;
			this.afterRow = false;
		}
	}
}
