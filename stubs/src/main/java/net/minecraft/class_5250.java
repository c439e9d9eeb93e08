// Stand-in for Minecraft's MutableText (class_5250).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;

public final class class_5250 implements class_2561 {
    private final class_7417 content;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    private class_5250(class_7417 content) {
        this.content = content;
    }

    public static class_5250 method_43477(class_7417 content) {
        return new class_5250(content);
    }

    @Override
    public class_7417 method_10851() {
        return content;
    }

    @Override
    public class_2583 method_10866() {
        return style;
    }

    @Override
    public List<class_2561> method_10855() {
        return siblings;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_5250 method_27693(String text) {
        return method_10852(class_2561.method_43470(text));
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> change) {
        return method_10862(change.apply(style));
    }

    public class_5250 method_27692(class_124 formatting) {
        return method_10862(style.method_10977(formatting));
    }

    public class_5250 method_27695(class_124[] formattings) {
        for (class_124 formatting : formattings) method_27692(formatting);
        return this;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_5250 text && content.equals(text.content) && style.equals(text.style)
                && siblings.equals(text.siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(content, style, siblings);
    }

    /**
     * Gives only the plain string, while the game's text prints its content, siblings and style.
     */
    @Override
    public String toString() {
        return getString();
    }
}
