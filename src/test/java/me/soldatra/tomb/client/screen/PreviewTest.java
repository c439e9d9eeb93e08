/*
 * Drives the tool editor's middle preview and checks what the renderer was asked to draw on the
 * preview figure. Each test opens ToolEditorScreen with one or more configured entries.
 * previewDraw repaints the screen into a fresh class_332, keeps only the recorded draws whose
 * entity is TOMBClient.PREVIEW_DUMMY and demands exactly one. Widget presses, wheel scrolls and
 * drags go straight to the screen between paints, so each assertion reads the state left by the
 * input before it. headTop saves a painted frame as an image and scans it for the figure's top
 * row, so zoom and reset can be compared as pixel rows.
 */
package me.soldatra.tomb.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import me.soldatra.tomb.GameTest;
import me.soldatra.tomb.client.TOMBClient;

import net.minecraft.class_11890;
import net.minecraft.class_11909;
import net.minecraft.class_1657;
import net.minecraft.class_1664;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_759;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

/** The preview figure in the middle of the editor. */
class PreviewTest extends GameTest {
    // The preview panel spans x 173..387 and y 60..295 at 640x360; its figure stands at x 280.
    private static final int MIDDLE_X = 280;
    /**
     * Both coordinates fall inside the panel's 60..295 and 173..387 ranges, so wheel, drag and
     * right-click inputs sent here land on the figure rather than on a widget.
     */
    private static final int MIDDLE_Y = 150;

    @Test
    void theFigureCarriesTheSelectedToolLiveAsItIsEdited() {
        // Two entries give the grid two cells; the first, whose components carry a custom name, is
        // the one selected when the editor opens.
        configure("minecraft:diamond_sword").setComponents("{\"minecraft:custom_name\":\"Blade\"}");
        configure("minecraft:bow");
        client.method_1507(new ToolEditorScreen(null));
        class_759.Draw draw = previewDraw();
        assertEquals("1 minecraft:diamond_sword", draw.stack().toString());
        Matrix4f standing = draw.matrix();

        var angleZ = widget("Z 0");
        // One wheel step of 10 over the "Z 0" widget changes the Z angle, so the drawn matrix must
        // move away from the standing one.
        screen().method_25401(angleZ.method_46426() + 10, angleZ.method_46427() + 9, 0, 10);
        Matrix4f turned = previewDraw().matrix();
        assertNotEquals(standing, turned);
        click(widget("Name: OFF"));
        assertEquals("Blade", previewDraw().stack().method_7964().getString()); // now built with its name

        // Pressing Pose twice gives back exactly the turned matrix, so the pose has two states and
        // leaves the angle setting untouched.
        click(widget("Pose"));
        assertNotEquals(turned, previewDraw().matrix()); // sneaking bends the body
        click(widget("Pose"));
        assertEquals(turned, previewDraw().matrix());

        // The label names the current model and each press moves on: You, then Steve, then Alex,
        // then back to You, which here yields the profile named "Player".
        click(widget("Model: You"));
        assertEquals("Steve", ((class_1657) previewDraw().entity()).method_7334().name());
        click(widget("Model: Steve"));
        click(widget("Model: Alex"));
        assertEquals("Player", ((class_1657) previewDraw().entity()).method_7334().name());

        // The flag checked on the dummy is the one the Cape button drives: pressing "Cape: ON"
        // clears it and "Cape: OFF" sets it again.
        click(widget("Cape: ON"));
        assertFalse(((class_11890) previewDraw().entity()).method_74091(class_1664.field_7559));
        click(widget("Cape: OFF"));
        assertTrue(((class_11890) previewDraw().entity()).method_74091(class_1664.field_7559));

        // Grid cells sit 18 px apart, so x 69 + 18 hits the second cell, the bow.
        click(69 + 18, 89, 0); // select the bow in the grid
        assertEquals("1 minecraft:bow", previewDraw().stack().toString());
    }

    @Test
    void theWheelZoomsADragOrbitsAndARightClickResetsTheCamera() throws IOException {
        configure("minecraft:diamond_sword");
        client.method_1507(new ToolEditorScreen(null));
        int headTop = headTop();

        screen().method_25401(MIDDLE_X, MIDDLE_Y, 0, 1);
        assertTrue(headTop() < headTop); // a bigger figure reaches higher

        // Press, drag 30 px right, then release. The following paint is what updates the dummy,
        // whose field_6283 then reads -30: one unit per dragged pixel, opposite in sign to the
        // drag.
        screen().method_25402(new class_11909(MIDDLE_X, MIDDLE_Y, 0), false);
        screen().method_25403(new class_11909(MIDDLE_X + 30, MIDDLE_Y, 0), 30, 0);
        screen().method_25406(new class_11909(MIDDLE_X + 30, MIDDLE_Y, 0));
        previewDraw();
        assertEquals(-30f, ((class_1657) TOMBClient.PREVIEW_DUMMY).field_6283);

        // Button 1, the right button, on the figure resets zoom and orbit together, so both the
        // head row and the dummy's field_6283 return to their starting values.
        click(MIDDLE_X, MIDDLE_Y, 1);
        assertEquals(headTop, headTop());
        assertEquals(0f, ((class_1657) TOMBClient.PREVIEW_DUMMY).field_6283);
    }

    @Test
    void theGroupArrowsFlipTheShownItem() {
        // With three list members the arrows step through them and wrap: from iron_sword, two
        // presses of ◀ pass diamond_sword and wrap round to golden_sword.
        configure("minecraft:diamond_sword").setScope("items:minecraft:diamond_sword,minecraft:iron_sword,minecraft:golden_sword");
        client.method_1507(new ToolEditorScreen(null));
        assertEquals("1 minecraft:diamond_sword", previewDraw().stack().toString());
        click(widget("▶"));
        assertEquals("1 minecraft:iron_sword", previewDraw().stack().toString());
        click(widget("◀"));
        click(widget("◀"));
        assertEquals("1 minecraft:golden_sword", previewDraw().stack().toString());
    }

    /** Renders the open editor and returns the one tool drawn on the preview figure. */
    private static class_759.Draw previewDraw() {
        paint();
        var draws = client.method_1561().method_43336().draws.stream()
                .filter(draw -> draw.entity() == TOMBClient.PREVIEW_DUMMY).toList();
        // Exactly one draw is required, so a duplicate tool on the figure fails the test as surely
        // as a missing one.
        assertEquals(1, draws.size());
        return draws.get(0);
    }

    private static class_332 paint() {
        // The renderer keeps appending to this list across frames, so it is cleared before each
        // paint to count only the frame just drawn.
        client.method_1561().method_43336().draws.clear();
        // The graphics are sized to class_310.WIDTH by HEIGHT; the 640x360 coordinates used
        // throughout this class assume that size.
        class_332 graphics = new class_332(client, class_310.WIDTH, class_310.HEIGHT);
        screen().method_25394(graphics, 0, 0, 0);
        return graphics;
    }

    /** The topmost row of the figure's head, in the drawn image's pixels. */
    private int headTop() throws IOException {
        // The same file is overwritten on each call, so only the latest frame is read back.
        Path file = configDir.resolve("editor.png");
        paint().save(file);
        BufferedImage image = ImageIO.read(file.toFile());
        // Rows are scanned from the top, so the first hit is the highest one; -1 means the colour
        // never shows up in that column.
        for (int y = 0; y < image.getHeight(); y++) {
            // Alpha is masked off so only the RGB value is compared; the saved image is sampled at
            // column 560, twice MIDDLE_X.
            if ((image.getRGB(MIDDLE_X * 2, y) & 0xFFFFFF) == 0xC8A080) return y;
        }
        return -1;
    }
}
