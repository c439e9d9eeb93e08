package me.soldatra.tomb.client.screen.editor;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.soldatra.tomb.config.ConfigHandler;
import me.soldatra.tomb.config.ItemDiscriminator;
import me.soldatra.tomb.config.LeafyConfig;
import me.soldatra.tomb.config.ToolEntry;

import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_7923;

/**
 * The editor's working state, held apart from its widgets: the global flags, the
 * {@link ToolEntry} add/remove/select/reorder bookkeeping, and the save/cancel model.
 *
 * <ul>
 *   <li>{@link #entries()} returns the <b>working</b> list the screen renders and edits.</li>
 *   <li>{@link #savedOrDefaults(ToolEntry)} returns the entry's value from the <b>last save</b>, or
 *   item defaults for an entry added since. It does not reflect unsaved edits.</li>
 * </ul>
 */
public final class EditorSession {
    /** The config whose tool list is the working list. */
    private final LeafyConfig config;

    /** Deep copy of the last saved tool list; cancel reverts to it and save re-snapshots it. */
    private List<ToolEntry> snapshot;

    /**
     * The global flags as of open or last save. dirty and saveGlobals compare against these.
     */
    private boolean savedEnableMod;

    private boolean savedRenderInFirstPerson;

    private boolean savedRenderWithCape;

    private boolean savedRenderWithElytra;

    /** Saved value per working entry, keyed by identity. */
    private final Map<ToolEntry, ToolEntry> savedByEntry = new IdentityHashMap<>();

    /**
     * May be -1 when the list is empty or its last entry was removed, and selected() then returns
     * null.
     */
    private int index;

    public EditorSession() {
        this.config = LeafyConfig.getInstance();
        // The snapshot is taken before the list is replaced. The new working list is only a
        // shallow copy, so it holds the config's existing entry instances, and edits mutate them.
        // The snapshot's separate instances keep the saved values.
        this.snapshot = deepCopy(this.config.getTools());
        this.config.setTools(new ArrayList<>(this.config.getTools()));
        // Pairing keys on working-list instances, so it has to run after setTools.
        pairWithSaved();

        snapshotGlobals();

        // The index starts at 0, so an empty list leaves it at -1.
        if (this.index >= entries().size()) {
            this.index = entries().size() - 1;
        }
    }

    public List<ToolEntry> entries() {
        return this.config.getTools();
    }

    public int index() {
        return this.index;
    }

    public ToolEntry selected() {
        List<ToolEntry> entries = entries();
        return this.index >= 0 && this.index < entries.size() ? entries.get(this.index) : null;
    }

    /**
     * Wraps {@code newIndex} into range; selects 0 on an empty list.
     */
    public void select(int newIndex) {
        int size = entries().size();
        // floorMod wraps both ways. With size 5, -1 selects 4 and 5 selects 0. On an empty list, 0
        // is still out of range, so selected() returns null.
        this.index = size == 0 ? 0 : Math.floorMod(newIndex, size);
    }

    public void snapshotGlobals() {
        this.savedEnableMod = this.config.isEnableMod();
        this.savedRenderInFirstPerson = this.config.isRenderInFirstPerson();
        this.savedRenderWithCape = this.config.isRenderWithCape();
        this.savedRenderWithElytra = this.config.isRenderWithElytra();
    }

    /**
     * Whether anything has been edited since the last save or the editor opened.
     */
    public boolean dirty() {
        if (this.config.isEnableMod() != this.savedEnableMod
                || this.config.isRenderInFirstPerson() != this.savedRenderInFirstPerson
                || this.config.isRenderWithCape() != this.savedRenderWithCape
                || this.config.isRenderWithElytra() != this.savedRenderWithElytra) {
            return true;
        }

        List<ToolEntry> live = entries();
        // Comparison is positional, so a reordered list counts as dirty.
        if (live.size() != this.snapshot.size()) {
            return true;
        }

        for (int i = 0; i < live.size(); i++) {
            if (!live.get(i).equals(this.snapshot.get(i))) {
                return true;
            }
        }

        return false;
    }

    public void save() {
        this.config.save();
        // Re-snapshot and re-pair after writing, so savedOrDefaults reflects this save.
        this.snapshot = deepCopy(entries());
        pairWithSaved();
        snapshotGlobals();
    }

    /**
     * Restores the working list and the global flags to what was saved at open (or last save).
     */
    public void cancel() {
        restoreGlobals();
        // A fresh deep copy keeps later edits from reaching the snapshot. The index clamp may
        // leave -1.
        this.config.setTools(deepCopy(this.snapshot));
        pairWithSaved();

        if (this.index >= entries().size()) {
            this.index = entries().size() - 1;
        }
    }

    /**
     * Saves only the toggled global flags, leaving every pending tool edit unsaved. Returns
     * silently when nothing was toggled.
     *
     * <p>The working list is swapped for the saved snapshot across {@code save} so the saved tools
     * stay as they were.
     */
    public void saveGlobals() {
        if (this.config.isEnableMod() == this.savedEnableMod
                && this.config.isRenderInFirstPerson() == this.savedRenderInFirstPerson
                && this.config.isRenderWithCape() == this.savedRenderWithCape
                && this.config.isRenderWithElytra() == this.savedRenderWithElytra) {

            return;
        }

        List<ToolEntry> live = entries();
        try {
            // The snapshot instances stand in only while save runs. finally puts the working list
            // back even if save throws.
            this.config.setTools(this.snapshot);
            this.config.save();
        }
        finally {
            this.config.setTools(live);
        }
        // Only globals are re-snapshotted, so pending tool edits still count as dirty.
        snapshotGlobals();
    }

    /**
     * Reverts the global flags without touching any pending tool edit.
     */
    public void restoreGlobals() {
        this.config.setEnableMod(this.savedEnableMod);
        this.config.setRenderInFirstPerson(this.savedRenderInFirstPerson);
        this.config.setRenderWithCape(this.savedRenderWithCape);
        this.config.setRenderWithElytra(this.savedRenderWithElytra);
    }

    /**
     * Abandons every unsaved edit, tool list and global flags, without saving anything.
     */
    public void discardUnsaved() {
        restoreGlobals();
        this.config.setTools(new ArrayList<>(this.snapshot));
    }

    /**
     * Pairs each working entry with the saved entry at the same position. Re-run whenever the
     * working list or the snapshot is replaced.
     */
    private void pairWithSaved() {
        this.savedByEntry.clear();

        List<ToolEntry> live = entries();
        // Pairs by position, up to the shorter list. Keys are instances, so a later move keeps
        // each entry's pairing, and equal-valued entries stay distinct.
        for (int i = 0; i < live.size() && i < this.snapshot.size(); i++) {
            this.savedByEntry.put(live.get(i), this.snapshot.get(i));
        }
    }

    /**
     * The entry's value from the last save, falling back to {@link #defaultsFor} for an entry with
     * no saved counterpart.
     */
    public ToolEntry savedOrDefaults(ToolEntry entry) {
        if (entry == null) {
            return null;
        }

        ToolEntry saved = this.savedByEntry.get(entry);
        return saved != null ? saved : defaultsFor(entry);
    }

    /**
     * A fresh entry for the same item, seeded with that item's default transform values.
     */
    public ToolEntry defaultsFor(ToolEntry entry) {
        if (entry == null) {
            return null;
        }

        ToolEntry defaults = new ToolEntry();
        defaults.setItemId(entry.getItemId());

        // Defaults come from the item of the stack built from the entry. Components play no part
        // in the seeded values.
        seedFromItemDefaults(defaults, ConfigHandler.buildStack(entry).method_7909());

        return defaults;
    }

    /**
     * Adds {@code stack} as a new entry, or selects the entry that already matches it, so a
     * duplicate is never created. Two entries on the same item with different components are
     * different entries.
     */
    public void addFromStack(class_1799 stack) {
        if (stack == null || stack.method_7960()) {
            return;
        }

        String itemId = class_7923.field_41178.method_10221(stack.method_7909()).toString();

        List<ToolEntry> existing = entries();
        for (int i = 0; i < existing.size(); i++) {
            ToolEntry candidate = existing.get(i);
            // A duplicate needs both the same item id and matching components.
            if (itemId.equals(candidate.getItemId()) && ConfigHandler.componentsMatch(stack, candidate)) {
                this.index = i;
                return;
            }
        }

        ToolEntry entry = new ToolEntry();
        assignItem(entry, stack);
        entries().add(entry);
        this.index = entries().size() - 1;
    }

    /**
     * The player's non-empty inventory stacks, each distinct stack once.
     */
    public static List<class_1799> inventoryStacks(class_310 minecraft) {
        List<class_1799> stacks = new ArrayList<>();
        if (minecraft == null || minecraft.field_1724 == null) {
            return stacks;
        }

        class_1661 inventory = minecraft.field_1724.method_31548();
        // Slot order is kept, and the first occurrence of each equal stack wins.
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (stack.method_7960() || contains(stacks, stack)) {
                continue;
            }

            stacks.add(stack);
        }

        return stacks;
    }

    private static boolean contains(List<class_1799> stacks, class_1799 stack) {
        for (class_1799 already : stacks) {
            if (ConfigHandler.areStacksEqual(already, stack)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Full stack identity for an entry picked as an item: base id, encoded components, and the
     * model-data discriminator, then the item's default transform values. See {@link ItemDiscriminator}.
     */
    public void assignItem(ToolEntry entry, class_1799 stack) {
        entry.setItemId(class_7923.field_41178.method_10221(stack.method_7909()).toString());
        entry.setComponents(ConfigHandler.encodeComponents(stack));
        entry.setMatchModelData(ItemDiscriminator.hasModelData(stack));
        seedFromItemDefaults(entry, stack.method_7909());
    }

    /**
     * Adds and selects an entry with no item yet.
     */
    public void addEmpty() {
        ToolEntry entry = new ToolEntry();
        entry.setItemId("");
        entries().add(entry);
        this.index = entries().size() - 1;
    }

    public void removeSelected() {
        List<ToolEntry> entries = entries();
        // Guards both -1 and an index left stale by edits.
        if (this.index < 0 || this.index >= entries.size()) {
            return;
        }

        entries.remove(this.index);
        // Removing the last entry selects the new last one, or -1 once the list is empty.
        if (this.index >= entries.size()) {
            this.index = entries.size() - 1;
        }
    }

    public void move(int from, int to) {
        List<ToolEntry> entries = entries();
        // to indexes the list after removal. [A, B, C] with move(0, 2) gives [B, C, A]. The
        // selection follows the moved entry.
        entries.add(to, entries.remove(from));
        this.index = to;
    }

    /**
     * Folds {@code imported} into the working list without creating a duplicate: an entry for the
     * same target has its values overwritten in place; otherwise the entry is appended.
     *
     * <p>Returns whether the import merged rather than appended. Nothing is saved until
     * {@code save}.
     */
    public boolean addImported(ToolEntry imported) {
        List<ToolEntry> entries = entries();
        for (int i = 0; i < entries.size(); i++) {
            ToolEntry existing = entries.get(i);
            // Matching uses the item id and discriminator, unlike addFromStack, which compares
            // components.
            if (sameTarget(existing, imported)) {
                // Values are copied into the existing instance, so its identity and saved pairing
                // survive.
                EntryProperty.copyAll(imported, existing);
                this.index = i;

                return true;
            }
        }

        // The imported instance itself is appended. It has no saved pair, so savedOrDefaults
        // yields defaults for it.
        entries.add(imported);
        this.index = entries.size() - 1;

        return false;
    }

    /**
     * Whether two entries point at the same item with the same discriminator.
     */
    private static boolean sameTarget(ToolEntry a, ToolEntry b) {
        return Objects.equals(a.getItemId(), b.getItemId()) && ConfigHandler.sameDiscriminator(a, b);
    }

    /**
     * Fills an entry's transform and display fields from {@code item}'s defaults.
     */
    private static void seedFromItemDefaults(ToolEntry entry, class_1792 item) {
        entry.setScale(ConfigHandler.defaultScale(item));
        entry.setAngleZ(ConfigHandler.defaultAngleZ(item));
        entry.setFlip(ConfigHandler.defaultFlip(item));
        entry.setDisplayContext(ConfigHandler.defaultDisplayContext(item).method_15434());
        float[] offset = ConfigHandler.defaultOffset(item);
        // defaultOffset must supply at least three values: x, y and z.
        entry.setOffsetX(offset[0]);
        entry.setOffsetY(offset[1]);
        entry.setOffsetZ(offset[2]);
    }

    /**
     * Value-identical, instance-distinct copies used for the working list and the cancel snapshot.
     */
    private static List<ToolEntry> deepCopy(List<ToolEntry> source) {
        List<ToolEntry> copy = new ArrayList<>();
        for (ToolEntry entry : source) {
            // Each entry becomes a new instance built from the same field values.
            copy.add(new ToolEntry(
                    entry.getItemId(),
                    entry.getComponents(),
                    entry.isMatchName(),
                    entry.isMatchModelData(),
                    entry.isMatchItemModel(),
                    entry.getScope(),
                    entry.isEnabled(),
                    entry.isFlip(),
                    entry.getDisplayContext(),
                    entry.getScale(),
                    entry.getAngleX(),
                    entry.getAngleY(),
                    entry.getAngleZ(),
                    entry.getOffsetX(),
                    entry.getOffsetY(),
                    entry.getOffsetZ()
            ));
        }
        return copy;
    }
}
