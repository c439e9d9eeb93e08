// Stand-in for Minecraft's SliderWidget (class_357): a value from 0 to 1 set by a click or drag along it.
package net.minecraft;

/**
 * Unlike the game's slider, this one takes no arrow keys; only a click or drag moves it.
 */
public abstract class class_357 extends class_339 {
    protected double field_22753;

    protected class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    @Override
    public void method_25348(class_11909 click, boolean doubled) {
        setFromMouse(click.comp_4798());
    }

    @Override
    public boolean method_25403(class_11909 click, double dx, double dy) {
        setFromMouse(click.comp_4798());
        return true;
    }

    private void setFromMouse(double mouseX) {
        double value = class_3532.method_15350((mouseX - (method_46426() + 4)) / (width - 8), 0.0, 1.0);
        if (value != field_22753) {
            field_22753 = value;
            method_25344();
        }
        method_25346();
    }

    @Override
    protected void drawInside(class_332 context) {
        int handle = method_46426() + (int) (field_22753 * (width - 8));
        context.method_25294(handle, method_46427(), handle + 8, method_46427() + height, 0xFF909090);
    }
}
