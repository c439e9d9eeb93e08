/*
 * Covers sharing and pasting profile tokens from the tool editor. openEditor stores a saved
 * diamond sword entry at scale 0.5 and opens the editor with it selected. Share puts
 * ProfileCodec's token for that entry on the clipboard. paste types text into the "Paste a
 * profile" widget and ticks once, after which a test chooses "As entry" or "Settings only". notice
 * reads the first shown toast and joins its lines with spaces, so a whole message can be compared.
 */
package me.soldatra.tomb.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import me.soldatra.tomb.GameTest;
import me.soldatra.tomb.config.LeafyConfig;
import me.soldatra.tomb.config.ProfileCodec;
import me.soldatra.tomb.config.ToolEntry;

import net.minecraft.class_370;
import net.minecraft.class_5481;

import org.junit.jupiter.api.Test;

class ProfileShareTest extends GameTest {
    private ToolEntry sword;

    /** A saved diamond sword entry, selected in a freshly opened editor. */
    private void openEditor() {
        sword = configure("minecraft:diamond_sword");
        sword.setScale(0.5f);
        // Saving before the editor opens matters, because Share is disabled while the editor holds
        // unsaved changes.
        LeafyConfig.getInstance().save();
        client.method_1507(new ToolEditorScreen(null));
    }

    private static void paste(String text) {
        click(widget("Paste a profile"));
        type(text);
        tick();
    }

    private static String notice() {
        class_370 toast = (class_370) client.method_1566().shown().get(0);
        return String.join(" ", toast.lines().stream().map(class_5481::text).toList());
    }

    @Test
    void shareCopiesTheSelectedEntryAsAToken() {
        openEditor();

        click(widget("Share"));

        // The clipboard token decodes to an entry equal to the sword, so every changed field,
        // scale 0.5 included, survives the round trip.
        assertEquals(sword, ProfileCodec.decode(client.field_1774.method_1460()));
        assertEquals("Profile copied to the clipboard.", notice());
    }

    @Test
    void shareIsOffWithUnsavedChangesOrNoSelection() {
        openEditor();
        // A single toggle followed by a tick is enough for the editor to count the entry as
        // unsaved.
        click(widget("Flip: OFF"));
        tick();
        assertFalse(widget("Share").field_22763, "unsaved changes");

        LeafyConfig.getInstance().getTools().clear();
        client.method_1507(new ToolEditorScreen(null));
        assertFalse(widget("Share").field_22763, "no selection");
    }

    @Test
    void pastedTokenIsMergedIntoItsTargetOrAdded() {
        openEditor();
        // The token is picked out of the surrounding chat text. Its item matches the selected
        // sword, so it merges: scale 0.5 becomes 2, the display context becomes head, and the list
        // keeps one entry.
        paste("from chat: [TOMB|diamond_sword|x=head|s=2] thanks");
        click(widget("As entry"));

        assertEquals(1, LeafyConfig.getInstance().getTools().size());
        assertEquals(2f, sword.getScale());
        assertEquals("head", sword.getDisplayContext());
        assertEquals("Profile merged into an existing entry.", notice());

        // No entry has the bow as its item, so this token is appended after the sword.
        paste("[TOMB|bow|s=3]");
        click(widget("As entry"));

        List<ToolEntry> tools = LeafyConfig.getInstance().getTools();
        assertEquals(List.of("minecraft:diamond_sword", "minecraft:bow"), tools.stream().map(ToolEntry::getItemId).toList());
        assertEquals(3f, tools.get(1).getScale());
    }

    @Test
    void settingsOnlyCopiesTheLookOntoTheSelection() {
        openEditor();
        // Settings only leaves the item, the scope a, enabled e and name match n alone. Only flip,
        // display context, scale, angle X and offset Y are copied, and assertSame shows the sword
        // object itself was changed.
        paste("[TOMB|bow|a=similar|e=0|n=1|f=1|x=gui|s=2|rx=10|oy=.5]");
        click(widget("Settings only"));

        ToolEntry expected = new ToolEntry();
        expected.setFlip(true);
        expected.setDisplayContext("gui");
        expected.setScale(2);
        expected.setAngleX(10);
        expected.setOffsetY(0.5f);
        assertEquals(List.of(expected), LeafyConfig.getInstance().getTools());
        assertSame(sword, LeafyConfig.getInstance().getTools().get(0));
    }

    @Test
    void invalidPasteShowsANotice() {
        openEditor();
        // A token with an empty item field is rejected, which produces the notice instead of a
        // change.
        paste("[TOMB||s=2]");

        assertEquals("That is not a valid profile.", notice());
    }
}
