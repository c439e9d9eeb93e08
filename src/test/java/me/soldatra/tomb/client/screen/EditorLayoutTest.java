package me.soldatra.tomb.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import me.soldatra.tomb.GameTest;
import me.soldatra.tomb.client.TOMBClient;
import me.soldatra.tomb.client.screen.editor.EditorLayout;

import net.minecraft.class_310;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

/** How the editor shares the window's width between its columns and the preview. */
class EditorLayoutTest extends GameTest {
    @Test
    void theColumnsShrinkFirstThenThePreviewIsHidden() {
        int[][] cases = {
                // window width, left width, right width, preview shown (1) or hidden (0)
                {640, 110, 190, 1}, // capped at 560, lots of room
                {360, 97, 169, 1}, // 34 short: 21 from the right (rounded up), 13 from the left
                {327, 106, 187, 0}, // no room left: hidden, and the columns split the overflow
        };
        for (int[] c : cases) {
            EditorLayout layout = new EditorLayout();
            layout.measure(c[0], 300);
            assertEquals(c[1], layout.leftWidth, "left at " + c[0]);
            assertEquals(c[2], layout.rightWidth, "right at " + c[0]);
            assertEquals(c[3] == 1, layout.previewVisible, "preview at " + c[0]);
        }
    }

    @Test
    void aNarrowWindowDropsThePreviewFromTheEditor() {
        configure("minecraft:diamond_sword");
        client.method_1507(new ToolEditorScreen(null));
        screen().method_25423(client, 320, 240); // the window is resized
        assertThrows(AssertionError.class, () -> widget("Pose"));
        widget("Item id");
        client.method_1561().method_43336().draws.clear();
        screen().method_25394(new class_332(client, class_310.WIDTH, class_310.HEIGHT), 0, 0, 0);
        assertEquals(0, client.method_1561().method_43336().draws.stream()
                .filter(draw -> draw.entity() == TOMBClient.PREVIEW_DUMMY).count());
    }
}
