/*
 * Keeps a set of chosen member ids for one tool entry and lets the user toggle entries in it by
 * clicking cells in a scrolling grid. open seeds that set from the entry's anchor item and its
 * configured item list, and result turns it into the config scope string. build lays out tabs,
 * search field, grid and bottom buttons, then calls refresh, which fills the shown list from the
 * current tab filtered by the query. render and the mouse handlers read shown, scroll, columns and
 * rows, so build must have run before them. Registry item ids are cached once for all instances;
 * icons and lowercased names are cached per instance.
 */
package me.soldatra.tomb.client.screen.editor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Consumer;

import me.soldatra.tomb.TOMBServer;
import me.soldatra.tomb.config.ConfigHandler;
import me.soldatra.tomb.config.ItemDiscriminator;
import me.soldatra.tomb.config.ToolEntry;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_5250;
import net.minecraft.class_7923;

/**
 * A full-width item picker panel: tabbed item lists, a search field and a grid of cells
 * that toggle membership in the picked set, committed or dropped with Done and Cancel.
 */
public final class ItemPickerPanel {
    /**
     * Each tab's key is a translation key; its button tooltip uses the same key with ".tooltip"
     * appended.
     */
    public enum Tab {
        SELECTED("editor.items.tab.selected"),
        INVENTORY("editor.items.tab.inventory"),
        ALL("editor.items.tab.all"),
        MOD("editor.items.tab.mod");

        private final String key;

        Tab(String key) {
            this.key = key;
        }
    }

    private static final int COLOR_HOVERED = 0x33FFFFFF;
    private static final int COLOR_CHOSEN = 0x5533CC33;
    private static final int COLOR_CHOSEN_BORDER = 0xFF55FF55;
    private static final int COLOR_TRACK = 0x66000000;
    private static final int COLOR_THUMB = 0xFFA0A0A0;
    private static final int COLOR_EMPTY = 0xFFB0B0B0;
    private static final int COLOR_COUNT = 0xFFE0E0E0;
    private static final int COLOR_PLACEHOLDER = 0xFF808080;

    private static final int BUTTON_WIDTH = 70;

    private final class_310 minecraft;
    private final ListDropdown modDropdown = new ListDropdown();
    /**
     * Insertion order is kept, so the Selected tab lists the anchor first, then the configured
     * members, then later picks; a repeated add is ignored.
     */
    private final Set<String> chosen = new LinkedHashSet<>();
    private final List<Cell> shown = new ArrayList<>();
    /**
     * The stack a member was ticked with, so the Selected tab keeps showing an inventory stack
     * with its data instead of a plain icon.
     */
    private final Map<String, class_1799> pickedStacks = new HashMap<>();
    /**
     * Unlike chosen and pickedStacks, these two caches survive close and reopen.
     */
    private final Map<String, class_1799> icons = new HashMap<>();
    private final Map<String, String> names = new HashMap<>();

    /**
     * Built lazily by allIds() and shared by every panel.
     */
    private static List<String> allIds;

    private boolean open;
    private String modId = "minecraft";
    /**
     * Empty when the entry has no usable item, which also means no member is protected from
     * unticking.
     */
    private String anchorId = "";
    private ToolEntry anchorEntry;
    private Tab tab = Tab.SELECTED;
    private String query = "";
    private int left;
    private int top;
    private int right;
    private int bottom;
    private int cellsLeft;
    private int cellsTop;
    /**
     * Start at 1 so rowCount() never divides by zero before layoutGrid has run.
     */
    private int columns = 1;
    private int rows = 1;
    /**
     * Measured in grid rows, not pixels.
     */
    private int scroll;
    private boolean draggingScrollbar;
    private int countX;
    private int countY;

    public ItemPickerPanel(class_310 minecraft) {
        this.minecraft = minecraft;
    }

    public boolean isOpen() {
        return open;
    }

    public void open(ToolEntry entry) {
        // A null item id is parsed as an empty string; text that does not parse yields null, and
        // the mod defaults to minecraft.
        class_2960 anchor = class_2960.method_12829(entry.getItemId() == null ? "" : entry.getItemId());
        modId = anchor == null ? "minecraft" : anchor.method_12836();
        // The anchor counts only when its icon stack is non-empty, so an id that parses but names
        // no item leaves anchorId empty.
        anchorId = anchor != null && !icon(anchor.toString()).method_7960() ? anchor.toString() : "";
        anchorEntry = entry;
        chosen.clear();
        pickedStacks.clear();
        if (!anchorId.isEmpty()) {
            chosen.add(anchorId);
        }
        // Added after the anchor, so if the configured list also holds the anchor the duplicate is
        // dropped and the anchor stays first.
        chosen.addAll(ConfigHandler.itemList(entry.getScope()));
        tab = Tab.SELECTED;
        query = "";
        scroll = 0;
        open = true;
    }

    public void close() {
        open = false;
        anchorEntry = null;
        chosen.clear();
        shown.clear();
        pickedStacks.clear();
    }

    public String result() {
        return ConfigHandler.itemListScope(chosen);
    }

    /** What to show for a member: the stack it was picked with, the built anchor stack, or a plain icon. */
    public class_1799 stackFor(String member) {
        class_1799 picked = pickedStacks.get(member);
        if (picked != null) {
            return picked;
        }
        // The anchor is rebuilt from the entry so its data shows; anchorEntry is null after close,
        // which falls back to the plain icon.
        return member.equals(anchorId) && anchorEntry != null
                ? ConfigHandler.buildStack(anchorEntry)
                : icon(member);
    }

    /**
     * Lays out the panel's tabs, search field, grid and bottom row inside the editor frame.
     */
    public void build(EditorLayout layout,
                      int screenHeight,
                      EditorPainter painter,
                      class_327 font,
                      EditorWidgets widgets,
                      Consumer<class_339> sink,
                      Runnable rebuild,
                      Runnable onDone,
                      Runnable onCancel) {
        painter.panel(layout.leftFrameLeft, layout.frameTop, layout.rightFrameRight, layout.frameBottom);

        int x0 = layout.leftFrameLeft + EditorLayout.FRAME_PAD;
        int x1 = layout.rightFrameRight - EditorLayout.FRAME_PAD;
        int y = layout.frameTop + EditorLayout.FRAME_PAD;

        // Each step starts below the previous one: 20 pixels for the tab row and 22 for the search
        // field.
        buildTabs(x0, x1, y, screenHeight, sink, rebuild);
        y += 20;
        buildSearch(x0, x1, y, font, widgets, sink);
        y += 22;
        layoutGrid(x0, x1, y, layout.frameBottom - EditorLayout.FRAME_PAD, painter);
        buildBottomRow(layout, sink, onDone, onCancel);
        // refresh comes last because its scroll clamp depends on the columns and rows that
        // layoutGrid has just set.
        refresh();
    }

    private void buildTabs(int x0, int x1, int y, int screenHeight, Consumer<class_339> sink, Runnable rebuild) {
        // Each rebuild creates a new trigger button, so the list is closed rather than left
        // hanging off the old one.
        modDropdown.close();
        class_4185 modButton = null;
        Tab[] tabs = Tab.values();
        // Tabs share the width minus 4-pixel gaps. With 402 pixels, (402 - 12) / 4 = 97, and the
        // last tab gets 402 - 303 = 99, absorbing the remainder.
        int tabWidth = (x1 - x0 - 4 * (tabs.length - 1)) / tabs.length;
        for (int i = 0; i < tabs.length; i++) {
            Tab target = tabs[i];
            boolean filter = target == Tab.MOD;
            int x = x0 + i * (tabWidth + 4);
            int width = i == tabs.length - 1 ? x1 - x : tabWidth;
            // While the mod tab is active, its label shows the picked namespace as "ns:*" instead
            // of the tab name.
            class_5250 label = filter && tab == Tab.MOD ? class_2561.method_43470(modId + ":*") : TOMBServer.text(target.key);
            if (filter) {
                label.method_27693(" \u25BC");
            }
            class_4185 button = class_4185.method_46430(label, ignored -> {
                        if (filter) {
                            modDropdown.toggle();
                            return;
                        }
                        tab = target;
                        scroll = 0;
                        rebuild.run();
                    })
                    .method_46434(x, y, width, EditorLayout.ROW_HEIGHT)
                    .method_46431();
            // The current tab's button is inactive; the mod button always stays active so another
            // namespace can be picked.
            button.field_22763 = filter || target != tab;
            if (filter) {
                modButton = button;
            }
            sink.accept(EditorWidgets.tip(button, TOMBServer.text(target.key + ".tooltip")));
        }
        // remembersChoice is false, so no namespace is highlighted; a pick sets modId, switches to
        // the mod tab and rebuilds.
        modDropdown.layout(modButton, screenHeight, mods(), modId, false, m -> class_2561.method_43470(m + ":*"), m -> {
            modId = m;
            tab = Tab.MOD;
            scroll = 0;
            rebuild.run();
        });
    }

    private void buildSearch(int x0, int x1, int y, class_327 font, EditorWidgets widgets, Consumer<class_339> sink) {
        class_342 search = new class_342(font, x0, y, x1 - x0, EditorLayout.ROW_HEIGHT, TOMBServer.text("editor.items.search"));
        search.method_1880(128);
        search.method_1852(query);
        // Typing only refreshes the shown list and resets the scroll; no rebuild is needed because
        // the layout does not change.
        search.method_1863(value -> {
            query = value;
            scroll = 0;
            refresh();
        });
        widgets.hint(search, font, "editor.items.search.hint");
        sink.accept(search);
    }

    private void layoutGrid(int x0, int x1, int y, int maxBottom, EditorPainter painter) {
        left = x0;
        right = x1;
        top = y;
        // Two pixels go to the frame border and six are held back for the scrollbar strip.
        int cellsWidth = (right - left - 2) - 6;
        columns = Math.max(1, cellsWidth / EditorLayout.CELL_SIZE);
        rows = Math.max(1, (maxBottom - top - 2) / EditorLayout.CELL_SIZE);
        // Leftover width is split around the cells. Since it is at least 6, the right side keeps
        // at least 3 pixels, so cells never reach the 3-pixel scrollbar track at right - 4.
        cellsLeft = left + 1 + ((right - left - 2) - columns * EditorLayout.CELL_SIZE) / 2;
        cellsTop = top + 1;
        // The frame snaps to whole rows, so it may end above maxBottom.
        bottom = top + rows * EditorLayout.CELL_SIZE + 2;
        painter.frame(left, top, right, bottom);
    }

    private void buildBottomRow(EditorLayout layout, Consumer<class_339> sink, Runnable onDone, Runnable onCancel) {
        int rowY = layout.bottomRowY;
        int rowLeft = layout.leftFrameLeft;
        int rowRight = layout.rightFrameRight;
        // All and None act only on the cells the current tab and search leave visible.
        sink.accept(button(rowLeft, rowY, "editor.items.all", () -> shown.forEach(this::tick)));
        sink.accept(button(rowLeft + BUTTON_WIDTH + 4, rowY, "editor.items.none", () -> shown.forEach(this::untick)));
        sink.accept(button(rowRight - 2 * BUTTON_WIDTH - 4, rowY, "editor.items.cancel", onCancel));
        sink.accept(button(rowRight - BUTTON_WIDTH, rowY, "editor.items.done", onDone));
        countX = (rowLeft + rowRight) / 2;
        countY = rowY + 5;
    }

    private static class_4185 button(int x, int y, String key, Runnable action) {
        class_4185 button = class_4185.method_46430(TOMBServer.text(key), ignored -> action.run())
                .method_46434(x, y, BUTTON_WIDTH, EditorLayout.ROW_HEIGHT)
                .method_46431();
        return EditorWidgets.tip(button, TOMBServer.text(key + ".tooltip"));
    }

    // ---- The shown list --------------------------------------------------

    private void refresh() {
        shown.clear();
        // The search is case-insensitive and matches either the member's item id or its lowercased
        // display name; a blank query keeps everything.
        String needle = query.trim().toLowerCase(Locale.ROOT);
        for (Cell cell : source()) {
            if (!needle.isEmpty() && !cell.itemId().contains(needle) && !nameOf(cell).contains(needle)) {
                continue;
            }
            shown.add(cell);
        }
        // Clamps the scroll after the list shrinks. For example, 10 rows with 4 visible allow at
        // most 6.
        scroll = class_3532.method_15340(scroll, 0, Math.max(0, rowCount() - rows));
    }

    private List<Cell> source() {
        return switch (tab) {
            // A fresh cell list is built from chosen, so All and None iterate shown while changing
            // chosen without a concurrent modification.
            case SELECTED -> cells(chosen);
            case INVENTORY -> inventoryCells();
            case ALL -> cells(allIds());
            case MOD -> cells(modIds());
        };
    }

    private List<Cell> cells(Iterable<String> ids) {
        List<Cell> cells = new ArrayList<>();
        for (String id : ids) {
            cells.add(new Cell(id, stackFor(id)));
        }
        return cells;
    }

    private List<String> modIds() {
        String prefix = modId + ":";
        List<String> ids = new ArrayList<>();
        for (String id : allIds()) {
            if (id.startsWith(prefix)) {
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * Each inventory stack becomes a member through memberOf and is drawn as a copy with a count
     * of 1; stacks with no registry id are skipped.
     */
    private List<Cell> inventoryCells() {
        List<Cell> cells = new ArrayList<>();
        for (class_1799 stack : EditorSession.inventoryStacks(minecraft)) {
            class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
            if (id == null) {
                continue;
            }
            cells.add(new Cell(memberOf(stack, id.toString()), stack.method_46651(1)));
        }
        return cells;
    }

    private class_1799 anchorStack() {
        class_1799 stack = ConfigHandler.stackOf(anchorId);
        if (!stack.method_7960()) {
            ItemDiscriminator.applyData(stack, anchorEntry.getComponents());
        }
        return stack;
    }

    /** A stack reads as the anchor only when its identity matches exactly -- otherwise it is a member with data. */
    private String memberOf(class_1799 stack, String id) {
        // With the anchor's id and the same identity as the built anchor stack, the result is the
        // bare id. Any other stack carrying the anchor's id becomes a member with its data, even
        // empty data, so it never merges into the anchor. A different id with no changed data
        // stays a bare id.
        boolean anchor = id.equals(anchorId);
        if (anchor && ItemDiscriminator.sameIdentity(stack, anchorStack())) {
            return id;
        }
        String data = ItemDiscriminator.captureChanged(stack);
        return data.isEmpty() && !anchor ? id : ConfigHandler.member(id, data);
    }

    private static List<String> allIds() {
        if (allIds != null) {
            return allIds;
        }
        List<String> ids = new ArrayList<>();
        // Items whose default stack is empty are left out; the list is frozen with List.copyOf and
        // reused from then on.
        for (class_1792 item : class_7923.field_41178) {
            if (new class_1799(item).method_7960()) {
                continue;
            }
            class_2960 id = class_7923.field_41178.method_10221(item);
            if (id != null) {
                ids.add(id.toString());
            }
        }
        allIds = List.copyOf(ids);
        return allIds;
    }

    /** Registered namespaces of the picked members first, then every registered namespace in order. */
    private List<String> mods() {
        // Namespaces are the text before the first colon of each id; the TreeSet sorts them.
        Set<String> registered = new TreeSet<>();
        for (String id : allIds()) {
            registered.add(id.substring(0, id.indexOf(':')));
        }
        Set<String> namespaces = new LinkedHashSet<>();
        for (String member : chosen) {
            // The member's data is stripped first, so only the item id part is parsed for its
            // namespace.
            class_2960 parsed = class_2960.method_12829(ConfigHandler.memberId(member));
            if (parsed == null) {
                continue;
            }
            if (registered.contains(parsed.method_12836())) {
                namespaces.add(parsed.method_12836());
            }
        }
        // Namespaces already added keep their earlier place, so the picked ones stay at the top.
        namespaces.addAll(registered);
        return new ArrayList<>(namespaces);
    }

    private class_1799 icon(String id) {
        // Empty results are cached too, so an unknown id is looked up only once.
        return icons.computeIfAbsent(id, ConfigHandler::stackOf);
    }

    private String nameOf(Cell cell) {
        // Inventory names come from the cell's own stack because the name cache is keyed by member
        // id and holds the plain icon's name.
        if (tab == Tab.INVENTORY) {
            return cell.stack().method_7964().getString().toLowerCase(Locale.ROOT);
        }
        return names.computeIfAbsent(cell.id(), key -> {
            class_1799 stack = icon(key);
            return stack.method_7960() ? "" : stack.method_7964().getString().toLowerCase(Locale.ROOT);
        });
    }

    private void tick(Cell cell) {
        // The stack is recorded only on a fresh add, so re-ticking a member never replaces the
        // stack it was first picked with.
        if (chosen.add(cell.id())) {
            pickedStacks.put(cell.id(), cell.stack());
        }
    }

    private void untick(Cell cell) {
        // The anchor item cannot be unpicked.
        if (cell.id().equals(anchorId)) {
            return;
        }
        chosen.remove(cell.id());
        pickedStacks.remove(cell.id());
    }

    // ---- Input -----------------------------------------------------------

    /** True when the mod dropdown is open and the mouse is over its list. */
    public boolean dropdownOver(double mouseX, double mouseY) {
        return modDropdown.over(mouseX, mouseY);
    }

    /** @return true if the panel ate the click. An open dropdown closes on any click. */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Any new click ends a scrollbar drag; only a press on the strip starts one again.
        draggingScrollbar = false;
        // The dropdown goes first because it floats over the grid and swallows the click that
        // dismisses it.
        if (modDropdown.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        if (!open || !over(mouseX, mouseY)) {
            return false;
        }
        // Other buttons are eaten inside the panel but do nothing.
        if (button != 0) {
            return true;
        }
        if (overScrollbar(mouseX, mouseY)) {
            draggingScrollbar = true;
            scrollFromMouse(mouseY);
            return true;
        }
        int cell = cellAt(mouseX, mouseY);
        if (cell < 0) {
            return true;
        }
        Cell picked = shown.get(cell);
        // Clicking toggles the cell; on the anchor, untick returns early, so the click has no
        // effect.
        if (chosen.contains(picked.id())) {
            untick(picked);
        } else {
            tick(picked);
        }
        return true;
    }

    public boolean mouseDragged(double mouseX, double mouseY, int button) {
        if (draggingScrollbar && button == 0) {
            scrollFromMouse(mouseY);
            return true;
        }
        return false;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollY) {
        if (!open) {
            return false;
        }
        if (modDropdown.open()) {
            return modDropdown.mouseScrolled(mouseX, mouseY, scrollY);
        }
        if (!over(mouseX, mouseY)) {
            return false;
        }
        int max = Math.max(0, rowCount() - rows);
        // One row per wheel notch whatever the magnitude; a positive scrollY moves up.
        scroll = class_3532.method_15340(scroll - (int) Math.signum(scrollY), 0, max);
        return true;
    }

    private boolean over(double mouseX, double mouseY) {
        return mouseX >= left && mouseX < right && mouseY >= top && mouseY < bottom;
    }

    /**
     * The scrollbar strip right of the cells; only live when the grid overflows.
     */
    private boolean overScrollbar(double mouseX, double mouseY) {
        // The strip spans from the cells' right edge to the frame's right edge.
        return rowCount() > rows
                && mouseX >= cellsLeft + columns * EditorLayout.CELL_SIZE
                && mouseX < right
                && mouseY >= top && mouseY < bottom;
    }

    /** Sets the scroll so the thumb centres on the cursor. */
    private void scrollFromMouse(double mouseY) {
        // Example: a 100-pixel track, 5 visible rows and 20 total give a thumb of 25, a span of 75
        // and a maximum of 15. A cursor 50 pixels below the track top gives an offset of 37.5,
        // which maps to 37.5 / 75 * 15 = 7.5, rounded to 8.
        int total = rowCount();
        int max = Math.max(0, total - rows);
        if (max == 0) {
            scroll = 0;
            return;
        }
        int trackHeight = bottom - top - 2;
        int thumbHeight = Math.max(6, trackHeight * rows / total);
        double span = trackHeight - thumbHeight;
        // Land the thumb's middle under the cursor rather than its top.
        double offset = mouseY - (top + 1) - thumbHeight / 2.0;
        scroll = span <= 0 ? 0 : class_3532.method_15340((int) Math.round(offset / span * max), 0, max);
    }

    private int cellAt(double mouseX, double mouseY) {
        // floor rather than an int cast, so a point just left of or above the cells gives -1
        // instead of 0.
        int column = (int) Math.floor((mouseX - cellsLeft) / EditorLayout.CELL_SIZE);
        int row = (int) Math.floor((mouseY - cellsTop) / EditorLayout.CELL_SIZE);
        if (column < 0 || column >= columns || row < 0 || row >= rows) {
            return -1;
        }
        // The row index is offset by the scroll; an index past the end of the list, as in a short
        // last row, counts as no cell.
        int cell = (scroll + row) * columns + column;
        return cell < shown.size() ? cell : -1;
    }

    private int rowCount() {
        // Ceiling division: 10 cells in 4 columns need 3 rows.
        return (shown.size() + columns - 1) / columns;
    }

    // ---- Render ----------------------------------------------------------

    public void drawTooltip(EditorPainter painter, int cell, int mouseX, int mouseY) {
        // cell must be an index into shown, as returned by render.
        Cell hovered = shown.get(cell);
        // An empty stack has no item tooltip, so the raw item id is shown in gray instead.
        if (hovered.stack().method_7960()) {
            painter.tooltip(class_2561.method_43470(hovered.itemId()).method_27692(class_124.field_1080), mouseX, mouseY);
            return;
        }
        List<class_2561> extra = hovered.id().equals(anchorId)
                ? List.of(TOMBServer.text("editor.items.anchor").method_27692(class_124.field_1080))
                : List.of();
        painter.itemTooltip(hovered.stack(), extra, mouseX, mouseY);
    }

    /** Draws the mod dropdown's list. */
    public void renderDropdown(EditorPainter painter, int mouseX, int mouseY) {
        modDropdown.render(painter, mouseX, mouseY);
    }

    /**
     * Draws the grid and the live count over the panel's slot.
     *
     * @return the hovered cell, or -1.
     */
    public int render(EditorPainter painter, int mouseX, int mouseY) {
        // The count of chosen members is drawn even when the current tab shows nothing.
        painter.centeredText(TOMBServer.text("editor.items.count", chosen.size()), countX, countY, COLOR_COUNT);
        drawScrollbar(painter);

        if (shown.isEmpty()) {
            painter.centeredWrapped(TOMBServer.text("editor.items.empty"), left + 2, right - 2, top + 6, COLOR_EMPTY);
            return -1;
        }

        int hovered = over(mouseX, mouseY) ? cellAt(mouseX, mouseY) : -1;
        // A cell scrolled half out must not paint over the frame while it goes by.
        painter.scissorOn(left + 1, top + 1, right - 1, bottom - 1);
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                int cell = (scroll + row) * columns + column;
                if (cell >= shown.size()) {
                    // The remaining cells in this row are past the end too, and every later row
                    // breaks at once.
                    break;
                }
                int x = cellsLeft + column * EditorLayout.CELL_SIZE;
                int y = cellsTop + row * EditorLayout.CELL_SIZE;
                drawCell(painter, shown.get(cell), x, y, cell == hovered);
            }
        }
        painter.scissorOff();
        return hovered;
    }

    private void drawScrollbar(EditorPainter painter) {
        int total = rowCount();
        // Returning here also keeps the thumb formula from dividing by total - rows when it is
        // zero.
        if (total <= rows) {
            return;
        }
        int trackX = right - 4;
        int trackHeight = bottom - top - 2;
        painter.fill(trackX, top + 1, right - 1, bottom - 1, COLOR_TRACK);
        int thumbHeight = Math.max(6, trackHeight * rows / total);
        // Example: a 100-pixel track, a 25-pixel thumb and scroll 15 of a maximum of 15 put the
        // thumb 75 pixels down, flush with the bottom.
        int thumbY = top + 1 + (trackHeight - thumbHeight) * scroll / (total - rows);
        painter.fill(trackX, thumbY, right - 1, thumbY + thumbHeight, COLOR_THUMB);
    }

    private void drawCell(EditorPainter painter, Cell cell, int x, int y, boolean hovered) {
        int size = EditorLayout.CELL_SIZE;
        // The chosen fill wins over the hover fill; a chosen cell also gets a border.
        boolean picked = chosen.contains(cell.id());
        if (picked) {
            painter.fill(x, y, x + size, y + size, COLOR_CHOSEN);
        } else if (hovered) {
            painter.fill(x, y, x + size, y + size, COLOR_HOVERED);
        }
        class_1799 stack = cell.stack();
        if (stack.method_7960()) {
            // A question mark stands in for a member whose stack is empty.
            painter.centeredText(class_2561.method_43470("?"), x + size / 2, y + 5, COLOR_PLACEHOLDER);
        } else {
            painter.item(stack, x + 1, y + 1);
        }
        if (picked) {
            painter.drawBorder(x, y, x + size, y + size, COLOR_CHOSEN_BORDER);
        }
    }

    /**
     * A grid cell: the member it stands for and the stack drawn for it.
     */
    private record Cell(String id, class_1799 stack) {
        /**
         * The member's id with its data stripped off, used for search matching and tooltips.
         */
        String itemId() {
            return ConfigHandler.memberId(id);
        }
    }
}
