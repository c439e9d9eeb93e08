// Stand-in for Minecraft's DrawContext (class_332): draws onto a java.awt image at twice the GUI scale,
// so a screen can be saved as a PNG and looked at. Items are boxes with a short label; an entity is a
// plain figure whose render state runs through its renderer, so its features draw too.
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Optional;

import javax.imageio.ImageIO;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_332 {
    private static final int SCALE = 2;

    private final class_310 client;
    private final BufferedImage image;
    private final Graphics2D graphics;
    private final Deque<Rectangle> scissors = new ArrayDeque<>();

    public class_332(class_310 client, int width, int height) {
        this.client = client;
        this.image = new BufferedImage(width * SCALE, height * SCALE, BufferedImage.TYPE_INT_ARGB);
        this.graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // The largest monospaced font whose characters fit the 6 px width the font metrics report.
        int size = 24;
        while (size > 6 && graphics.getFontMetrics(new Font(Font.MONOSPACED, Font.PLAIN, size)).charWidth('M') > class_327.CHAR_WIDTH * SCALE) size--;
        graphics.setFont(new Font(Font.MONOSPACED, Font.PLAIN, size));
    }

    public class_327 font() {
        return client.field_1772;
    }

    public void save(Path file) throws IOException {
        ImageIO.write(image, "png", file.toFile());
    }

    public void method_25294(int left, int top, int right, int bottom, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(left, right) * SCALE, Math.min(top, bottom) * SCALE,
                Math.abs(right - left) * SCALE, Math.abs(bottom - top) * SCALE);
    }

    public void method_49601(int x, int y, int width, int height, int color) {
        method_25294(x, y, x + width, y + 1, color);
        method_25294(x, y + height - 1, x + width, y + height, color);
        method_25294(x, y, x + 1, y + height, color);
        method_25294(x + width - 1, y, x + width, y + height, color);
    }

    public void method_27535(class_327 font, class_2561 text, int x, int y, int color) {
        drawString(text.getString(), x, y, colorOf(text, color));
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        String string = text.getString();
        drawString(string, centerX - font.width(string) / 2, y, colorOf(text, color));
    }

    public void method_35719(class_327 font, class_5481 line, int centerX, int y, int color) {
        drawString(line.text(), centerX - font.width(line.text()) / 2, y, line.color() >= 0 ? 0xFF000000 | line.color() : color);
    }

    /**
     * Draws a brown box with the first two letters of the item id's path, where the game renders
     * the item's own model.
     */
    public void method_51427(class_1799 stack, int x, int y) {
        method_25294(x, y, x + 16, y + 16, 0xFF8B6914);
        method_49601(x, y, 16, 16, 0xFFFFD27F);
        String path = class_7923.field_41178.method_10221(stack.method_7909()).method_12832();
        drawString(path.substring(0, Math.min(2, path.length())), x + 2, y + 4, 0xFFFFFFFF);
    }

    /**
     * The box always sits to the right of the point, while the game moves a tooltip so it stays on
     * screen.
     */
    public void method_51447(class_327 font, List<class_5481> lines, int x, int y) {
        int width = 0;
        for (class_5481 line : lines) width = Math.max(width, font.method_30880(line));
        method_25294(x + 8, y - 4, x + 16 + width, y + 10 * lines.size(), 0xF0100010);
        for (int i = 0; i < lines.size(); i++) drawString(lines.get(i).text(), x + 12, y + i * 10, 0xFFFFFFFF);
    }

    /**
     * The tooltip data is ignored here, so no extra picture such as a bundle's contents is drawn,
     * unlike the game.
     */
    public void method_64038(class_327 font, List<class_2561> lines, Optional<class_5632> data, int x, int y) {
        method_51447(font, lines.stream().flatMap(line -> font.method_1728(line, 400).stream()).toList(), x, y);
    }

    public void method_44379(int left, int top, int right, int bottom) {
        Rectangle area = new Rectangle(left * SCALE, top * SCALE, Math.max(0, right - left) * SCALE, Math.max(0, bottom - top) * SCALE);
        if (!scissors.isEmpty()) area = area.intersection(scissors.peek());
        scissors.push(area);
        graphics.setClip(area);
    }

    public void method_44380() {
        scissors.pop();
        graphics.setClip(scissors.isEmpty() ? null : scissors.peek());
    }

    /**
     * Draws a figure for the state in the box, then renders the state through its renderer; every item the
     * renderer draws meanwhile is shown as a box where its matrix puts it.
     */
    public void method_70856(class_10017 state, float scale, Vector3f translation, Quaternionf rotation,
            Quaternionf camera, int left, int top, int right, int bottom) {
        // The figure's size and place come only from scale and the box; translation, rotation and
        // camera are ignored here, whereas the game uses them to pose the entity's model.
        int centerX = (left + right) / 2;
        int feetY = (top + bottom) / 2 + (int) (scale * 0.9f);
        int head = (int) (scale * 0.25f);
        int body = (int) (scale * 0.75f);
        int legs = (int) (scale * 0.75f);
        method_25294(centerX - head, feetY - legs - body - 2 * head, centerX + head, feetY - legs - body, 0xFFC8A080);
        method_25294(centerX - head, feetY - legs - body, centerX + head, feetY - legs, 0xFF3060A0);
        method_25294(centerX - head, feetY - legs, centerX + head, feetY, 0xFF303070);
        List<class_759.Draw> draws = client.method_1561().method_43336().draws;
        int before = draws.size();
        client.method_1561().render(state, new class_4587());
        for (class_759.Draw draw : draws.subList(before, draws.size())) {
            Vector3f at = draw.matrix().getTranslation(new Vector3f());
            method_51427(draw.stack(), centerX + (int) (at.x * scale) + head, feetY - legs - body + (int) (at.y * scale) - 8);
        }
    }

    private static int colorOf(class_2561 text, int color) {
        class_5251 styled = text.method_10866().color();
        return styled != null ? 0xFF000000 | styled.rgb() : color;
    }

    private void drawString(String text, int x, int y, int color) {
        graphics.setColor(new Color(color | (((color >>> 24) == 0) ? 0xFF000000 : 0), true));
        graphics.drawString(text, x * SCALE, (y + 8) * SCALE);
    }
}
