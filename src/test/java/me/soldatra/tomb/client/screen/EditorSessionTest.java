/*
 * Exercises EditorSession without a screen. The session keeps a working copy of the configured
 * tools plus a selection. It reports dirty by comparing that copy and the global settings with the
 * saved state, writes back on save and restores on cancel. Each test configures its tools before
 * building the session, since the session starts from the config's tools. Only restart() checks
 * the file on disk.
 */
package me.soldatra.tomb.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.soldatra.tomb.GameTest;
import me.soldatra.tomb.client.screen.editor.EditorSession;
import me.soldatra.tomb.config.LeafyConfig;
import me.soldatra.tomb.config.ToolEntry;

import net.minecraft.class_1799;
import net.minecraft.class_9280;
import net.minecraft.class_9326;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;

/** The editor's working state: dirty tracking, save, cancel and the list operations. */
class EditorSessionTest extends GameTest {
    private static final String A = "minecraft:diamond_sword";
    private static final String B = "minecraft:bow";
    private static final String C = "minecraft:trident";

    @Test
    void editsAndReordersAreDirtyUntilSaved() {
        configure(A);
        configure(B);
        EditorSession session = new EditorSession();
        assertFalse(session.dirty());
        // Dirty compares contents, not history: two swaps restore the saved order and clear it.
        session.move(0, 1);
        assertTrue(session.dirty());
        session.move(0, 1); // back in the saved order
        assertFalse(session.dirty());

        session.selected().setScale(2f);
        assertTrue(session.dirty());
        session.save();
        assertFalse(session.dirty());
        // After save, the saved copy carries the new scale.
        assertEquals(2f, session.savedOrDefaults(session.selected()).getScale());

        // A global flag alone makes the session dirty, with no entry changed.
        LeafyConfig.getInstance().setRenderInFirstPerson(false);
        assertTrue(session.dirty());
    }

    @Test
    void cancelRevertsTheListAndTheGlobalsEveryTime() {
        configure(A).setScale(0.5f);
        configure(B);
        EditorSession session = new EditorSession();
        session.move(0, 1);
        // Cancel must undo the move, the added empty entry, the scale edit and the global flag
        // together.
        session.addEmpty();
        session.entries().get(0).setScale(3f);
        LeafyConfig.getInstance().setEnableMod(false);
        session.cancel();
        assertEquals(List.of(A, B), ids(session));
        assertEquals(0.5f, session.entries().get(0).getScale());
        assertTrue(LeafyConfig.getInstance().isEnableMod());
        assertFalse(session.dirty());

        // An edit after a cancel must not reach the saved copy.
        session.entries().get(0).setScale(3f);
        // If the first cancel had handed back the saved objects themselves, the 3 set above would
        // survive this second cancel.
        session.cancel();
        assertEquals(0.5f, session.entries().get(0).getScale());
    }

    @Test
    void moveAndRemoveKeepASensibleSelection() {
        configure(A);
        configure(B);
        configure(C);
        EditorSession session = new EditorSession();
        // [A, B, C] with index 0 moved to 2 gives [B, C, A].
        session.move(0, 2);
        assertEquals(List.of(B, C, A), ids(session));
        assertEquals(A, session.selected().getItemId()); // the selection follows the moved entry

        // Removing the last entry selects the new last entry. Two more removals empty the list and
        // the selection becomes null.
        session.removeSelected();
        assertEquals(C, session.selected().getItemId()); // the new last one
        session.removeSelected();
        session.removeSelected();
        assertNull(session.selected());
        session.removeSelected(); // nothing left: no error
        assertEquals(List.of(), ids(session));
    }

    @Test
    void anImportWithAnotherDiscriminatorIsAnotherTarget() {
        configure(A);
        configure(B);
        EditorSession session = new EditorSession();

        ToolEntry namedBow = entry(B);
        namedBow.setComponents("{\"minecraft:custom_name\":\"Longbow\"}");
        namedBow.setMatchName(true);
        // Name matching with a different name makes this a distinct target: it is appended rather
        // than merged, and addImported returns false.
        assertFalse(session.addImported(namedBow));
        assertEquals(List.of(A, B, B), ids(session));
    }

    @Test
    void addingAStackAgainSelectsItsEntryButAStackItDoesNotMatchIsNew() {
        EditorSession session = new EditorSession();
        class_1799 modelled = stack("minecraft:stick");
        modelled.method_57366(class_9326.method_57841().method_57854(class_9334.field_49637, new class_9280(List.of(1f))).method_57852());
        session.addFromStack(modelled);
        assertTrue(session.selected().isMatchModelData());
        session.addEmpty();
        // An equal copy selects the existing entry at index 0 instead of adding another.
        session.addFromStack(modelled.method_7972());
        assertEquals(0, session.index()); // no duplicate
        // The plain stick lacks the component, so it becomes a new entry at index 2. The empty
        // stack on the next line adds nothing and leaves the selection there.
        session.addFromStack(stack("minecraft:stick")); // no model data: the first entry does not match it
        session.addFromStack(class_1799.field_8037);
        assertEquals(List.of("minecraft:stick", "", "minecraft:stick"), ids(session));
        assertEquals(2, session.index());
    }

    @Test
    void savingTheGlobalsLeavesPendingToolEditsUnsaved() throws Exception {
        configure(A);
        // Writes scale 1 to disk so that restart() below has a baseline to read.
        LeafyConfig.getInstance().save();
        EditorSession session = new EditorSession();
        session.selected().setScale(2f);
        LeafyConfig.getInstance().setRenderWithElytra(false);
        // Only the globals are written; the scale edit stays pending, so the session is still
        // dirty.
        session.saveGlobals();
        assertTrue(session.dirty());
        assertEquals(2f, session.selected().getScale());

        // Reading the file back shows the elytra flag saved and the tool's scale still at 1.
        LeafyConfig saved = restart();
        assertFalse(saved.isRenderWithElytra());
        assertEquals(1f, saved.getTools().get(0).getScale());
    }

    private static ToolEntry entry(String itemId) {
        ToolEntry entry = new ToolEntry();
        entry.setItemId(itemId);
        return entry;
    }

    private static List<String> ids(EditorSession session) {
        return session.entries().stream().map(ToolEntry::getItemId).toList();
    }
}
