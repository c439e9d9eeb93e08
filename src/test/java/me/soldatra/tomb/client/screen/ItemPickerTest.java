package me.soldatra.tomb.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.soldatra.tomb.GameTest;
import me.soldatra.tomb.config.ConfigHandler;
import me.soldatra.tomb.config.LeafyConfig;
import me.soldatra.tomb.config.ToolEntry;

import net.minecraft.class_1799;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_9280;
import net.minecraft.class_9326;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;

/** The item group picker opened by the button beside the item id. */
class ItemPickerTest extends GameTest {
    @Test
    void thePickerWritesTheTickedItemsAsAListScope() {
        ToolEntry entry = configure("minecraft:diamond_sword");
        class_1799 modelled = stack("minecraft:stick");
        modelled.method_57366(class_9326.method_57841().method_57854(class_9334.field_49637, new class_9280(List.of(1f))).method_57852());
        player.method_31548().method_5447(0, modelled);
        player.method_31548().method_5447(1, stack("minecraft:bread"));
        client.method_1507(new ToolEditorScreen(null));

        // Cancel keeps the entry as it was.
        click(widget("≡"));
        click(widget("All"));
        cell(1);
        click(widget("Cancel"));
        assertEquals("", entry.getScope());

        click(widget("≡"));
        cell(0); // the Selected tab shows the anchor, which stays ticked
        click(widget("Inventory"));
        click(last("All"));
        click(widget("All"));
        click(widget("Search"));
        type("iron"); // iron_sword, iron_pickaxe, iron_axe
        click(last("All"));
        click(widget("None"));
        cell(0);
        cell(1);
        cell(1);
        click(widget("Mod ▼"));
        click(widget("Mod ▼").method_46426() + 10, 65 + 18 + 7, 0); // the namespace list's only row
        widget("minecraft:* ▼");
        cell(2);
        click(widget("Done"));

        List<String> members = ConfigHandler.itemList(entry.getScope());
        assertEquals(List.of("minecraft:diamond_sword", "minecraft:stick", "minecraft:bread",
                "minecraft:iron_sword", "minecraft:iron_axe"), members.stream().map(ConfigHandler::memberId).toList());
        assertTrue(members.get(1).contains("@")); // the stick keeps its model data
        assertTrue(entry.isMatchModelData());
        widget("≡ 5");
    }

    @Test
    void anEmptyEntryTakesTheFirstPickAsItsItemAndOnePickClearsTheList() {
        client.method_1507(new ToolEditorScreen(null));
        click(widget("Add empty"));
        click(widget("≡"));
        click(widget("All"));
        cell(2);
        cell(1);
        click(widget("Done"));
        ToolEntry entry = LeafyConfig.getInstance().getTools().get(0);
        assertEquals("minecraft:golden_sword", entry.getItemId());
        assertEquals("items:minecraft:golden_sword,minecraft:iron_sword", entry.getScope());
        assertFalse(entry.isMatchModelData());

        click(widget("≡ 2"));
        cell(1); // untick iron_sword on the Selected tab
        click(widget("Done"));
        assertEquals("", entry.getScope());
    }

    @Test
    void pressesOffTheCellsTickNothing() {
        ToolEntry entry = configure("minecraft:diamond_sword");
        client.method_1507(new ToolEditorScreen(null));
        click(widget("≡"));
        click(widget("All"));
        click(widget("Search"));
        type("iron"); // iron_sword, iron_pickaxe, iron_axe
        click(CELLS_X - 1, CELLS_Y + 9, 0); // just left of the first cell
        click(CELLS_X + 3 * 18 + 9, CELLS_Y + 9, 0); // after the last cell of the row
        click(CELLS_X + 9, CELLS_Y + 18 + 9, 0); // a row with no cells
        click(widget("Done"));
        assertEquals("", entry.getScope());
    }

    // At 640x360 the picker grid's first cell has its top left at (59, 108), 18 px a cell, 29 a row.
    private static final int CELLS_X = 59;
    private static final int CELLS_Y = 108;

    private static void cell(int index) {
        click(CELLS_X + 18 * index + 9, CELLS_Y + 9, 0);
    }

    /** The last widget with the label, for the bottom-row "All" below the "All" tab. */
    private static class_339 last(String label) {
        class_339 found = null;
        for (class_364 child : screen().method_25396()) {
            if (child instanceof class_339 widget && widget.method_25369().getString().equals(label)) found = widget;
        }
        return found;
    }
}
