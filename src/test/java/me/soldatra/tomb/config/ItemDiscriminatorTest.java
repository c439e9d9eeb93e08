/*
 * Tests ItemDiscriminator on its own. applyData writes component JSON onto a stack; matches
 * compares a stack with an entry's stored components, but only for the types whose match flags are
 * set; selectedJson keeps only those types; capture and captureChanged read a stack's components
 * back as JSON. The helper sword builds a diamond sword carrying the given data, and entry builds
 * an entry with its name and model data flags. The last test clears the client world to show the
 * fallbacks used without one.
 */
package me.soldatra.tomb.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.soldatra.tomb.GameTest;

import net.minecraft.class_1799;

import org.junit.jupiter.api.Test;

class ItemDiscriminatorTest extends GameTest {
    /**
     * Carries both a name and model data 3.0, so each flag can be tested against one half of it.
     */
    private static final String NAME_AND_DATA =
            "{\"minecraft:custom_name\":\"Excalibur\",\"minecraft:custom_model_data\":{\"floats\":[3.0]}}";

    private static class_1799 sword(String data) {
        class_1799 stack = stack("minecraft:diamond_sword");
        ItemDiscriminator.applyData(stack, data);
        return stack;
    }

    private static ToolEntry entry(String components, boolean name, boolean modelData) {
        ToolEntry entry = new ToolEntry();
        entry.setComponents(components);
        entry.setMatchName(name);
        entry.setMatchModelData(modelData);
        return entry;
    }

    @Test
    void onlySelectedTypesAreCompared() {
        ToolEntry nameOnly = entry(NAME_AND_DATA, true, false);
        assertTrue(ItemDiscriminator.matches(sword("{\"minecraft:custom_name\":\"Excalibur\"}"), nameOnly));
        assertFalse(ItemDiscriminator.matches(sword("{\"minecraft:custom_name\":\"Other\"}"), nameOnly));
        // Only the model data is present on this stack, so the selected name is missing and the
        // match fails.
        assertFalse(ItemDiscriminator.matches(sword("{\"minecraft:custom_model_data\":{\"floats\":[3.0]}}"), nameOnly));
        assertTrue(ItemDiscriminator.matches(sword(NAME_AND_DATA), entry(NAME_AND_DATA, true, true)));
        // With both flags set, a stack that has the name but lacks the model data fails.
        assertFalse(ItemDiscriminator.matches(sword("{\"minecraft:custom_name\":\"Excalibur\"}"), entry(NAME_AND_DATA, true, true)));
        // Unselected types are left out of the shared JSON too.
        assertEquals("{\"minecraft:custom_name\":\"Excalibur\"}", ItemDiscriminator.selectedJson(nameOnly));

        // A removed type that is selected must be absent from the stack.
        String unnamed = "{\"!minecraft:custom_name\":{}}";
        assertTrue(ItemDiscriminator.matches(stack("minecraft:diamond_sword"), entry(unnamed, true, false)));
        assertFalse(ItemDiscriminator.matches(sword(NAME_AND_DATA), entry(unnamed, true, false)));
        // Model data is selected but the entry holds none, so it imposes nothing, and the name
        // check is off: the named stack matches.
        assertTrue(ItemDiscriminator.matches(sword(NAME_AND_DATA), entry(unnamed, false, true)));
    }

    @Test
    void captureChangedSkipsTheItemsOwnDefaults() {
        class_1799 plain = stack("minecraft:diamond_sword");
        // capture includes the item's default model, while captureChanged drops values equal to
        // the item's defaults, so a plain sword yields "".
        assertEquals("{\"minecraft:item_model\":\"minecraft:diamond_sword\"}", ItemDiscriminator.capture(plain));
        assertEquals("", ItemDiscriminator.captureChanged(plain));

        class_1799 named = sword("{\"minecraft:custom_name\":\"Excalibur\"}");
        assertEquals("{\"minecraft:custom_name\":\"Excalibur\"}", ItemDiscriminator.captureChanged(named));
        class_1799 remodelled = sword("{\"minecraft:item_model\":\"minecraft:stick\"}");
        // An item model changed away from the default counts as changed and is kept.
        assertEquals("{\"minecraft:item_model\":\"minecraft:stick\"}", ItemDiscriminator.captureChanged(remodelled));
    }

    @Test
    void withoutAWorldEverythingMatchesAndJsonPassesThrough() {
        ToolEntry named = entry(NAME_AND_DATA, true, true);
        // Clearing the client world triggers the fallbacks checked below.
        client.field_1687 = null;

        assertTrue(ItemDiscriminator.matches(stack("minecraft:diamond_sword"), named));
        assertEquals(NAME_AND_DATA, ItemDiscriminator.selectedJson(named));
        assertEquals("", ItemDiscriminator.capture(sword(NAME_AND_DATA)));
    }
}
