/*
 * Drives the editor's right-hand controls with synthetic mouse and key input and checks that each
 * change lands on the selected ToolEntry. Widgets are looked up by label, so each lookup also
 * proves the label updated. Dropdown rows and slider tracks are hit by pixel offsets from the
 * widget's corner. The second test checks that right-click cycles a control between its saved
 * value and its default.
 */
package me.soldatra.tomb.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.soldatra.tomb.GameTest;
import me.soldatra.tomb.config.ToolEntry;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_339;

import org.junit.jupiter.api.Test;

/** The right column: every control edits the selected entry. */
class EditorPropertiesTest extends GameTest {
    @Test
    void theControlsEditTheSelectedEntry() {
        ToolEntry entry = configure("minecraft:diamond_sword");
        entry.setComponents("{\"minecraft:custom_name\":\"Blade\"}");
        client.method_1507(new ToolEditorScreen(null));
        assertEquals("{\"minecraft:custom_name\":\"Blade\"}", entry.getComponents()); // building the box kept them

        click(widget("Item id"));
        for (int i = 0; i < "sword".length(); i++) {
            screen().method_25404(new class_11908(class_11908.BACKSPACE, 0, 0));
        }
        type("axe");
        assertEquals("minecraft:diamond_axe", entry.getItemId());
        assertEquals("", entry.getComponents());

        class_339 scope = widget("Applies to: This item");
        click(scope);
        // Row n of the open list is centred at top + 18 + 1 + n*12 + 6; n = 1 gives 37 px below
        // the button top.
        click(scope.method_46426() + 10, scope.method_46427() + 18 + 1 + 12 + 6, 0); // the list's second row
        assertEquals("similar", entry.getScope());
        widget("Applies to: Similar items");

        click(widget("Name: OFF"));
        click(widget("Model data: OFF"));
        click(widget("Item model: OFF"));
        assertTrue(entry.isMatchName() && entry.isMatchModelData() && entry.isMatchItemModel());

        class_339 display = widget("Display: fixed");
        click(display);
        // Same formula with n = 5, the sixth row.
        click(display.method_46426() + 10, display.method_46427() + 18 + 1 + 5 * 12 + 6, 0); // "head", sixth
        assertEquals("head", entry.getDisplayContext());
        widget("Display: head");

        class_339 scale = widget("Scale 1.00");
        // The track is inset 4 px on each side, so this x is its midpoint: 0.1 + (3 - 0.1) / 2 =
        // 1.55.
        click(scale.method_46426() + 4 + (scale.method_25368() - 8) / 2.0, scale.method_46427() + 9, 0);
        assertEquals(1.55f, entry.getScale(), 1e-4); // halfway between 0.1 and 3
        click(widget("Flip: OFF"));
        assertTrue(entry.isFlip());

        class_339 angleX = widget("X 0");
        screen().method_25402(new class_11909(angleX.method_46426() + 10, angleX.method_46427() + 9, 0), false);
        // Dragging to the slider's right end gives 180; one scroll notch down then gives 179.
        screen().method_25403(new class_11909(angleX.method_46426() + angleX.method_25368(), angleX.method_46427() + 9, 0), 50, 0);
        screen().method_25406(new class_11909(0, 0, 0));
        assertEquals(180f, entry.getAngleX());
        screen().method_25401(angleX.method_46426() + 10, angleX.method_46427() + 9, 0, -1);
        assertEquals(179f, entry.getAngleX());

        class_339 offsetY = widget("Y 0.00");
        // One scroll notch up on an offset slider adds 0.01.
        screen().method_25401(offsetY.method_46426() + 10, offsetY.method_46427() + 9, 0, 1);
        assertEquals(0.01f, entry.getOffsetY(), 1e-4);
    }

    @Test
    void rightClickRestoresTheSavedValueThenTheDefault() {
        ToolEntry entry = configure("minecraft:diamond_sword");
        // These values exist before the screen opens, so they are the saved state the right-click
        // restores.
        entry.setAngleZ(30);
        entry.setFlip(true);
        client.method_1507(new ToolEditorScreen(null));
        class_339 angleZ = widget("Z 30");
        double x = angleZ.method_46426() + 10;
        double y = angleZ.method_46427() + 9;
        // Scroll moves Z to 31 and the click flips Flip off, so both controls now differ from the
        // saved values.
        screen().method_25401(x, y, 0, 1);
        click(widget("Flip: ON"));
        assertEquals(31f, entry.getAngleZ());

        // The first right-click restores the saved 30, the next gives the default 0, and the third
        // goes back to 30.
        click(x, y, 1);
        assertEquals(30f, entry.getAngleZ());
        click(x, y, 1);
        assertEquals(0f, entry.getAngleZ());
        assertFalse(entry.isFlip()); // only the control under the cursor was restored
        click(x, y, 1);
        assertEquals(30f, entry.getAngleZ());
    }
}
