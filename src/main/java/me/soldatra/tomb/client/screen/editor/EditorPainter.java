package me.soldatra.tomb.client.screen.editor;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_10017;
import net.minecraft.class_10034;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5481;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Drawing helper for the editor screen. Panels, rules and headings are recorded first and drawn
 * later in separate passes ({@link #drawBackdrops}, {@link #drawRules}, {@link #drawHeadings},
 * {@link #drawFrames}); everything else is drawn straight onto the current target.
 *
 * <p>Recorded elements remember the {@link #clipTo} band that was active when they were added.
 */
public final class EditorPainter {
    /**
     * Opaque grey shared by rules and panel frames, so both read as one line style.
     */
    private static final int COLOR_BORDER = 0xFF_55_55_55;
    private static final int COLOR_BACKDROP = 0x66_00_00_00;
    private static final int COLOR_HEADING = 0xFF_b0_b0_b0;

    private static final float RAISED_Z = 300F;

    private final class_310 minecraft;
    private final class_327 font;

    private final List<Panel> panels = new ArrayList<>();
    private final List<Rule> rules = new ArrayList<>();
    private final List<Heading> headings = new ArrayList<>();
    /**
     * Null means unclipped. Each clipTo makes a new Clip, so elements recorded earlier keep the
     * band they were recorded with.
     */
    private Clip activeClip;

    /**
     * Must be set through target before any draw call. Every drawing method dereferences it.
     */
    private class_332 graphics;

    public void target(class_332 graphics) {
        this.graphics = graphics;
    }

    public EditorPainter(class_310 minecraft, class_327 font) {
        this.minecraft = minecraft;
        this.font = font;
    }

    /**
     * Discards every recorded primitive.
     */
    public void clear() {
        // The clip is reset too, so the next batch of records starts unclipped.
        this.panels.clear();
        this.rules.clear();
        this.headings.clear();
        this.activeClip = null;
    }

    /**
     * Restricts everything recorded afterwards to {@code [top, bottom)}. See {@link #endClip}.
     */
    public void clipTo(int top, int bottom) {
        // Top is inclusive and bottom exclusive. Nothing checks that top < bottom, and an empty or
        // inverted band hides every rule and heading and every clipped frame.
        this.activeClip = new Clip(top, bottom);
    }

    public void endClip() {
        this.activeClip = null;
    }

    /**
     * Records a panel: a translucent backdrop and a one-pixel border.
     */
    public void panel(int left, int top, int right, int bottom) {
        this.panels.add(new Panel(left, top, right, bottom, true, this.activeClip));
    }

    /**
     * Records a one-pixel border without a backdrop.
     */
    public void frame(int left, int top, int right, int bottom) {
        this.panels.add(new Panel(left, top, right, bottom, false, this.activeClip));
    }

    public void rule(int x, int y, int width) {
        this.rules.add(new Rule(x, y, width, this.activeClip));
    }

    public void heading(class_2561 label, int x, int y, int width, boolean centered) {
        this.headings.add(new Heading(label, x, y, width, centered, this.activeClip));
    }

    /**
     * Emits every panel backdrop, in submission order.
     */
    public void drawBackdrops() {
        // Backdrops are filled over the full panel rectangle, and the recorded clip is not
        // consulted here.
        for (Panel panel : this.panels) {
            if (panel.filled()) {
                fill(panel.left(), panel.top(), panel.right(), panel.bottom(), COLOR_BACKDROP);
            }
        }
    }

    /**
     * Emits every rule that lies fully inside its clip, in submission order, as a one-pixel fill.
     */
    public void drawRules() {
        for (Rule rule : this.rules) {
            // A rule is one pixel tall, so the span is 1. With clip [10, 50), a rule at y 49 is
            // drawn and one at y 50 is skipped.
            if (!Clip.shows(rule.clip(), rule.y(), 1)) {
                continue;
            }
            fill(rule.x(), rule.y(), rule.x() + rule.width(), rule.y() + 1, COLOR_BORDER);
        }
    }

    /**
     * Emits every heading that lies fully inside its clip, in submission order.
     */
    public void drawHeadings() {
        for (Heading heading : this.headings) {
            // A heading is kept only if the full font.field_2000 span starting at y fits in its
            // band. A partly visible heading is dropped, not cut.
            if (!Clip.shows(heading.clip(), heading.y(), this.font.field_2000)) {
                continue;
            }

            if (heading.centered()) {
                // Centred on the slot's midpoint, rounded down. With x 10 and width 101 the centre
                // is 60.
                centeredText(heading.label(), heading.x() + heading.width() / 2, heading.y(), COLOR_HEADING);
            }
            else {
                text(heading.label(), heading.x(), heading.y(), COLOR_HEADING);
            }
        }
    }

    /**
     * Emits every panel's frame.
     *
     * <p>Panels recorded inside a {@link #clipTo} region get their border drawn through the clip:
     * the top edge is dropped if it lies above the band, the bottom edge if it lies below it, and
     * the sides span just the visible part.
     */
    public void drawFrames() {
        for (Panel panel : this.panels) {
            // Unclipped panels get all four edges.
            if (panel.clip() == null) {
                drawBorder(panel.left(), panel.top(), panel.right(), panel.bottom(), COLOR_BORDER);
                continue;
            }

            drawClippedBorder(panel, panel.clip());
        }
    }

    private void drawClippedBorder(Panel panel, Clip clip) {
        // Visible vertical range of the panel. A panel [5, 100) in clip [20, 60) gives 20..60,
        // with both edges dropped and sides from 20 to 60.
        int top = Math.max(panel.top(), clip.top());
        int bottom = Math.min(panel.bottom(), clip.bottom());
        // The panel lies wholly outside the band, so nothing is drawn.
        if (bottom <= top) {
            return;
        }

        // Only a real top edge is drawn. Drawing it at the clip line would make a panel scrolled
        // past the top look closed.
        if (panel.top() >= clip.top()) {
            overlayFill(panel.left(), top, panel.right(), top + 1, COLOR_BORDER);
        }
        // Same rule for the bottom edge, which sits one pixel above the exclusive bottom.
        if (panel.bottom() <= clip.bottom()) {
            overlayFill(panel.left(), bottom - 1, panel.right(), bottom, COLOR_BORDER);
        }
        overlayFill(panel.left(), top, panel.left() + 1, bottom, COLOR_BORDER);
        overlayFill(panel.right() - 1, top, panel.right(), bottom, COLOR_BORDER);
    }

    /**
     * Edges lie inside the rectangle. Right and bottom are exclusive, so the right edge is the
     * column right - 1.
     */
    public void drawBorder(int left, int top, int right, int bottom, int color) {
        overlayFill(left, top, right, top + 1, color);
        overlayFill(left, bottom - 1, right, bottom, color);
        overlayFill(left, top, left + 1, bottom, color);
        overlayFill(right - 1, top, right, bottom, color);
    }

    /**
     * Draws a filled rectangle.
     */
    public void fill(int left, int top, int right, int bottom, int color) {
        this.graphics.method_25294(left, top, right, bottom, color);
    }

    /**
     * Draws a filled rectangle; used for borders.
     */
    public void overlayFill(int left, int top, int right, int bottom, int color) {
        this.graphics.method_25294(left, top, right, bottom, color);
    }

    public void text(class_2561 label, int x, int y, int color) {
        this.graphics.method_27535(this.font, label, x, y, color);
    }

    public void centeredText(class_2561 label, int centerX, int y, int color) {
        this.graphics.method_27534(this.font, label, centerX, y, color);
    }

    /**
     * Like {@link #centeredText}, but for an already word-wrapped line.
     */
    public void centeredLine(class_5481 line, int centerX, int y, int color) {
        this.graphics.method_35719(this.font, line, centerX, y, color);
    }

    public void item(class_1799 stack, int x, int y) {
        this.graphics.method_51427(stack, x, y);
    }

    public void tooltip(class_2561 text, int mouseX, int mouseY) {
        // The tooltip text is wrapped to 200 pixels before drawing.
        this.graphics.method_51447(this.font, this.font.method_1728(text, EditorLayout.TOOLTIP_WIDTH), mouseX, mouseY);
    }

    public void itemTooltip(class_1799 stack, List<class_2561> extra, int mouseX, int mouseY) {
        this.graphics.method_64038(this.font, itemLines(stack, extra), stack.method_32347(), mouseX, mouseY);
    }

    /**
     * The item's own tooltip lines with {@code extra} appended.
     */
    private List<class_2561> itemLines(class_1799 stack, List<class_2561> extra) {
        // The item's own lines come first and extra follows after them.
        List<class_2561> lines = new ArrayList<>(class_437.method_25408(this.minecraft, stack));
        lines.addAll(extra);
        return lines;
    }

    public void centeredWrapped(class_2561 label, int left, int right, int y, int color) {
        // Integer midpoint. Left 10 and right 111 give a centre of 60, and lines wrap to right -
        // left pixels.
        int centerX = (left + right) / 2;
        int line = y;
        for (class_5481 part : this.font.method_1728(label, right - left)) {
            centeredLine(part, centerX, line, color);
            // Fixed 10-pixel line pitch, independent of the font.
            line += 10;
        }
    }

    /**
     * Marquee-scrolls {@code label} inside {@code [left, right)} by easing it back and forth; if
     * the text fits, draws it left-aligned like {@link #text}. The animation follows the wall clock.
     */
    public void scrollingText(class_2561 label, int left, int top, int right, int bottom, int textY, int color) {
        // Pixels by which the text exceeds the box. Text 150 wide in a 100-wide box gives 50. Zero
        // or less draws it static.
        int overflow = this.font.method_27525(label) - (right - left);
        if (overflow <= 0) {
            text(label, left, textY, color);
            return;
        }
        double seconds = System.currentTimeMillis() / 1000.0;
        // Half a second per overflowing pixel, at least 3 s. An overflow of 50 takes 25 s a cycle,
        // and an overflow of 4 takes 3 s.
        double period = Math.max(overflow * 0.5, 3.0);
        // cos sweeps -1..1 and sin(pi/2 * cos) flattens both extremes. After scaling to 0..1 the
        // text dwells at each end.
        double eased = Math.sin(Math.PI / 2
                * Math.cos(Math.PI * 2 * seconds / period)) / 2 + 0.5;
        scissorOn(left, top, right, bottom);
        // Shifts left by 0..overflow pixels, truncated. Only the scissored box shows.
        text(label, left - (int) (eased * overflow), textY, color);
        scissorOff();
    }

    public void scissorOn(int left, int top, int right, int bottom) {
        this.graphics.method_44379(left, top, right, bottom);
    }

    public void scissorOff() {
        this.graphics.method_44380();
    }

    public void raise() {

    }

    public void lower() {

    }

    /**
     * Renders a live entity inside the given box at full brightness, optionally crouching, with
     * the given scale, translation and rotations.
     */
    public void entity(class_1309 entity, float partialTick, boolean crouching, float scale,
                       Vector3f translate, Quaternionf pose, Quaternionf camera, int left, int top, int right, int bottom) {
        class_10017 state = this.minecraft.method_1561().method_72977(entity, partialTick);
        applyCrouch(state, crouching);
        // Set after the state is extracted, so it replaces whatever the extraction stored.
        state.field_61820 = 0xF0_00_F0;
        this.graphics.method_70856(state, scale, translate, pose, camera, left, top, right, bottom);
    }

    private static void applyCrouch(class_10017 state, boolean crouching) {
        // Only humanoid states carry the crouch flag. For others, crouching is silently ignored.
        if (state instanceof class_10034 humanoid) {
            humanoid.field_53410 = crouching;
        }
    }

    /** A panel, optionally carrying the {@link #activeClip} it should be drawn within. */
    private record Panel(int left, int top, int right, int bottom, boolean filled,
                         Clip clip) {
    }

    /** The {@code [top, bottom)} band a recorded element is confined to, see {@link #endClip}. */
    private record Clip(int top, int bottom) {
        /** Whether {@code [y, y + span)} lies wholly inside {@code clip}. */
        static boolean shows(Clip clip, int y, int span) {
            // A null clip always shows. && binds tighter than ||, so the range test applies only
            // when a clip exists.
            return clip == null || y >= clip.top() && y + span <= clip.bottom();
        }
    }

    private record Rule(int x, int y, int width, Clip clip) {
    }

    private record Heading(class_2561 label, int x, int y, int width, boolean centered,
                           Clip clip) {
    }
}
