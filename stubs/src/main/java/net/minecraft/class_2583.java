// Stand-in for Minecraft's Style (class_2583): colour, bold, underline, click and hover events.
package net.minecraft;

public record class_2583(class_5251 color, boolean bold, boolean underlined, class_2558 click, class_2568 hover) {
    public static final class_2583 field_24360 = new class_2583(null, false, false, null, null);

    public class_2583 method_27703(class_5251 color) {
        return new class_2583(color, bold, underlined, click, hover);
    }

    public class_2583 method_30938(boolean underlined) {
        return new class_2583(color, bold, underlined, click, hover);
    }

    public class_2583 method_10958(class_2558 click) {
        return new class_2583(color, bold, underlined, click, hover);
    }

    public class_2583 method_10949(class_2568 hover) {
        return new class_2583(color, bold, underlined, click, hover);
    }

    public class_2583 method_10977(class_124 formatting) {
        // Every colourless formatting sets bold here; Minecraft sets the matching style, such as
        // italic or underline, and reset clears the style.
        return formatting.color < 0 ? new class_2583(color, true, underlined, click, hover)
                : method_27703(class_5251.method_27717(formatting.color));
    }

    public class_2558 method_10970() {
        return click;
    }

    public class_2568 method_10969() {
        return hover;
    }
}
