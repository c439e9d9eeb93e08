/*
 * Checks which entry governs a stack and how a single entry matches one. On the player the first
 * enabled matching entry in list order decides the draw, while the editor preview follows the
 * selected entry even when it is disabled; both cases read the context of the draws the item
 * renderer records. ToolEntry.matches combines the item id, the component checks switched on by
 * the match flags, and the scope, which can be empty, "similar" or an item list built by
 * ConfigHandler.itemListScope. The last test round-trips such a list through ProfileCodec.
 */
package me.soldatra.tomb.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.soldatra.tomb.GameTest;
import me.soldatra.tomb.client.screen.ToolEditorScreen;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_759;
import net.minecraft.class_811;
import net.minecraft.class_9280;
import net.minecraft.class_9326;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;

class ConfigHandlerTest extends GameTest {
    private static final String NAMED = "{\"minecraft:custom_name\":\"Excalibur\"}";

    /**
     * Extends the inherited configure with a display context and enabled flag, and returns the
     * entry so a scope can be chained on.
     */
    private static ToolEntry configure(String itemId, String display, boolean enabled) {
        ToolEntry entry = configure(itemId);
        entry.setDisplayContext(display);
        entry.setEnabled(enabled);
        return entry;
    }

    private static class_1799 named(String path, String name) {
        class_1799 stack = stack(path);
        // Applies the name as a component patch on the stack, which is what a name match compares.
        stack.method_57366(class_9326.method_57841().method_57854(class_9334.field_49631, class_2561.method_43470(name)).method_57852());
        return stack;
    }

    @Test
    void firstEnabledMatchingEntryRulesTheToolOnTheBack() {
        // The disabled exact entry is skipped, so the "similar" one (ground) wins over the later exact one.
        configure("minecraft:diamond_sword", "gui", false);
        configure("minecraft:iron_sword", "ground", true).setScope("similar");
        configure("minecraft:diamond_sword", "head", true);
        // Bread has no matching entry, which is why exactly one draw is expected.
        hold(0, stack("minecraft:diamond_sword"));
        hold(1, stack("minecraft:bread"));

        List<class_759.Draw> draws = render(player);

        assertEquals(1, draws.size());
        // Order decides: entry one is disabled, and entry two, the iron sword with scope
        // "similar", matches before entry three, so the ground context wins.
        assertEquals(class_811.field_4318, draws.get(0).context());
    }

    @Test
    void editorPreviewIsRuledByTheEntryBeingEdited() {
        // The selected entry is disabled and an enabled one matches too: the preview still shows the selected one.
        configure("minecraft:diamond_sword", "head", false);
        configure("minecraft:diamond_sword", "gui", true);
        client.method_1507(new ToolEditorScreen(null));
        // Clearing first means only the draws from this one paint are counted.
        client.method_1561().method_43336().draws.clear();

        screen().method_25394(new class_332(client, class_310.WIDTH, class_310.HEIGHT), 0, 0, 0);

        List<class_759.Draw> draws = client.method_1561().method_43336().draws;
        assertEquals(1, draws.size());
        // The head context belongs to the first entry, the one selected in the editor, even though
        // it is disabled and the gui entry after it is enabled.
        assertEquals(class_811.field_4316, draws.get(0).context());
    }

    @Test
    void entryMatchesByIdComponentsAndScope() {
        // A new entry is for the diamond sword with no flags set, so a named sword still matches
        // while another item or the empty stack field_8037 does not.
        ToolEntry exact = new ToolEntry();
        assertTrue(exact.matches(stack("minecraft:diamond_sword")));
        assertTrue(exact.matches(named("diamond_sword", "Excalibur")), "components ignored without a match flag");
        assertFalse(exact.matches(stack("minecraft:iron_sword")));
        assertFalse(exact.matches(class_1799.field_8037));

        ToolEntry byName = new ToolEntry();
        byName.setComponents(NAMED);
        byName.setMatchName(true);
        assertTrue(byName.matches(named("diamond_sword", "Excalibur")));
        assertFalse(byName.matches(named("diamond_sword", "Other")));
        // With the name flag on, a sword carrying no name fails just as a wrongly named one does.
        assertFalse(byName.matches(stack("minecraft:diamond_sword")));

        ToolEntry byModelData = new ToolEntry();
        byModelData.setComponents("{\"minecraft:custom_model_data\":{\"floats\":[7.0]}}");
        byModelData.setMatchModelData(true);
        class_1799 seven = stack("minecraft:diamond_sword");
        seven.method_57366(class_9326.method_57841().method_57854(class_9334.field_49637, new class_9280(List.of(7f))).method_57852());
        assertTrue(byModelData.matches(seven));
        assertFalse(byModelData.matches(stack("minecraft:diamond_sword")));

        ToolEntry byModel = new ToolEntry();
        byModel.setComponents("{\"minecraft:item_model\":\"minecraft:stick\"}");
        byModel.setMatchItemModel(true);
        class_1799 stickModel = stack("minecraft:diamond_sword");
        // applyData writes the entry's component JSON onto the stack, giving a diamond sword whose
        // item model is the stick's.
        ItemDiscriminator.applyData(stickModel, byModel.getComponents());
        assertTrue(byModel.matches(stickModel));
        assertFalse(byModel.matches(stack("minecraft:diamond_sword")));

        ToolEntry similar = new ToolEntry();
        similar.setScope("similar");
        // "similar" lets the iron sword match this diamond sword entry, but not bread.
        assertTrue(similar.matches(stack("minecraft:iron_sword")));
        assertFalse(similar.matches(stack("minecraft:bread")));

        // The entry's own item keeps the name match; a plain member matches on its id; a member with data needs it.
        ToolEntry list = new ToolEntry();
        list.setComponents(NAMED);
        list.setMatchName(true);
        // Three members: the entry's own sword, a plain bow, and a stick that carries its own name
        // data.
        list.setScope(ConfigHandler.itemListScope(List.of("minecraft:diamond_sword", "minecraft:bow",
                ConfigHandler.member("minecraft:stick", "{\"minecraft:custom_name\":\"Wand\"}"))));
        assertTrue(list.matches(named("diamond_sword", "Excalibur")));
        assertFalse(list.matches(stack("minecraft:diamond_sword")));
        assertTrue(list.matches(stack("minecraft:bow")));
        assertTrue(list.matches(named("stick", "Wand")));
        // A plain stick fails because its list member demands the "Wand" name.
        assertFalse(list.matches(stack("minecraft:stick")));
        // A list scope does not include similar items, so the iron sword is rejected.
        assertFalse(list.matches(stack("minecraft:iron_sword")));
    }

    @Test
    void listScopeWithDataSurvivesAToken() {
        ToolEntry entry = new ToolEntry();
        // The name contains a space, a bar and a closing bracket, characters the token format uses
        // itself, so equality after the round trip shows they are escaped.
        String member = ConfigHandler.member("minecraft:stick", "{\"minecraft:custom_name\":\"a |b] c\"}");
        entry.setScope(ConfigHandler.itemListScope(List.of("minecraft:diamond_sword", member)));
        assertEquals(entry.getScope(), ProfileCodec.decode(ProfileCodec.encode(entry)).getScope());
    }
}
