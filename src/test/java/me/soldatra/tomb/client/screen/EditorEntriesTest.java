package me.soldatra.tomb.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.soldatra.tomb.GameTest;
import me.soldatra.tomb.config.LeafyConfig;
import me.soldatra.tomb.config.ToolEntry;

import net.minecraft.class_11909;
import net.minecraft.class_342;

import org.junit.jupiter.api.Test;

/** The left column: the entry grid and the buttons under it. */
class EditorEntriesTest extends GameTest {
    private static final String SWORD = "minecraft:diamond_sword";
    private static final String BOW = "minecraft:bow";
    private static final String AXE = "minecraft:iron_axe";

    @Test
    void entriesAreAddedSelectedMovedFilteredToggledResetAndDeleted() {
        configure(SWORD);
        configure(BOW);
        player.method_31548().method_5447(3, stack(AXE));
        client.method_1507(new ToolEditorScreen(null));

        click(widget("Add from inventory"));
        click(cellX(0), cellY(0), 0); // the picker's only cell: the axe
        assertEquals(List.of(SWORD, BOW, AXE), ids());
        assertEquals(AXE, selectedId());

        click(widget("Add empty"));
        assertEquals(List.of(SWORD, BOW, AXE, ""), ids());
        assertEquals("", selectedId());

        click(cellX(1), cellY(1), 0);
        assertEquals(BOW, selectedId());

        drag(0, 2);
        assertEquals(List.of(BOW, AXE, SWORD, ""), ids());
        assertEquals(SWORD, selectedId());

        click(widget("Search"));
        type("bow");
        click(cellX(0), cellY(0), 0); // the only cell left is the bow's
        assertEquals(BOW, selectedId());

        click(widget("Enabled: ON"));
        click(widget("Flip: OFF"));
        ToolEntry bow = tools().get(0);
        assertFalse(bow.isEnabled());
        assertTrue(bow.isFlip());
        click(widget("Reset entry"));
        assertTrue(bow.isEnabled());
        assertFalse(bow.isFlip());

        click(widget("Delete"));
        assertEquals(List.of(AXE, SWORD, ""), ids());
    }

    @Test
    void gridPressesOffTheCellsSelectNothing() {
        configure(SWORD);
        configure(BOW);
        configure(AXE);
        client.method_1507(new ToolEditorScreen(null));
        click(cellX(1), cellY(1), 0);
        assertEquals(BOW, selectedId());

        click(cellX(0) - 12, cellY(0), 0); // the gutter left of the first column
        click(cellX(3), cellY(3), 0); // the empty cell after the last entry
        click(cellX(1), cellY(1), 1); // right button
        assertEquals(BOW, selectedId());
        assertEquals(List.of(SWORD, BOW, AXE), ids());
    }

    @Test
    void aDragPastTheListMovesToTheEndButAFilteredGridDoesNotDrag() {
        configure(SWORD);
        configure(BOW);
        configure(AXE);
        client.method_1507(new ToolEditorScreen(null));
        drag(0, 4);
        assertEquals(List.of(BOW, AXE, SWORD), ids());

        // Filtered, cell 0 is entry 2: dragging it must not move entries by cell index.
        click(widget("Search"));
        type("sword");
        drag(0, 1);
        assertEquals(List.of(BOW, AXE, SWORD), ids());
        assertEquals(SWORD, selectedId());
    }

    /** Presses on one cell and drags to another without releasing. */
    private static void drag(int from, int to) {
        screen().method_25402(new class_11909(cellX(from), cellY(from), 0), false);
        screen().method_25403(new class_11909(cellX(to), cellY(to), 0), cellX(to) - cellX(from), 0);
        screen().method_25406(new class_11909(cellX(to), cellY(to), 0));
    }

    // The grid at 640x360 holds five 18 px cells a row, the first one's top left at (60, 80).
    private static double cellX(int cell) {
        return 69 + 18 * (cell % 5);
    }

    private static double cellY(int cell) {
        return 89 + 18 * (cell / 5);
    }

    private static List<ToolEntry> tools() {
        return LeafyConfig.getInstance().getTools();
    }

    private static List<String> ids() {
        return tools().stream().map(ToolEntry::getItemId).toList();
    }

    private static String selectedId() {
        return ((class_342) widget("Item id")).method_1882();
    }
}
