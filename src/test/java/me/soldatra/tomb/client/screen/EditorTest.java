/*
 * Tests how the editor is opened and left. The key binding and the mod-list hook open
 * ToolEditorScreen over whatever screen is up, and leaving returns to that screen. Save, Done,
 * Cancel and Escape are checked against what restart() reads back from the saved file. toast()
 * reads the single visible toast to check notices. Several steps tick the game between clicks
 * because button labels only change on a tick.
 */
package me.soldatra.tomb.client.screen;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.stream.Collectors;

import com.terraformersmc.modmenu.ModMenuHost;

import me.soldatra.tomb.GameTest;
import me.soldatra.tomb.config.LeafyConfig;
import me.soldatra.tomb.config.ToolEntry;

import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_339;
import net.minecraft.class_3675;
import net.minecraft.class_370;
import net.minecraft.class_374;
import net.minecraft.class_437;
import net.minecraft.class_5481;

import org.junit.jupiter.api.Test;

/** Opening, leaving and saving the editor, its settings screen and its notices. */
class EditorTest extends GameTest {
    /**
     * The key the first test binds to the editor's action.
     */
    private static final class_3675.class_306 KEY_K = class_3675.method_15985(75, 0);

    @Test
    void theKeyAndTheModListOpenTheEditorOverTheCurrentScreen() {
        class_437 chat = new class_437(class_2561.method_43470("Chat")) {};
        client.method_1507(chat);
        for (class_304 binding : client.field_1690.field_1839) {
            // The binding is found by its key name and rebound so the press below reaches it.
            if (binding.method_1431().equals("tools_on_my_back.keybinding.openEditor")) binding.method_1422(KEY_K);
        }
        class_304.method_1420(KEY_K);
        tick();
        assertInstanceOf(ToolEditorScreen.class, screen());
        escape();
        assertSame(chat, screen());

        // Without a player the press is used up and opens nothing.
        client.field_1724 = null;
        class_304.method_1420(KEY_K);
        tick();
        client.field_1724 = player;
        tick();
        assertSame(chat, screen());

        ModMenuHost.openConfigScreen("tools_on_my_back");
        assertInstanceOf(ToolEditorScreen.class, screen());
        escape();
        assertSame(chat, screen());

        // With no world, the mod-list hook leaves the current screen up and shows a notice
        // instead.
        client.field_1687 = null;
        ModMenuHost.openConfigScreen("tools_on_my_back");
        assertSame(chat, screen());
        assertEquals("Join a world to edit your tools.", toast());
    }

    @Test
    void saveWritesTheFileAndDoneClosesOnceClean() throws Exception {
        configure("minecraft:diamond_sword");
        class_437 chat = new class_437(class_2561.method_43470("Chat")) {};
        client.method_1507(new ToolEditorScreen(chat));
        click(widget("Flip: OFF"));
        tick(); // the game ticks between clicks; the tick relabels Done to Save
        click(widget("Save"));
        assertEquals("Saved.", toast());
        // Once saved, Done closes at once and returns to the screen passed to the constructor.
        click(widget("Done"));
        assertSame(chat, screen());
        // Reading the file after a restart proves Save wrote it.
        assertTrue(restart().getTools().get(0).isFlip());
    }

    @Test
    void cancelTakesTwoClicksOrOneRightClickAndEscapeWarnsBeforeDiscarding() {
        ToolEntry sword = configure("minecraft:diamond_sword");
        client.method_1507(new ToolEditorScreen(null));
        class_339 cancel = widget("Cancel changes");
        assertFalse(cancel.field_22763); // nothing to cancel yet

        click(widget("Flip: OFF"));
        tick();
        // The first click only arms the cancel: the edit survives and the button relabels to
        // "Click again to cancel".
        click(cancel);
        assertTrue(sword.isFlip());
        click(widget("Click again to cancel"));
        assertFalse(LeafyConfig.getInstance().getTools().get(0).isFlip());

        click(widget("Flip: OFF"));
        tick();
        cancel = widget("Cancel changes");
        // A right-click inside the button cancels without the confirm step.
        click(cancel.method_46426() + 5, cancel.method_46427() + 5, 1);
        assertFalse(LeafyConfig.getInstance().getTools().get(0).isFlip());

        click(widget("Flip: OFF"));
        // The first Escape with unsaved changes keeps the editor and shows one warning toast. The
        // second Escape discards the changes and closes to the null parent.
        escape();
        assertInstanceOf(ToolEditorScreen.class, screen());
        assertEquals(1, client.method_1566().shown().size()); // the warning; its text swap is tested below
        escape();
        assertNull(screen());
        assertFalse(LeafyConfig.getInstance().getTools().get(0).isFlip());
    }

    @Test
    void eachSettingsToggleIsSavedWhenLeavingTheSettingsScreen() throws Exception {
        // Each round toggles one flag only; round 1 is the first-person flag of issue 8.
        String[] labels = {"Mod enabled", "Show in first person", "Show with cape", "Show with elytra"};
        // Rounds build on the saved file, so after round r flags 0 to r are off and the rest are
        // on. For r = 1 that is {false, false, true, true}.
        for (int round = 0; round < labels.length; round++) {
            client.method_1507(new ToolEditorScreen(null));
            click(widget("Settings"));
            assertInstanceOf(ModSettingsScreen.class, screen());
            click(widget(labels[round] + ": ON"));
            // Even rounds leave by Done and odd rounds by Escape, so both exit paths must save.
            if (round % 2 == 0) click(widget("Done")); else escape();
            assertInstanceOf(ToolEditorScreen.class, screen());
            escape();
            assertNull(screen());

            LeafyConfig config = restart();
            boolean[] expected = new boolean[4];
            for (int i = round + 1; i < 4; i++) expected[i] = true;
            assertArrayEquals(expected, new boolean[] {config.isEnableMod(), config.isRenderInFirstPerson(),
                    config.isRenderWithCape(), config.isRenderWithElytra()}, labels[round]);
        }
    }

    @Test
    void aNewNoticeSwapsTheToastTextThenTheToastExpires() throws InterruptedException {
        configure("minecraft:diamond_sword");
        client.method_1507(new ToolEditorScreen(null));
        click(widget("Flip: OFF"));
        tick();
        click(widget("Save"));
        tick();
        assertEquals("Saved.", toast());

        click(widget("Flip: ON"));
        escape();
        tick();
        // A new notice waits for the old toast to slide out; after 550 ms and a tick the warning
        // text is shown.
        assertEquals("Saved.", toast()); // the old text slides out first
        Thread.sleep(550);
        tick();
        assertEquals("Unsaved changes! Close again to discard them.", toast());

        // With the multiplier at 0 and a wait past the slide-out time plus a 20 ms margin, the
        // toast list must be empty.
        client.method_1566().setMultiplier(0.0);
        tick();
        Thread.sleep(class_374.SLIDE_OUT_MS + 20);
        tick();
        assertTrue(client.method_1566().shown().isEmpty());
    }

    /** The text of the only toast. */
    private static String toast() {
        // Exactly one toast must be shown, so a stacked second notice fails here.
        assertEquals(1, client.method_1566().shown().size());
        class_370 toast = (class_370) client.method_1566().shown().get(0);
        // Wrapped lines are joined with spaces so a notice compares as one sentence.
        return toast.lines().stream().map(class_5481::text).collect(Collectors.joining(" "));
    }
}
