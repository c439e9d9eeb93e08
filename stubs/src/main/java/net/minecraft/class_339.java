// Stand-in for Minecraft's ClickableWidget (class_339): position, size, message, active and visible flags,
// tooltip and its delay; a left click inside an active, visible widget calls method_25348.
package net.minecraft;

import java.time.Duration;

public abstract class class_339 implements class_364, class_4068 {
    private int x;
    private int y;
    protected int width;
    protected int height;
    private class_2561 message;
    /**
     * The tooltip and its delay are only stored in this stub, and its render never shows them; the
     * game shows the tooltip while the widget is hovered.
     */
    private class_7919 tooltip;
    private Duration tooltipDelay = Duration.ZERO;
    protected boolean focused;
    public boolean field_22763 = true;
    public boolean field_22764 = true;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int method_25368() {
        return width;
    }

    public int method_25364() {
        return height;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public void method_47400(class_7919 tooltip) {
        this.tooltip = tooltip;
    }

    public class_7919 tooltip() {
        return tooltip;
    }

    public void method_47402(Duration delay) {
        this.tooltipDelay = delay;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return field_22763 && field_22764 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // No click sound plays here, unlike the game's widgets.
        if (click.method_74245() != 0 || !method_25405(click.comp_4798(), click.comp_4799())) return false;
        method_25348(click, doubled);
        return true;
    }

    public void method_25348(class_11909 click, boolean doubled) {
    }

    @Override
    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    /** Draws a plain box with the message centred, dimmed while inactive. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        boolean hovered = method_25405(mouseX, mouseY);
        context.method_25294(x, y, x + width, y + height, field_22763 ? (hovered ? 0xFF6060A0 : 0xFF404040) : 0xFF202020);
        drawInside(context);
        context.method_27534(context.font(), message, x + width / 2, y + (height - 8) / 2, field_22763 ? 0xFFFFFFFF : 0xFF808080);
    }

    /** What a widget draws between its box and its message. */
    protected void drawInside(class_332 context) {
    }
}
