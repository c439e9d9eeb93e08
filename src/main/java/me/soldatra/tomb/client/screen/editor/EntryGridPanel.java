package me.soldatra.tomb.client.screen.editor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.soldatra.tomb.TOMBServer;
import me.soldatra.tomb.config.ConfigHandler;
import me.soldatra.tomb.config.ToolEntry;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3532;

/** The entry list panel: a scrollable icon grid plus the add-from-inventory picker that replaces it while open. */
public final class EntryGridPanel {

    /** Result of a press: the grid was not hit, was hit, or hit a cell and needs a rebuild. */
    public enum Press { IGNORED, HANDLED, REBUILD }

    private static final int COLOR_SELECTED = 0x66FFFFFF;
    private static final int COLOR_HOVERED = 0x33FFFFFF;
    private static final int COLOR_TRACK = 0x66000000;
    private static final int COLOR_THUMB = 0xFFA0A0A0;
    /** The dim veil over a disabled entry's icon. */
    private static final int COLOR_DISABLED_VEIL = 0x99101010;
    /** Question-mark placeholder drawn for an unresolvable item id. */
    private static final int COLOR_PLACEHOLDER = 0xFF808080;
    /** Notice shown when the picker is empty or no entry matches the search. */
    private static final int COLOR_EMPTY = 0xFFB0B0B0;
    /** Mark under an entry whose icon cycles through its group. */
    private static final int COLOR_GROUP = 0xFFFFAA00;
    /** How long an idle icon shows one group member before moving to the next. */
    private static final long CYCLE_MS = 1000L;

    private final EditorSession session;

    // Rectangle and geometry, reset on every rebuild.
    private int left;
    private int top;
    private int right;
    private int bottom;
    private int columns = 1;
    private int rows = 1;
    private int cellsLeft;
    private int cellsTop;
    private int scroll;
    private boolean draggingScrollbar;
    private int dragFrom = -1;

    private boolean pickerOpen;
    private final List<class_1799> pickerStacks = new ArrayList<>();
    /**
     * {@link EditorSession} indices matching the search, in order. Drag and click
     * act on real entries, so the grid is always a filtered view of the full list,
     * never a compacted copy.
     */
    private final List<Integer> shown = new ArrayList<>();
    private String query = "";
    /** Built items per entry, cleared on layout and rebuilt when the entry changes, rather than once per frame. */
    private final Map<ToolEntry, class_1799> iconCache = new IdentityHashMap<>();
    private final Map<ToolEntry, String> iconKey = new IdentityHashMap<>();
    /** Decoded group members by id, so cycled icons render without a load per frame. */
    private final Map<String, class_1799> groupIcons = new HashMap<>();
    /** Per-entry cycle clock while hovered: the time at which idle cycling resumes. */
    private final Map<ToolEntry, Long> cycleResume = new IdentityHashMap<>();

    public EntryGridPanel(EditorSession session) {
        this.session = session;
    }

    /** Whether the inventory picker owns the grid. */
    public boolean pickerOpen() {
        return pickerOpen;
    }

    public String query() {
        return query;
    }

    /** Sets the filter and rebuilds the visible list. */
    public void search(String value) {
        query = value;
        scroll = 0;
        refilter();
    }

    /** Rebuilds {@link #shown}: empty query shows everything, otherwise the entries that match it. */
    private void refilter() {
        shown.clear();
        String needle = query.trim().toLowerCase(Locale.ROOT);
        List<ToolEntry> entries = session.entries();
        for (int i = 0; i < entries.size(); i++) {
            if (needle.isEmpty() || matches(entries.get(i), needle)) shown.add(i);
        }
    }

    /** Matches the search box against item ids, single and grouped, and against the rendered names. */
    private boolean matches(ToolEntry entry, String needle) {
        String id = entry.getItemId() == null ? "" : entry.getItemId();
        if (id.toLowerCase(Locale.ROOT).contains(needle)) return true;
        if (nameContains(icon(entry), needle)) return true;
        for (String member : ConfigHandler.itemList(entry.getScope())) {
            if (ConfigHandler.memberId(member).contains(needle) || nameContains(groupIcon(member), needle)) return true;
        }
        return false;
    }

    /** Whether the rendered item's display name contains the needle. */
    private static boolean nameContains(class_1799 stack, String needle) {
        return !stack.method_7960() && stack.method_7964().getString().toLowerCase(Locale.ROOT).contains(needle);
    }

    private boolean filtered() {
        return !query.isBlank();
    }

    private ToolEntry entryOf(int cell) {
        return session.entries().get(shown.get(cell));
    }

    /** Lays out the grid between {@code top} and the button row, then reframes it and clamps scrolling. */
    public void layout(EditorLayout layout, int top, int buttonsTop, EditorPainter painter) {
        // Entries can be added, removed or retargeted between rebuilds.
        iconCache.clear();
        iconKey.clear();
        this.left = layout.leftColumnX;
        this.top = top;
        this.right = layout.leftColumnX + layout.leftWidth;
        // Besides the 6 px scrollbar, 2 px go to the frame's left and right borders. A 120 px
        // column leaves 112 px, which fits 6 cells of 18 px.
        int cellsWidth = layout.leftWidth - 2 - 6; // 6 px reserved for the scrollbar
        columns = Math.max(1, cellsWidth / EditorLayout.CELL_SIZE);
        // Height runs from the frame top to 5 px above the buttons, less 2 px of borders, in whole
        // 18 px rows. There is never less than one row, even when the space is too short.
        rows = Math.max(1, (buttonsTop - 5 - top - 2) / EditorLayout.CELL_SIZE);
        // Leftover width is split evenly on both sides. With 120 px and 6 columns, (118 - 108) / 2
        // = 5, so cells start 6 px in from the frame.
        cellsLeft = left + 1 + (right - left - 2 - columns * EditorLayout.CELL_SIZE) / 2;
        cellsTop = top + 1;
        // The frame reaches 5 px above the buttons, or lower if the single forced row needs more
        // room.
        this.bottom = Math.max(top + rows * EditorLayout.CELL_SIZE + 2, buttonsTop - 5);
        painter.frame(left, top, right, bottom);
        refilter();
        // The picker has its own list and scroll, so session indices mean nothing there.
        if (!pickerOpen) scrollToSelected();
    }

    public void openPicker(class_310 client) {
        pickerStacks.clear();
        pickerStacks.addAll(EditorSession.inventoryStacks(client));
        scroll = 0;
        pickerOpen = true;
    }

    public void closePicker() {
        pickerOpen = false;
        pickerStacks.clear();
        scroll = 0;
    }

    /** Starts a drag on the grid or its scrollbar, activating the entry under the cursor. */
    public Press mousePressed(double mouseX, double mouseY, int button) {
        // Cleared on every press, so a press that misses an entry never continues an earlier drag.
        dragFrom = -1;
        if (button == 0 && overScrollbar(mouseX, mouseY)) {
            draggingScrollbar = true;
            scrollFromMouse(mouseY);
            return Press.HANDLED;
        }
        draggingScrollbar = false;
        if (button != 0 || !over(mouseX, mouseY)) return Press.IGNORED;
        int cell = entryAt(mouseX, mouseY);
        if (cell < 0) return Press.IGNORED;
        if (pickerOpen) {
            // The stack is read before closePicker clears the list it comes from.
            class_1799 chosen = pickerStacks.get(cell);
            closePicker();
            session.addFromStack(chosen);
            return Press.REBUILD;
        }
        session.select(shown.get(cell));
        // In a filtered grid cells aren't entry indices, so a drag there would move the wrong rows.
        dragFrom = filtered() ? -1 : session.index();
        return Press.REBUILD;
    }

    /** Drags the scrollbar or moves the selected entry toward the cursor; keeps it selected. */
    public boolean mouseDragged(double mouseX, double mouseY, int button) {
        if (button != 0) return false;
        if (draggingScrollbar) {
            scrollFromMouse(mouseY);
            return true;
        }
        if (dragFrom >= 0 && !pickerOpen) {
            int target = dropTargetAt(mouseX, mouseY);
            if (target >= 0 && target != dragFrom) {
                session.move(dragFrom, target);
                // After the move the selected entry sits at target, so the next step of the drag
                // starts from there.
                dragFrom = target;
                scrollToSelected();
            }
            return true;
        }
        return false;
    }

    /** Scrolls one row per wheel notch, clamped to the content. */
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollY) {
        if (!over(mouseX, mouseY)) return false;
        int max = Math.max(0, rowCount() - rows);
        // A positive wheel value scrolls up. signum makes every event move exactly one row,
        // whatever its size.
        scroll = class_3532.method_15340(scroll - (int) Math.signum(scrollY), 0, max);
        return true;
    }

    /** Whether the point is inside the grid's frame. */
    public boolean over(double mouseX, double mouseY) {
        return mouseX >= left && mouseX < right && mouseY >= top && mouseY < bottom;
    }

    private boolean overScrollbar(double mouseX, double mouseY) {
        // The scrollbar only takes clicks when rows overflow. Its area is the strip between the
        // last column and the frame's right edge.
        return rowCount() > rows && mouseX >= cellsLeft + columns * EditorLayout.CELL_SIZE && mouseX <= right && mouseY >= top && mouseY <= bottom;
    }

    /** Cell index under the cursor, or -1 off the grid or past the last cell. */
    private int entryAt(double mouseX, double mouseY) {
        int cell = cellAt(mouseX, mouseY);
        return cell >= 0 && cell < cellCount() ? cell : -1;
    }

    /**
     * A position to drop the dragged entry at, clamped to the last real entry so the
     * row after the list never marks itself as the destination, or -1 off the grid.
     */
    private int dropTargetAt(double mouseX, double mouseY) {
        int cell = cellAt(mouseX, mouseY);
        // A drag only starts in an unfiltered grid, where cell and entry indices agree. That makes
        // this clamp a valid entry index.
        return cell < 0 ? -1 : Math.min(cell, session.entries().size() - 1);
    }

    /**
     * The addressed cell — a real entry, or an empty cell just past the list that
     * accepts a drop at the end — or -1 off the grid.
     */
    private int cellAt(double mouseX, double mouseY) {
        int column = (int) Math.floor((mouseX - cellsLeft) / EditorLayout.CELL_SIZE);
        int row = (int) Math.floor((mouseY - cellsTop) / EditorLayout.CELL_SIZE);
        // row == rows is accepted because render draws one extra, partly clipped row below the
        // last full one.
        if (column < 0 || column >= columns || row < 0 || row > rows) return -1;
        return (scroll + row) * columns + column;
    }

    /** Maps the cursor's height on the scrollbar track to a scroll offset. */
    private void scrollFromMouse(double mouseY) {
        int total = rowCount();
        int max = Math.max(0, total - rows);
        if (max == 0) {
            scroll = 0;
            return;
        }
        int trackHeight = bottom - top - 2;
        // The thumb is at least 6 px. Track 100, rows 5 and total 20 give 25 px, a span of 75 and
        // max 15.
        int thumbHeight = Math.max(6, trackHeight * rows / total);
        double span = trackHeight - thumbHeight;
        // The offset centres the thumb on the cursor. In that example, a cursor 50 px into the
        // track gives 37.5 / 75 * 15 = 7.5, which rounds to scroll 8.
        double offset = mouseY - (top + 1) - thumbHeight / 2.0;
        scroll = span <= 0 ? 0 : class_3532.method_15340((int) Math.round(offset / span * max), 0, max);
    }

    /** Scrolls just far enough to bring the selected entry's row into view. */
    private void scrollToSelected() {
        int max = Math.max(0, rowCount() - rows);
        // The selection may be filtered out, in which case the rows stay where they are.
        int position = shown.indexOf(session.index());
        if (position >= 0) {
            int row = position / columns;
            if (row < scroll) scroll = row;
            if (row >= scroll + rows) scroll = row - rows + 1;
        }
        // The clamp also runs when nothing moved, because the list may have shrunk under the
        // current scroll.
        scroll = class_3532.method_15340(scroll, 0, max);
    }

    private int cellCount() {
        return pickerOpen ? pickerStacks.size() : shown.size();
    }

    private int rowCount() {
        // This is a ceiling division: 7 cells in 3 columns take 3 rows, and 0 cells take 0 rows.
        return (cellCount() + columns - 1) / columns;
    }

    private class_1799 stackAt(int cell) {
        return pickerOpen ? pickerStacks.get(cell) : icon(entryOf(cell));
    }

    /** The entry's built stack, cached until anything it is built from changes. */
    private class_1799 icon(ToolEntry entry) {
        // The key holds every input the stack is built from, so a change to any of them rebuilds
        // the stack on the next lookup.
        String key = entry.getItemId() + "|" + entry.getComponents() + entry.isMatchName()
                + entry.isMatchModelData() + entry.isMatchItemModel();
        if (!key.equals(iconKey.get(entry))) {
            iconKey.put(entry, key);
            iconCache.put(entry, ConfigHandler.buildStack(entry));
        }
        return iconCache.get(entry);
    }

    /** Tooltip for the hovered cell: the item's tooltip, with a member count line for grouped entries. */
    public void drawTooltip(EditorPainter painter, int cell, int mouseX, int mouseY) {
        if (pickerOpen) {
            painter.itemTooltip(pickerStacks.get(cell), List.of(), mouseX, mouseY);
            return;
        }
        ToolEntry entry = entryOf(cell);
        String id = entry.getItemId();
        if (id == null || id.isEmpty()) {
            painter.tooltip(TOMBServer.text("editor.entry.empty"), mouseX, mouseY);
            return;
        }
        class_1799 stack = icon(entry);
        if (stack.method_7960()) {
            painter.tooltip(class_2561.method_43470(id).method_27692(class_124.field_1080), mouseX, mouseY);
            return;
        }
        List<String> group = groupOf(cell);
        List<class_2561> extra = group.isEmpty() ? List.of()
                : List.of(TOMBServer.text("editor.entry.more", group.size() - 1)
                        .method_27692(class_124.field_1080));
        painter.itemTooltip(stack, extra, mouseX, mouseY);
    }

    /** The item ids of a cell's group scope, or empty for a single item or while the picker is open. */
    private List<String> groupOf(int cell) {
        if (pickerOpen) return List.of();
        List<String> ids = ConfigHandler.itemList(entryOf(cell).getScope());
        return ids.size() > 1 ? ids : List.of();
    }

    /** One group member's stack, built once per id. */
    private class_1799 groupIcon(String id) {
        // Unlike iconCache this is never cleared, since one member id always builds the same
        // stack.
        return groupIcons.computeIfAbsent(id, ConfigHandler::stackOf);
    }

    /** Draws the scrollbar and cells; returns the hovered cell index or -1. */
    public int render(EditorPainter painter, int mouseX, int mouseY) {
        drawScrollbar(painter);
        int hovered = over(mouseX, mouseY) ? entryAt(mouseX, mouseY) : -1;

        // Returning -1 means no tooltip is requested for a grid that isn't drawn. An empty list
        // with no filter still draws its empty frame.
        if (pickerOpen && pickerStacks.isEmpty()) {
            painter.centeredWrapped(TOMBServer.text("editor.picker.empty"), left + 2, right - 2, top + 6, COLOR_EMPTY);
            return -1;
        }
        if (!pickerOpen && shown.isEmpty() && filtered()) {
            painter.centeredWrapped(TOMBServer.text("editor.entries.no_match"), left + 2, right - 2, top + 6, COLOR_EMPTY);
            return -1;
        }
        // The clip keeps the extra row from spilling out of the frame.
        painter.scissorOn(left + 1, top + 1, right - 1, bottom - 1);
        int count = cellCount();
        // Rows go up to rows inclusive, so a partly visible row fills the space below the last
        // full one.
        for (int row = 0; row <= rows; row++) {
            for (int column = 0; column < columns; column++) {
                int cell = (scroll + row) * columns + column;
                if (cell >= count) break;
                drawCell(painter, cell, cellsLeft + column * EditorLayout.CELL_SIZE, cellsTop + row * EditorLayout.CELL_SIZE, hovered);
            }
        }
        painter.scissorOff();
        return hovered;
    }

    private void drawScrollbar(EditorPainter painter) {
        int total = rowCount();
        // Content that fits gets no scrollbar. This also keeps total - rows nonzero in the
        // division below.
        if (total <= rows) return;
        int trackX = right - 4;
        int trackHeight = bottom - top - 2;
        painter.fill(trackX, top + 1, right - 1, bottom - 1, COLOR_TRACK);
        int thumbHeight = Math.max(6, trackHeight * rows / total);
        // The thumb moves over the track less its own height. For example, scroll 8 of max 15 with
        // a 75 px span puts it 40 px down.
        int thumbY = top + 1 + (trackHeight - thumbHeight) * scroll / (total - rows);
        painter.fill(trackX, thumbY, right - 1, thumbY + thumbHeight, COLOR_THUMB);
    }

    /**
     * The icon a grouped entry shows this frame: its own while hovered and for
     * {@link #CYCLE_MS} after, otherwise the next group member, advanced once per
     * {@link #CYCLE_MS}.
     */
    private class_1799 cycledIcon(ToolEntry entry, List<String> group, class_1799 own, boolean hovered) {
        long now = System.currentTimeMillis();
        if (hovered) {
            cycleResume.put(entry, now + CYCLE_MS);
            return own;
        }
        long resume = cycleResume.getOrDefault(entry, 0L);
        if (now < resume) return own;
        // An id that is missing from the group counts as position 0.
        int start = Math.max(0, group.indexOf(entry.getItemId()));
        // The + 1 makes the first member shown after the pause the next one, not the entry's own.
        int step = (int) ((now - resume) / CYCLE_MS) + 1;
        String member = group.get((start + step) % group.size());
        // The entry's own id shows its own built stack rather than the plain member.
        return member.equals(entry.getItemId()) ? own : groupIcon(member);
    }

    private void drawCell(EditorPainter painter, int cell, int x, int y, int hovered) {
        int size = EditorLayout.CELL_SIZE;
        // Selection takes priority over hover. The picker has no selection, so only hover shows
        // there.
        if (!pickerOpen && shown.get(cell) == session.index()) {
            painter.fill(x, y, x + size, y + size, COLOR_SELECTED);
        } else if (cell == hovered) {
            painter.fill(x, y, x + size, y + size, COLOR_HOVERED);
        }
        class_1799 stack = stackAt(cell);
        List<String> group = groupOf(cell);
        if (!group.isEmpty()) stack = cycledIcon(entryOf(cell), group, stack, cell == hovered);
        if (stack.method_7960()) {
            painter.centeredText(class_2561.method_43470("?"), x + size / 2, y + 5, COLOR_PLACEHOLDER);
        } else {
            painter.item(stack, x + 1, y + 1);
        }
        // Underline marks a grouped entry.
        if (!group.isEmpty()) {
            painter.fill(x + 1, y + size - 1, x + size - 1, y + size, COLOR_GROUP);
        }
        // The veil is drawn last so it dims both the icon and the group underline.
        if (!pickerOpen && !entryOf(cell).isEnabled()) {
            painter.overlayFill(x, y, x + size, y + size, COLOR_DISABLED_VEIL);
        }
    }
}
