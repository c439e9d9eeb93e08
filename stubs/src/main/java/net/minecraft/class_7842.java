// Stand-in for Minecraft's TextWidget (class_7842): a line of text.
package net.minecraft;

public class class_7842 extends class_339 {
    /**
     * The font argument is ignored here, and drawing uses the context's font, while the game keeps
     * the font it is given.
     */
    public class_7842(int x, int y, int width, int height, class_2561 message, class_327 font) {
        super(x, y, width, height, message);
        this.field_22763 = false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27534(context.font(), method_25369(), method_46426() + width / 2, method_46427() + (height - 8) / 2, 0xFFFFFFFF);
    }
}
