// Stand-in for Minecraft's TextFieldWidget (class_342): text with a maximum length, a change listener,
// a placeholder, and typing while focused.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private Consumer<String> listener;
    private class_2561 placeholder;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) method_1852(text.substring(0, maxLength));
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (listener != null) listener.accept(this.text);
    }

    public String method_1882() {
        return text;
    }

    public void method_1863(Consumer<String> listener) {
        this.listener = listener;
    }

    public int method_1859() {
        return width - 8;
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public boolean method_25400(class_11905 typed) {
        // Characters always go at the end and Backspace drops the last one, since this stub has no
        // cursor or selection, unlike the game's field, which edits at the cursor.
        if (!focused || text.length() >= maxLength) return false;
        method_1852(text + Character.toString(typed.codepoint()));
        return true;
    }

    @Override
    public boolean method_25404(class_11908 key) {
        if (!focused || key.key() != class_11908.BACKSPACE || text.isEmpty()) return false;
        method_1852(text.substring(0, text.length() - 1));
        return true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        context.method_25294(method_46426(), method_46427(), method_46426() + width, method_46427() + height, 0xFF000000);
        context.method_49601(method_46426(), method_46427(), width, height, focused ? 0xFFFFFFFF : 0xFFA0A0A0);
        int textY = method_46427() + (height - 8) / 2;
        if (!text.isEmpty()) {
            context.method_27535(context.font(), class_2561.method_43470(text), method_46426() + 4, textY, 0xFFE0E0E0);
        } else if (placeholder != null) {
            context.method_27535(context.font(), placeholder, method_46426() + 4, textY, 0xFF707070);
        }
    }
}
