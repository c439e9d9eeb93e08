// Stand-in for Minecraft's Screen (class_437): title, size, children and drawables, focus and dragging;
// clicks, drags, scrolls, keys (Escape closes) and typed characters routed to the children.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 implements class_364, class_4068 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();
    private class_364 focused;
    private boolean dragging;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_41843();
    }

    protected void method_41843() {
        children.clear();
        drawables.clear();
        focused = null;
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_364 & class_4068> T method_37063(T child) {
        drawables.add(child);
        return method_25429(child);
    }

    protected <T extends class_364> T method_25429(T child) {
        children.add(child);
        return child;
    }

    public List<? extends class_364> method_25396() {
        return children;
    }

    public class_364 method_25399() {
        return focused;
    }

    public void method_25395(class_364 element) {
        if (focused != null) focused.method_25365(false);
        focused = element;
        if (element != null) element.method_25365(true);
    }

    public boolean method_25397() {
        return dragging;
    }

    public void method_25398(boolean dragging) {
        this.dragging = dragging;
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        for (class_364 child : new ArrayList<>(children)) {
            if (child.method_25402(click, doubled)) {
                method_25395(child);
                if (click.method_74245() == 0) method_25398(true);
                return true;
            }
        }
        return false;
    }

    /** A release ends the drag. */
    public boolean method_25406(class_11909 click) {
        // The release is not passed to any child and false is always returned, whereas the game
        // hands it to the focused or hovered element.
        method_25398(false);
        return false;
    }

    @Override
    public boolean method_25403(class_11909 click, double dx, double dy) {
        return focused != null && dragging && click.method_74245() == 0 && focused.method_25403(click, dx, dy);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        for (class_364 child : new ArrayList<>(children)) {
            if (child.method_25405(mouseX, mouseY) && child.method_25401(mouseX, mouseY, scrollX, scrollY)) return true;
        }
        return false;
    }

    @Override
    public boolean method_25404(class_11908 key) {
        // Escape always closes this stub's screen and Tab does not move focus; the game checks
        // whether the screen closes on Escape and moves focus with Tab.
        if (key.key() == class_11908.ESCAPE) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(key);
    }

    @Override
    public boolean method_25400(class_11905 typed) {
        return focused != null && focused.method_25400(typed);
    }

    public void method_25393() {
    }

    public void method_25432() {
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_4068 drawable : new ArrayList<>(drawables)) drawable.method_25394(context, mouseX, mouseY, delta);
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0xFF101018);
    }

    /** The item's tooltip lines: its name. */
    public static List<class_2561> method_25408(class_310 client, class_1799 stack) {
        // The game lists the item's full tooltip here, not just its name.
        return List.of(stack.method_7964());
    }

    /** Where a clicked run-command lands: it is sent to the server as a command. */
    public static void method_71844(class_746 player, String command, class_437 screen) {
        String sent = command.startsWith("/") ? command.substring(1) : command;
        class_310.method_1551().method_1562().method_45730(sent);
    }
}
