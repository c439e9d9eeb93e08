package me.soldatra.tomb.client.screen.editor;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_3532;

/**
 * A scrolling pick-one list over a trigger button. Sized to what the values need, flipped
 * up when it would cross the bottom edge, drawn in the raised layer so it floats over
 * whatever is below.
 *
 * <p>With {@code remembersChoice} the list keeps the picked value as its chosen one and
 * opens scrolled to it; without, nothing is highlighted as chosen.
 */
public final class ListDropdown {
    private static final int COLOR_BACKDROP = 0xF0100010;
    private static final int COLOR_BORDER = 0xFF808080;
    private static final int COLOR_HOVERED = 0x66ffffff;
    private static final int COLOR_CHOSEN = 0x33ffffff;
    private static final int COLOR_LABEL = 0xffb0b0b0;
    private static final int COLOR_LABEL_CHOSEN = 0xffffffff;
    private static final int COLOR_THUMB = 0xffA0A0A0;

    /**
     * Also capped by what fits on the screen.
     */
    private static final int MAX_ROWS = 15;
    private static final int THUMB_WIDTH = 2;

    private boolean open;
    private int left;
    private int top;
    private int right;
    private int bottom;
    private int visibleRows;
    private int scroll;

    private List<String> values = List.of();
    /** The highlighted value and the scroll target; empty when choices are not remembered. */
    private String chosen = "";
    private boolean remembersChoice = true;
    private Function<String, class_2561> labels = class_2561::method_43470;
    private Consumer<String> onPick = ignored -> {};
    private class_339 owner;

    public boolean open() {
        return open;
    }

    /**
     * Reopening always recentres on the chosen value, dropping any earlier scroll.
     */
    public void toggle() {
        open = !open;
        if (open) {
            scrollToChosen();
        }
    }

    public void close() {
        open = false;
    }

    /**
     * Sizes and places the list over {@code owner}'s rectangle.
     *
     * @param remembersChoice whether the list keeps {@code chosen} and later picks as its
     *                        own chosen value.
     */
    public void layout(class_339 owner, int screenHeight,
                       List<String> values, String chosen, boolean remembersChoice,
                       Function<String, class_2561> labels, Consumer<String> onPick) {
        this.owner = owner;
        this.values = values;
        this.remembersChoice = remembersChoice;
        // Cleared so that no row is highlighted and the list opens at the top.
        this.chosen = remembersChoice ? chosen : "";
        this.labels = labels;
        this.onPick = onPick;

        // Rows are 12 px inside a 1 px border. A 240 px screen fits 19 rows, capped to 15, for a
        // height of 182.
        int fitting = Math.max(1, (screenHeight - 2) / EditorLayout.DROPDOWN_ROW_HEIGHT);
        // Never below one row, even for an empty list.
        visibleRows = Math.max(1, Math.min(values.size(), Math.min(MAX_ROWS, fitting)));
        int height = visibleRows * EditorLayout.DROPDOWN_ROW_HEIGHT + 2;

        left = owner.method_46426();
        right = owner.method_46426() + owner.method_25368();
        int below = owner.method_46427() + owner.method_25364();
        // Below the trigger is tried first, then above it. When neither fits, the list is pinned
        // as low as it fits, never above the screen's top.
        if (below + height <= screenHeight) {
            top = below;
        } else if (owner.method_46427() - height >= 0) {
            top = owner.method_46427() - height;
        } else {
            top = Math.max(0, screenHeight - height);
        }
        bottom = top + height;

        scrollToChosen();
    }

    private void scrollToChosen() {
        int at = values.indexOf(chosen);
        // The chosen row is centred: index 20 with 15 rows scrolls to 13, clamped. An unknown
        // value opens at the top.
        scroll = class_3532.method_15340(at < 0 ? 0 : at - visibleRows / 2, 0, maxScroll());
    }

    private int maxScroll() {
        return Math.max(0, values.size() - visibleRows);
    }

    public boolean over(double mouseX, double mouseY) {
        return open && mouseX >= left && mouseX < right && mouseY >= top && mouseY < bottom;
    }

    /** @return true if the click was the list's business -- a pick, the trigger, or dismissal. */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!open) {
            return false;
        }
        boolean onList = over(mouseX, mouseY);
        // Any click closes the list, including one that picks.
        open = false;
        // A non-left click on the list closes it without picking and may fall through.
        if (button == 0 && onList) {
            String picked = valueAt(mouseY);
            if (picked != null) {
                if (remembersChoice) {
                    chosen = picked;
                }
                onPick.accept(picked);
            }
            return true;
        }
        // Falling through hands the click to the widget beneath; a click on the trigger
        // itself is what closed the list, and letting it fall through would reopen it.
        return owner != null && owner.method_25405(mouseX, mouseY);
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollY) {
        if (!over(mouseX, mouseY)) {
            return false;
        }
        scroll = class_3532.method_15340(scroll - (int) Math.signum(scrollY), 0, maxScroll());
        return true;
    }

    private String valueAt(double mouseY) {
        // The cast truncates toward zero, so the 1 px border above row 0 picks row 0. The border
        // below maps past the last row and picks nothing.
        int row = (int) ((mouseY - top - 1) / EditorLayout.DROPDOWN_ROW_HEIGHT);
        if (row < 0 || row >= visibleRows) {
            return null;
        }
        int index = scroll + row;
        return index < values.size() ? values.get(index) : null;
    }

    /** Draws the open list on the raised layer. */
    public void render(EditorPainter painter, int mouseX, int mouseY) {
        // An empty list draws nothing, yet while open it still covers its rectangle for clicks.
        if (!open || values.isEmpty()) {
            return;
        }
        // Every raise must be matched by the lower at the end.
        painter.raise();
        painter.overlayFill(left, top, right, bottom, COLOR_BACKDROP);
        boolean scrolls = values.size() > visibleRows;
        // Text stops short of the thumb when one is drawn.
        int textRight = scrolls ? right - 2 - THUMB_WIDTH - 1 : right - 2;
        for (int row = 0; row < visibleRows && scroll + row < values.size(); row++) {
            int rowY = top + 1 + row * EditorLayout.DROPDOWN_ROW_HEIGHT;
            drawRow(painter, values.get(scroll + row), rowY, textRight, mouseX, mouseY);
        }
        if (scrolls) {
            drawThumb(painter);
        }
        painter.drawBorder(left, top, right, bottom, COLOR_BORDER);
        painter.lower();
    }

    private void drawRow(EditorPainter painter, String value, int rowY, int textRight, int mouseX, int mouseY) {
        int rowBottom = rowY + EditorLayout.DROPDOWN_ROW_HEIGHT;
        boolean hovered = mouseX >= left && mouseX < right && mouseY >= rowY && mouseY < rowBottom;
        boolean picked = value.equals(chosen);
        // Hover wins over the chosen highlight. The chosen label stays bright either way.
        if (hovered) {
            painter.overlayFill(left + 1, rowY, right - 1, rowBottom, COLOR_HOVERED);
        } else if (picked) {
            painter.overlayFill(left + 1, rowY, right - 1, rowBottom, COLOR_CHOSEN);
        }
        painter.scrollingText(labels.apply(value), left + 5, rowY, textRight, rowBottom,
                rowY + 2, picked ? COLOR_LABEL_CHOSEN : COLOR_LABEL);
    }

    private void drawThumb(EditorPainter painter) {
        int trackHeight = bottom - top - 2;
        int thumbHeight = Math.max(6, trackHeight * visibleRows / values.size());
        // maxScroll is positive here because the thumb is only drawn when the list scrolls.
        int thumbY = top + 1 + (trackHeight - thumbHeight) * scroll / maxScroll();
        painter.overlayFill(right - THUMB_WIDTH - 1, thumbY, right - 1, thumbY + thumbHeight, COLOR_THUMB);
    }
}
