/*
 * Builds and drives an editor for ToolEntry records. The screen has a left column with a search
 * box, an entry grid, entry buttons and profile sharing, a central preview, a right column of
 * property widgets for the selected entry, and a bottom row with settings and the save, close and
 * cancel actions. EditorSession holds the entries, the selection and the dirty state. method_25426
 * clears and rebuilds every widget from that state, and most edits end with method_41843, the same
 * call the Host rebuild() hook delegates to. Mouse input passes through handleClick, handleDrag
 * and handleScroll in a fixed priority order before the superclass sees it, and the preview state
 * is published on static TOMBClient fields.
 */
package me.soldatra.tomb.client.screen;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import me.soldatra.tomb.TOMBServer;
import me.soldatra.tomb.client.TOMBClient;
import me.soldatra.tomb.client.screen.editor.ActionRow;
import me.soldatra.tomb.client.screen.editor.ColumnScroller;
import me.soldatra.tomb.client.screen.editor.EditorLayout;
import me.soldatra.tomb.client.screen.editor.EditorPainter;
import me.soldatra.tomb.client.screen.editor.EditorSession;
import me.soldatra.tomb.client.screen.editor.EditorWidgets;
import me.soldatra.tomb.client.screen.editor.EntryGridPanel;
import me.soldatra.tomb.client.screen.editor.EntryProperty;
import me.soldatra.tomb.client.screen.editor.FloatSlider;
import me.soldatra.tomb.client.screen.editor.ItemPickerPanel;
import me.soldatra.tomb.client.screen.editor.ListDropdown;
import me.soldatra.tomb.client.screen.editor.PreviewPanel;
import me.soldatra.tomb.client.screen.editor.ProfileSharePanel;
import me.soldatra.tomb.config.ConfigHandler;
import me.soldatra.tomb.config.ItemDiscriminator;
import me.soldatra.tomb.config.ToolEntry;

import net.minecraft.class_11909;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_811;

public class ToolEditorScreen extends class_437 implements EditorWidgets.Host, ProfileSharePanel.Host {
    /**
     * Width kept for the flip flag to the right of the scale slider in the rendering row.
     */
    private static final int FLIP_WIDTH = 90;
    /**
     * Width of the item-list button placed right of the item-id box.
     */
    private static final int PICK_WIDTH = 30;
    private static final int COLOR_TITLE = 0xFFFFFFFF;
    /**
     * The string form of each class_811 constant, in declaration order. These are the display
     * dropdown's options, matched against parseDisplayContext(...).method_15434() for the current
     * value.
     */
    private static final List<String> DISPLAY_VALUES = Arrays.stream(class_811.values())
            .map(class_811::method_15434)
            .toList();
    /**
     * After a first close attempt with unsaved changes, a second close within this many
     * milliseconds goes through and discards them.
     */
    private static final long EXIT_CONFIRM_MS = 3000L;
    /**
     * Minimum grid height kept below the search box, even when this pushes the entry buttons past
     * the frame bottom and the left column must scroll.
     */
    private static final int MIN_GRID_HEIGHT = 38;

    private final class_437 parent;
    private final EditorSession session;

    private final EditorLayout layout = new EditorLayout();
    private final EditorWidgets widgets = new EditorWidgets(this);
    private final ListDropdown dropdown = new ListDropdown();
    private final ListDropdown scopeDropdown = new ListDropdown();

    private final EntryGridPanel grid;
    private final ActionRow actionRow;

    private EditorPainter painter;
    private PreviewPanel preview;
    private ProfileSharePanel profiles;
    private ItemPickerPanel picker;

    private class_4185 displayButton;
    private class_4185 scopeButton;
    private class_4185 helpButton;

    /**
     * Result of the last session.addImported call, read by applyProfileAsEntry to choose between
     * the merged and added notices.
     */
    private boolean merged;
    /**
     * Epoch millis until which a close proceeds despite unsaved changes; 0 means not armed.
     */
    private long exitArmedUntil;

    private final ColumnScroller leftScroller = new ColumnScroller(layout, true);
    private final ColumnScroller rightScroller = new ColumnScroller(layout, false);
    /**
     * Scroller that place() routes new widgets into; non-null only while a column is being built,
     * and reset to null afterwards.
     */
    private ColumnScroller collecting;

    public ToolEditorScreen(class_437 parent) {
        super(TOMBServer.text("editor.title"));
        this.parent = parent;
        this.session = new EditorSession();
        this.grid = new EntryGridPanel(session);
        // The close callback is method_25419, so the action row's close goes through the same
        // unsaved-changes confirmation as any other close.
        this.actionRow = new ActionRow(session, this::saveNow, this::method_25419, this::cancelChanges);
    }

    /** Opens the editor with {@code imported} added to the entries. */
    public static ToolEditorScreen openWithImported(class_437 parent, ToolEntry imported) {
        // The import is merged before the screen is first initialized, so the first build already
        // lists it.
        ToolEditorScreen screen = new ToolEditorScreen(parent);
        screen.addImported(imported);
        return screen;
    }

    public void addImported(ToolEntry imported) {
        merged = session.addImported(imported);
    }

    @Override
    protected void method_25426() {
        // These panels are created on the first init only and kept across later rebuilds, so state
        // held inside them, such as whether the item picker is open, carries over.
        if (painter == null) painter = new EditorPainter(field_22787, field_22793);
        if (preview == null) preview = new PreviewPanel(field_22787);
        if (profiles == null) profiles = new ProfileSharePanel(this, field_22787, field_22793);
        if (picker == null) picker = new ItemPickerPanel(field_22787);
        // Each rebuild starts from nothing: painter content, the widget registry and the profile
        // widgets are cleared, dropdowns are closed and the scrollers are reset before any widget
        // is added again.
        painter.clear();
        widgets.clear();
        profiles.clear();
        dropdown.close();
        scopeDropdown.close();
        displayButton = null;
        helpButton = null;
        leftScroller.reset();
        rightScroller.reset();
        collecting = null;

        // Layout is measured from the current screen size on every build, so a resize yields fresh
        // slots.
        layout.measure(field_22789, field_22790);
        layout.titleRules(painter, field_22793, field_22785);

        // The help button is built before the picker check, so it exists in both modes;
        // handleClick swallows presses on it.
        buildHelp();
        // While the item picker is open, it replaces the whole body: columns, preview and bottom
        // row are not built, and the scrollers receive nothing.
        if (picker.isOpen()) {
            picker.build(layout, field_22790, painter, field_22793, widgets,
                    child -> method_37063(child), this::method_41843,
                    this::finishPicking, this::cancelPicking);
            return;
        }

        layout.columnFrames(painter);
        buildEntryColumn();
        buildPreview();
        buildPropertyColumn();
        buildBottomRow();
        // The non-short-circuit | lets both scrollers clamp even when the first one changed. If
        // either offset moved, the screen rebuilds and returns, and the next pass calls
        // updatePreview.
        if (leftScroller.clamp() | rightScroller.clamp()) {
            method_41843();
            return;
        }
        updatePreview();
    }

    /** Adds a widget, routing it through the active scroller so it scrolls with its column. */
    private void place(class_339 widget) {
        // Without an active column, the widget is added normally. Otherwise it is registered
        // through super.method_25429 and handed to the scroller, which draws it itself in
        // method_25394.
        if (collecting == null) {
            method_37063(widget);
            return;
        }
        super.method_25429(widget);
        collecting.add(widget);
    }

    /** True when a click outside the column view lands on a widget that belongs to a scrolled column. */
    private boolean hiddenPartClicked(double mouseX, double mouseY) {
        // Only presses outside the column view band count. The first child under the cursor
        // decides: if a scroller owns it, that widget is scrolled out of sight and the press is
        // swallowed instead of reaching it.
        if (inView(mouseY)) return false;
        for (class_364 child : method_25396()) {
            if (child.method_25405(mouseX, mouseY)) {
                return leftScroller.owns(child) || rightScroller.owns(child);
            }
        }
        return false;
    }

    /** Whether {@code mouseY} lies within the scrolled column view. */
    private boolean inView(double mouseY) {
        // Only the left scroller's vertical band is consulted, and callers use it for both
        // columns.
        return leftScroller.inView(mouseY);
    }

    private void buildHelp() {
        EditorLayout.Slot slot = layout.helpButton();
        // The button's press handler does nothing; it is there to carry its tooltip.
        helpButton = class_4185.method_46430(TOMBServer.text("editor.help"), btn -> {})
                .method_46434(slot.x(), slot.y(), slot.width(), slot.height())
                .method_46431();
        method_37063(EditorWidgets.tip(helpButton, TOMBServer.text("editor.help.tooltip"), 0L));
    }

    private void buildEntryColumn() {
        // While collecting is set, every place() call, including calls from EditorWidgets through
        // addWidget, lands in the left scroller.
        collecting = leftScroller;
        leftScroller.begin(painter);

        boolean picking = grid.pickerOpen();
        EditorLayout.Column column = layout.leftColumn(painter, leftScroller.scroll());
        if (picking) {
            column.heading(TOMBServer.text("editor.section.picker"), true);
        } else {
            buildEntrySearch(column);
        }

        // Space reserved below the grid: one row for the cancel button while the grid's picker is
        // open, otherwise 156 for the entry-button block.
        int blockHeight = picking ? EditorLayout.ROW_HEIGHT : 156;
        // Example: frameBottom 400 and not picking gives 400 - 5 - 156 = 239. If the cursor is at
        // 220, the floor is 220 + 38 + 5 = 263, so the buttons start at 263 and the column
        // overflows into the scroll range.
        int buttonsTop = Math.max(layout.frameBottom - 5 - blockHeight,
                column.cursorY() + MIN_GRID_HEIGHT + 5);

        // The grid fills the space from the current cursor down to buttonsTop.
        grid.layout(layout, column.cursorY(), buttonsTop, painter);
        column.moveTo(buttonsTop);

        if (picking) {
            widgets.button(column.full(), "editor.picker.cancel", this::closePicker);
        } else {
            buildEntryButtons(column);
        }
        leftScroller.end(column, painter);
        collecting = null;
    }

    private void buildEntrySearch(EditorLayout.Column column) {
        EditorLayout.Slot slot = column.full(12);
        class_342 search = new class_342(field_22793, slot.x(), slot.y(), slot.width(), slot.height(),
                TOMBServer.text("editor.items.search"));
        // The search text is capped at 128 characters.
        search.method_1880(128);
        search.method_1852(grid.query());
        // Each edit of the text refilters the grid directly, with no rebuild, so the text box
        // keeps its state while typing.
        search.method_1863(grid::search);
        widgets.hint(search, field_22793, "editor.entries.search.hint");
        place(search);
    }

    private void buildEntryButtons(EditorLayout.Column column) {
        widgets.button(column.full(), "editor.add_item", this::openPicker);
        widgets.button(column.full(), "editor.add_empty", this::addEmpty);
        column.divider();
        // The slot is taken even with no selection, so the buttons below keep the same positions
        // whether or not the enabled flag is shown.
        EditorLayout.Slot enabledSlot = column.full();
        if (session.selected() != null) {
            widgets.flag(enabledSlot, EntryProperty.ENABLED);
        }
        widgets.button(column.full(), "editor.reset_all", this::resetEntry);
        widgets.button(column.full(), "editor.delete", this::removeSelected);
        column.divider();
        // Passing place lets the profile widgets scroll with the left column.
        profiles.build(column, this::place, widgets);
    }

    private void buildPreview() {
        preview.layout(layout);
        // Preview controls bypass place(), so they never scroll.
        preview.buildControls(session.selected(), child -> method_37063(child), this::updatePreview);
    }

    private void buildPropertyColumn() {
        ToolEntry entry = session.selected();
        // With no selection, the right column stays empty and rightScroller.begin is never called
        // for this pass.
        if (entry == null) return;
        collecting = rightScroller;
        rightScroller.begin(painter);
        EditorLayout.Column column = layout.rightColumn(painter, rightScroller.scroll());
        buildProperties(column, entry);
        rightScroller.end(column, painter);
        collecting = null;
    }

    private void buildProperties(EditorLayout.Column column, ToolEntry entry) {
        column.heading(TOMBServer.text("editor.section.item"));
        // The id box gets the column width minus 4 minus PICK_WIDTH. For example, a width of 200
        // gives 166 for the box, and the button takes the second slot.
        EditorLayout.Slot[] idRow = column.split(column.width() - 4 - PICK_WIDTH);
        EditorLayout.Slot idSlot = idRow[0];
        class_342 idBox = new class_342(field_22793, idSlot.x(), idSlot.y(), idSlot.width(), idSlot.height(),
                TOMBServer.text("editor.item_id"));
        idBox.method_1880(256);
        idBox.method_1852(entry.getItemId());
        widgets.hint(idBox, field_22793, "editor.item_id.hint");
        EditorWidgets.tip(idBox, TOMBServer.text("editor.item_id.tooltip"));
        // The listener reads the selection at edit time rather than the captured entry. Every id
        // edit also clears the components, so data set for the previous id does not carry over. It
        // only refreshes the preview, so the box is not recreated mid-typing.
        idBox.method_1863(value -> {
            ToolEntry current = session.selected();
            if (current == null) return;
            current.setItemId(value);
            current.setComponents("");
            updatePreview();
        });
        place(idBox);
        buildPickButton(idRow[1], entry);
        buildScopeButton(column.full(), entry);

        column.heading(TOMBServer.text("editor.section.match"));
        EditorLayout.Slot[] match = column.thirds(3);
        widgets.flag(match[0], EntryProperty.MATCH_NAME);
        widgets.flag(match[1], EntryProperty.MATCH_MODEL_DATA);
        // The third flag also receives whether item-model matching is supported by
        // ItemDiscriminator.
        widgets.flag(match[2], EntryProperty.MATCH_ITEM_MODEL, ItemDiscriminator.supportsItemModel());
        column.splitRule(layout.rightFrameLeft, layout.rightFrameRight);

        column.heading(TOMBServer.text("editor.section.rendering"));
        EditorLayout.Slot displaySlot = column.full();
        displayButton = class_4185.method_46430(displayLabel(entry), btn -> dropdown.toggle())
                .method_46434(displaySlot.x(), displaySlot.y(), displaySlot.width(), displaySlot.height())
                .method_46431();
        // The dropdown is anchored to displayButton and given the screen height. The current value
        // is the parsed display context, so an unparsable stored string shows whatever
        // parseDisplayContext falls back to.
        dropdown.layout(displayButton, field_22790, DISPLAY_VALUES,
                ConfigHandler.parseDisplayContext(entry.getDisplayContext()).method_15434(), true,
                class_2561::method_43470, this::pickDisplay);
        // The two lambdas let the widget registry copy the display context between entries and
        // compare it, the same way the other registered properties are handled.
        widgets.register(displayButton, TOMBServer.text("editor.display.tooltip"),
                (from, to) -> to.setDisplayContext(from.getDisplayContext()),
                (from, to) -> Objects.equals(from.getDisplayContext(), to.getDisplayContext()), true);

        // The scale slider gets the width minus 4 minus FLIP_WIDTH, but never less than 40. For
        // example, a width of 120 gives 26, which is raised to 40.
        EditorLayout.Slot[] renderRow = column.split(Math.max(40, column.width() - 4 - FLIP_WIDTH));
        widgets.slider(renderRow[0], EntryProperty.SCALE);
        widgets.flag(renderRow[1], EntryProperty.FLIP);

        column.heading(TOMBServer.text("editor.section.rotation"));
        EditorLayout.Slot[] rotation = column.thirds();
        widgets.slider(rotation[0], EntryProperty.ANGLE_X);
        widgets.slider(rotation[1], EntryProperty.ANGLE_Y);
        widgets.slider(rotation[2], EntryProperty.ANGLE_Z);

        column.heading(TOMBServer.text("editor.section.position"));
        EditorLayout.Slot[] position = column.thirds();
        widgets.slider(position[0], EntryProperty.OFFSET_X);
        widgets.slider(position[1], EntryProperty.OFFSET_Y);
        widgets.slider(position[2], EntryProperty.OFFSET_Z);
    }

    private void buildPickButton(EditorLayout.Slot slot, ToolEntry entry) {
        // The button shows the item count when the entry's scope lists more than one item, for
        // example "≡ 3", and a bare "≡" otherwise.
        int count = ConfigHandler.itemList(entry.getScope()).size();
        class_2561 label = class_2561.method_43470(count > 1 ? "≡ " + count : "≡");
        class_4185 button = class_4185.method_46430(label, btn -> openItemPicker())
                .method_46434(slot.x(), slot.y(), slot.width(), slot.height())
                .method_46431();
        place(EditorWidgets.tip(button, TOMBServer.text("editor.items.open.tooltip")));
    }

    private void buildScopeButton(EditorLayout.Slot slot, ToolEntry entry) {
        String scope = entry.getScope();
        // When the scope is an item list, field_22763 is set to false on the scope button and an
        // extra tooltip line is added; that scope is managed through the pick button.
        boolean picked = ConfigHandler.isItemList(scope);
        List<String> options = ConfigHandler.scopeOptions(entry);
        // A scope missing from the offered options falls back to "", which scopeLabel shows as the
        // single-item label.
        String current = options.contains(scope) ? scope : "";
        // An item-list scope is labelled as itself even though it is not among the options.
        scopeButton = class_4185.method_46430(scopeButtonLabel(picked ? scope : current),
                btn -> scopeDropdown.toggle())
                .method_46434(slot.x(), slot.y(), slot.width(), slot.height())
                .method_46431();
        scopeButton.field_22763 = !picked;
        scopeDropdown.layout(scopeButton, field_22790, options, current, true,
                ToolEditorScreen::scopeLabel, this::pickScope);

        class_5250 tooltip = TOMBServer.text("editor.apply_to_similar.tooltip");
        if (picked) {
            tooltip.method_10852(class_2561.method_43470("\n"))
                    .method_10852(TOMBServer.text("editor.apply_to_similar.picked"));
        }
        widgets.register(scopeButton, tooltip,
                (from, to) -> to.setScope(from.getScope()),
                (from, to) -> Objects.equals(from.getScope(), to.getScope()), true);
    }

    /**
     * The display choice only relabels the existing button and refreshes the preview; no rebuild
     * is needed.
     */
    private void pickDisplay(String value) {
        ToolEntry current = session.selected();
        if (current == null) return;
        current.setDisplayContext(value);
        displayButton.method_25355(displayLabel(current));
        updatePreview();
    }

    private void pickScope(String value) {
        ToolEntry current = session.selected();
        if (current == null) return;
        // A scope change triggers a rebuild because the pick button's count and the scope button's
        // state and tooltip depend on it.
        current.setScope(value);
        method_41843();
    }

    private void openItemPicker() {
        ToolEntry current = session.selected();
        if (current == null) return;
        // Both dropdowns are closed so neither stays open once the picker replaces the body.
        dropdown.close();
        scopeDropdown.close();
        picker.open(current);
        method_41843();
    }

    private void finishPicking() {
        ToolEntry current = session.selected();
        // The result is applied only if an entry is still selected; the picker is closed either
        // way.
        if (current != null) applyPicked(current, picker.result());
        picker.close();
        method_41843();
    }

    /**
     * Applies the picked item set to the entry. When the entry's item id yields an empty stack, the first
     * chosen item is assigned as its item and listed first. Model-data matching is turned on when a newly
     * chosen item carries model data.
     */
    private void applyPicked(ToolEntry entry, String result) {
        List<String> members = ConfigHandler.itemList(result);
        List<String> before = ConfigHandler.itemList(entry.getScope());
        // Only members that were not already in the entry's scope can switch model-data matching
        // on, so re-picking an existing list leaves the flag as it is.
        boolean modelData = false;
        for (String member : members) {
            if (!before.contains(member) && ItemDiscriminator.hasModelData(picker.stackFor(member))) {
                modelData = true;
            }
        }
        Set<String> picked = new LinkedHashSet<>(members);
        // Example: the entry's id gives an empty stack and the result is A, B, C. A's stack is
        // assigned through session.assignItem, and the set becomes the entry's new item id
        // followed by B and C.
        if (!members.isEmpty() && ConfigHandler.stackOf(entry.getItemId()).method_7960()) {
            session.assignItem(entry, picker.stackFor(members.get(0)));
            picked.remove(members.get(0));
            Set<String> anchored = new LinkedHashSet<>();
            anchored.add(entry.getItemId());
            anchored.addAll(picked);
            picked = anchored;
        }
        if (modelData) entry.setMatchModelData(true);
        // Two or more items become an item-list scope. One item or none clears an existing
        // item-list scope to "", while any other scope, such as "similar", is left unchanged.
        if (picked.size() > 1) {
            entry.setScope(ConfigHandler.itemListScope(picked));
        } else if (ConfigHandler.isItemList(entry.getScope())) {
            entry.setScope("");
        }
    }

    private void cancelPicking() {
        picker.close();
        method_41843();
    }

    private static class_2561 displayLabel(ToolEntry entry) {
        return TOMBServer.text("editor.display").method_10852(
                class_2561.method_43470(": " + ConfigHandler.parseDisplayContext(entry.getDisplayContext()).method_15434()));
    }

    private static class_2561 scopeButtonLabel(String scope) {
        return TOMBServer.text("editor.apply_to_similar")
                .method_10852(class_2561.method_43470(": "))
                .method_10852(scopeLabel(scope));
    }

    private static class_2561 scopeLabel(String scope) {
        // "" means the single item, "similar" has its own label, an item list shows its size, and
        // any other scope is shown as its raw text.
        if (scope.isEmpty()) return TOMBServer.text("editor.scope.item");
        if (scope.equals("similar")) return TOMBServer.text("editor.scope.similar");
        if (ConfigHandler.isItemList(scope)) {
            return TOMBServer.text("editor.scope.items", ConfigHandler.itemList(scope).size());
        }
        return class_2561.method_43470(scope);
    }

    private void buildBottomRow() {
        // The settings button spans the left frame's width on the bottom row. ModSettingsScreen
        // gets this screen as its parent and session::saveGlobals.
        widgets.button(new EditorLayout.Slot(layout.leftFrameLeft, layout.bottomRowY,
                layout.leftFrameRight - layout.leftFrameLeft, EditorLayout.ROW_HEIGHT), "editor.settings",
                () -> TOMBClient.setScreen(new ModSettingsScreen(this, session::saveGlobals)));
        actionRow.build(layout, child -> method_37063(child));
        // Share state is refreshed once the action row exists, so the profile panel matches the
        // current dirty and selection state.
        refreshShare();
    }

    // EditorWidgets.Host / ProfileSharePanel.Host

    @Override
    public ToolEntry selected() {
        return session.selected();
    }

    @Override
    public ToolEntry savedReference() {
        // Used for right-click restore: the saved copy of the selection, or defaults when it has
        // none saved.
        return session.savedOrDefaults(session.selected());
    }

    @Override
    public ToolEntry defaultsReference() {
        return session.defaultsFor(session.selected());
    }

    @Override
    public void previewChanged() {
        updatePreview();
    }

    @Override
    public void addWidget(class_339 widget) {
        place(widget);
    }

    @Override
    public void rebuild() {
        method_41843();
    }

    @Override
    public void notice(class_2561 message) {
        TOMBClient.toast(TOMBServer.text("name"), message);
    }

    @Override
    public void applyProfileAsEntry(ToolEntry profile) {
        addImported(profile);
        // merged was just set by addImported, so the notice reflects this paste.
        notice(merged ? TOMBServer.text("editor.paste.merged") : TOMBServer.text("editor.paste.added"));
    }

    @Override
    public void applyProfileSettings(ToolEntry profile) {
        ToolEntry current = session.selected();
        if (current == null) return;
        // The look properties are copied onto the selected entry in place, and only the preview is
        // refreshed.
        EntryProperty.copyLook(profile, current);
        updatePreview();
        notice(TOMBServer.text("editor.paste.applied"));
    }

    private void openPicker() {
        dropdown.close();
        grid.openPicker(field_22787);
        method_41843();
    }

    private void closePicker() {
        grid.closePicker();
        method_41843();
    }

    private void addEmpty() {
        session.addEmpty();
        method_41843();
    }

    private void removeSelected() {
        session.removeSelected();
        method_41843();
    }

    private void resetEntry() {
        widgets.resetEntry();
        method_41843();
    }

    private void saveNow() {
        session.save();
        notice(TOMBServer.text("editor.saved"));
        // Saving does not rebuild; refreshActionRow updates the action row, and the share state
        // only if that row reports a change.
        refreshActionRow();
    }

    private void cancelChanges() {
        session.cancel();
        notice(TOMBServer.text("editor.cancel_changes.done"));
        method_41843();
    }

    private void updatePreview() {
        // Nothing is published while field_22787 or its field_1724 is null.
        if (field_22787 == null || field_22787.field_1724 == null) return;
        ToolEntry entry = session.selected();
        if (entry == null) {
            // With no selection, the three preview fields are cleared together, with an empty
            // stack instead of null.
            TOMBClient.PREVIEW_PLAYER = null;
            TOMBClient.PREVIEW_STACK = class_1799.field_8037;
            TOMBClient.PREVIEW_ENTRY = null;
            return;
        }
        TOMBClient.PREVIEW_ENTRY = entry;
        TOMBClient.PREVIEW_PLAYER = preview.previewUuid();
        // The preview stack is built from the entry and the item the preview panel chooses to show
        // for it.
        TOMBClient.PREVIEW_STACK = ConfigHandler.buildStack(entry, preview.shownItem(entry));
    }

    private void refreshActionRow() {
        // Share state is refreshed only when the action row reports that it changed.
        if (actionRow.refresh()) refreshShare();
    }

    private void refreshShare() {
        profiles.refreshShare(session.dirty(), session.selected() != null);
    }

    @Override
    public void method_25393() {
        super.method_25393();
        // Refreshing every tick lets dirty-state changes made directly by widgets show up without
        // a rebuild.
        refreshActionRow();
        profiles.tick();
    }

    private boolean handleClick(double mouseX, double mouseY, int button) {
        // Drop focus before routing the click.
        method_25395(null);
        // The profile popup is dismissed by any press away from it, even if a later step handles
        // the press.
        profiles.dismissIfClickedAway(mouseX, mouseY);
        if (dropdown.mouseClicked(mouseX, mouseY, button)) return true;
        if (scopeDropdown.mouseClicked(mouseX, mouseY, button)) return true;
        if (helpButton != null && helpButton.method_25405(mouseX, mouseY)) return true;
        // An open picker receives every press not taken by the dropdowns or the help button, and
        // its answer is final.
        if (picker.isOpen()) return picker.mouseClicked(mouseX, mouseY, button);
        // Any drag left over from an earlier press is ended before this press is routed.
        leftScroller.stopDrag();
        rightScroller.stopDrag();
        if (button == 0 && startScrollbarDrag(mouseX, mouseY)) return true;
        if (hiddenPartClicked(mouseX, mouseY)) return true;
        if (inView(mouseY)) {
            // The grid is asked only inside the view band. REBUILD means it changed the entries or
            // the selection, so the screen is rebuilt.
            switch (grid.mousePressed(mouseX, mouseY, button)) {
                case HANDLED -> { return true; }
                case REBUILD -> { method_41843(); return true; }
                default -> {}
            }
        }
        // A right-click over the model resets the preview camera before the restore step below is
        // reached.
        if (button == 1 && preview.overModel(mouseX, mouseY)) {
            preview.resetCamera();
            return true;
        }
        if (actionRow.handleClick(mouseX, mouseY, button)) return true;
        // Right-click restores the saved value of the property under the cursor.
        if (button == 1 && inView(mouseY) && widgets.restoreSaved(mouseX, mouseY)) {
            method_41843();
            return true;
        }
        return false;
    }

    private boolean handleScroll(double mouseX, double mouseY, double scrollY) {
        // An open dropdown takes the wheel wherever the cursor is, so nothing beneath it scrolls.
        if (dropdown.open()) return dropdown.mouseScrolled(mouseX, mouseY, scrollY);
        if (scopeDropdown.open()) return scopeDropdown.mouseScrolled(mouseX, mouseY, scrollY);
        if (picker.isOpen()) return picker.mouseScrolled(mouseX, mouseY, scrollY);
        if (inView(mouseY) && grid.mouseScrolled(mouseX, mouseY, scrollY)) return true;
        if (preview.mouseScrolled(mouseX, mouseY, scrollY)) return true;
        // The wheel over a slider nudges its value before the column gets to scroll.
        if (inView(mouseY) && widgets.nudgeSlider(mouseX, mouseY, scrollY)) return true;
        // The wheel falls through to a column only after the grid, the preview and the sliders
        // have declined it.
        ColumnScroller scroller = scrollerAt(mouseX, mouseY);
        if (scroller == null) return false;
        // Once the cursor is over a column, the wheel is consumed even when the offset did not
        // change, and only a real change causes a rebuild.
        if (scroller.scrollBy(scrollY)) method_41843();
        return true;
    }

    private ColumnScroller scrollerAt(double mouseX, double mouseY) {
        if (leftScroller.over(mouseX, mouseY)) return leftScroller;
        if (rightScroller.over(mouseX, mouseY)) return rightScroller;
        return null;
    }

    /** Starts a scrollbar grab, returning whether the press landed on one. */
    private boolean startScrollbarDrag(double mouseX, double mouseY) {
        ColumnScroller scroller = scrollerAt(mouseX, mouseY);
        // The drag is applied at once, so a press on the track jumps the view to the press
        // position, with a rebuild if the offset moved.
        if (scroller != null && scroller.startDrag(mouseX, mouseY)) {
            if (scroller.drag(mouseY)) method_41843();
            return true;
        }
        return false;
    }

    private boolean handleDrag(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (picker.isOpen()) return picker.mouseDragged(mouseX, mouseY, button);
        if (button == 0 && (leftScroller.dragging() || rightScroller.dragging())) {
            // Both scrollers are asked with | so neither call is skipped; any change triggers a
            // rebuild.
            if (leftScroller.drag(mouseY) | rightScroller.drag(mouseY)) method_41843();
            return true;
        }
        if (grid.mouseDragged(mouseX, mouseY, button)) return true;
        // The preview only orbits on the left button, and only after the grid has declined the
        // drag.
        return button == 0 && preview.mouseDragged(mouseX, mouseY, dragX, dragY);
    }

    // Input route

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        // Coordinates and button are read from the event; presses that handleClick leaves
        // unhandled go to the superclass.
        if (handleClick(event.comp_4798(), event.comp_4799(), event.method_74245())) return true;
        return super.method_25402(event, doubleClick);
    }

    @Override
    public boolean method_25403(class_11909 event, double dx, double dy) {
        if (handleDrag(event.comp_4798(), event.comp_4799(), event.method_74245(), dx, dy)) return true;
        return super.method_25403(event, dx, dy);
    }

    @Override
    public boolean method_25401(double x, double y, double scrollX, double scrollY) {
        if (handleScroll(x, y, scrollY)) return true;
        return super.method_25401(x, y, scrollX, scrollY);
    }

    private boolean hoverBlocked(int mouseX, int mouseY) {
        // Hover is also blocked while method_25397() is true and method_25399() is a FloatSlider,
        // so other widgets do not highlight during a slider drag.
        return dropdown.over(mouseX, mouseY) || scopeDropdown.over(mouseX, mouseY)
                || (picker != null && picker.dropdownOver(mouseX, mouseY))
                || (method_25397() && method_25399() instanceof FloatSlider);
    }

    private void drawForeground(int mouseX, int mouseY, int hoverX, int hoverY) {
        // The title is drawn in both modes, before the picker check.
        painter.centeredText(field_22785, layout.titleCenterX(), layout.titleY(), COLOR_TITLE);

        if (picker.isOpen()) {
            drawPickerForeground(mouseX, mouseY, hoverX, hoverY);
            return;
        }

        preview.drawGlass(painter);
        painter.drawRules();
        painter.drawHeadings();
        widgets.drawHints(painter, field_22793);

        // Grid rows are clipped to the left column's view band, and hover Y becomes -1 outside
        // that band so rows scrolled out of sight never highlight.
        painter.scissorOn(layout.leftFrameLeft, layout.viewTop(),
                layout.leftFrameRight, layout.viewBottom());
        int hoveredCell = grid.render(painter, hoverX, inView(hoverY) ? hoverY : -1);
        painter.scissorOff();

        preview.render(painter);
        painter.drawFrames();
        if (preview.unavailable()) preview.drawNotice(painter);

        leftScroller.drawBar(painter, mouseX, mouseY);
        rightScroller.drawBar(painter, mouseX, mouseY);

        // Dropdowns and then the grid tooltip are drawn last so they sit above the columns and
        // frames; they get the raw mouse position, not the blocked one.
        dropdown.render(painter, mouseX, mouseY);
        scopeDropdown.render(painter, mouseX, mouseY);
        if (hoveredCell >= 0) grid.drawTooltip(painter, hoveredCell, mouseX, mouseY);
    }

    private void drawPickerForeground(int mouseX, int mouseY, int hoverX, int hoverY) {
        painter.drawRules();
        widgets.drawHints(painter, field_22793);
        int hoveredItem = picker.render(painter, hoverX, hoverY);
        painter.drawFrames();
        picker.renderDropdown(painter, mouseX, mouseY);
        if (hoveredItem >= 0) picker.drawTooltip(painter, hoveredItem, mouseX, mouseY);
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // While a dropdown is open the rows beneath it must not hover, or they tint through it.
        boolean blocked = hoverBlocked(mouseX, mouseY);
        // -1 moves hover off every widget while blocked.
        int hoverX = blocked ? -1 : mouseX;
        int hoverY = blocked ? -1 : mouseY;

        painter.target(guiGraphics);
        super.method_25394(guiGraphics, hoverX, hoverY, partialTick);

        painter.target(guiGraphics);
        int columnHoverY = inView(hoverY) ? hoverY : -1;
        // Column widgets are drawn only here, by their scrollers, because place() kept them out of
        // the superclass's own drawing. Their hover Y is suppressed outside the view band.
        leftScroller.drawWidgets(painter, widget -> widget.method_25394(guiGraphics, hoverX, columnHoverY, partialTick));
        rightScroller.drawWidgets(painter, widget -> widget.method_25394(guiGraphics, hoverX, columnHoverY, partialTick));

        drawForeground(mouseX, mouseY, hoverX, hoverY);
    }

    @Override
    public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.method_25420(guiGraphics, mouseX, mouseY, partialTick);
        painter.target(guiGraphics);
        // The backdrops are painted after the superclass background, so they sit on top of it.
        painter.drawBackdrops();
    }

    @Override
    public void method_25419() {
        // While the picker is open, a close only cancels the picker, and the editor stays.
        if (picker != null && picker.isOpen()) {
            cancelPicking();
            return;
        }
        // Example: a dirty close at time t arms the window until t + 3000 and keeps the screen
        // open. A second close at t + 1000 proceeds and discards unsaved changes. A second close
        // after t + 3000 only re-arms.
        if (session.dirty() && System.currentTimeMillis() >= exitArmedUntil) {
            exitArmedUntil = System.currentTimeMillis() + EXIT_CONFIRM_MS;
            notice(TOMBServer.text("editor.exit.unsaved"));
            return;
        }
        exitArmedUntil = 0L;
        session.discardUnsaved();
        // The editor returns to parent through TOMBClient.setScreen, and defers to the superclass
        // only when field_22787 is null.
        if (field_22787 != null) {
            TOMBClient.setScreen(parent);
        } else {
            super.method_25419();
        }
    }

    @Override
    public void method_25432() {
        // Every preview static is cleared, including PREVIEW_DUMMY, which updatePreview never
        // writes, and the preview panel is told to forget its state.
        TOMBClient.PREVIEW_PLAYER = null;
        TOMBClient.PREVIEW_STACK = class_1799.field_8037;
        TOMBClient.PREVIEW_ENTRY = null;
        TOMBClient.PREVIEW_DUMMY = null;
        if (preview != null) preview.forget();
    }
}
