// Stand-in for Minecraft's TextRenderer (class_327): fixed-width metrics (6 px a character, 9 px a line)
// and word wrapping.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    public static final int CHAR_WIDTH = 6;

    public final int field_2000 = 9;

    public int method_27525(class_2561 text) {
        return width(text.getString());
    }

    public int method_30880(class_5481 line) {
        return width(line.text());
    }

    public int width(String text) {
        return text.length() * CHAR_WIDTH;
    }

    /** Wraps at spaces and newlines so each line fits the width, breaking a long word where it must. */
    public List<class_5481> method_1728(class_2561 text, int width) {
        int color = text.method_10866().color() == null ? -1 : text.method_10866().color().rgb();
        int perLine = Math.max(1, width / CHAR_WIDTH);
        List<class_5481> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                if (line.length() > 0 && line.length() + 1 + word.length() > perLine) {
                    lines.add(new class_5481(line.toString(), color));
                    line.setLength(0);
                }
                if (line.length() > 0) line.append(' ');
                line.append(word);
                while (line.length() > perLine) {
                    lines.add(new class_5481(line.substring(0, perLine), color));
                    line.delete(0, perLine);
                }
            }
            lines.add(new class_5481(line.toString(), color));
        }
        return lines;
    }
}
