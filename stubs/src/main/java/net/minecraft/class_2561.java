// Stand-in for Minecraft's Text (class_2561): a content, a style and sibling texts.
package net.minecraft;

import java.util.List;

public interface class_2561 {
    class_7417 method_10851();

    class_2583 method_10866();

    List<class_2561> method_10855();

    /** The content and every sibling's text, joined. */
    default String getString() {
        StringBuilder out = new StringBuilder(method_10851().asString());
        for (class_2561 sibling : method_10855()) out.append(sibling.getString());
        return out.toString();
    }

    /** A new text with this content alone: no style, no siblings. */
    default class_5250 method_27662() {
        return class_5250.method_43477(method_10851());
    }

    static class_5250 method_43470(String text) {
        return class_5250.method_43477(new class_8828(text));
    }

    static class_5250 method_43469(String key, Object... args) {
        return class_5250.method_43477(new class_2588(key, null, args));
    }

    static class_5250 method_43473() {
        return class_5250.method_43477(class_8828.EMPTY);
    }
}
