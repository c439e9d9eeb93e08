package me.soldatra.tomb.config;

import java.util.Locale;

public final class ProfileCodec {

    /**
     * Every profile token begins with this marker and ends at the first CLOSE after it, so the
     * whole token fits in one space-free word of text.
     */
    public static final String PREFIX = "[TOMB|";

    public static final char CLOSE = ']';
    private static final String SEP = "|";

    private static final String DEFAULT_NAMESPACE = "minecraft:";

    private static final String NAMESPACE_TOKEN = "\"minecraft:";
    /**
     * ESCAPED and CODES pair up by index, so space becomes %s, '{' %b, '}' %e, '[' %l, ']' %r, '"'
     * %q and '|' %p; both strings must keep the same length and order.
     */
    private static final String ESCAPED = " {}[]\"|";
    private static final String CODES = "sbelrqp";

    private ProfileCodec() {
    }

    /**
     * The check needs at least one character between the marker and the closing bracket; an empty
     * body still passes here and is rejected later by decode.
     */
    public static boolean looksLikeProfile(String text) {
        if (text == null) {
            return false;
        }
        String trimmed = text.trim();
        return trimmed.length() > PREFIX.length() && trimmed.startsWith(PREFIX)
                && trimmed.charAt(trimmed.length() - 1) == CLOSE;
    }

    /**
     * Only valid after looksLikeProfile, which guarantees the marker and the closing bracket are
     * there to strip.
     */
    private static String body(String text) {
        String trimmed = text.trim();
        return trimmed.substring(PREFIX.length(), trimmed.length() - 1);
    }

    /**
     * Fields that equal a fresh ToolEntry's value are left out, so a default entry encodes to just
     * the marker, the id and the bracket.
     */
    public static String encode(ToolEntry entry) {
        ToolEntry def = new ToolEntry();
        StringBuilder sb = new StringBuilder(PREFIX);

        String id = entry.getItemId() == null ? "" : entry.getItemId();
        // Items in the default namespace are shortened, for example "minecraft:stick" becomes
        // "stick"; decode adds the namespace back when the id has no colon.
        if (id.startsWith(DEFAULT_NAMESPACE)) {
            id = id.substring(DEFAULT_NAMESPACE.length());
        }
        sb.append(id);

        String components = ConfigHandler.selectedComponentsJson(entry);
        if (!components.isEmpty()) {
            // The components are escaped so that the token holds no spaces, brackets, quotes or
            // bars, which would end the token in closeAt, break it or split it at a separator.
            put(sb, "c", escape(components));
        }

        // Booleans are written as "1" or "0", and only when they differ from the default.
        flag(sb, "n", entry.isMatchName(), def.isMatchName());
        flag(sb, "m", entry.isMatchModelData(), def.isMatchModelData());
        flag(sb, "i", entry.isMatchItemModel(), def.isMatchItemModel());

        if (!entry.getScope().equals(def.getScope())) {
            put(sb, "a", entry.getScope());
        }

        flag(sb, "e", entry.isEnabled(), def.isEnabled());
        flag(sb, "f", entry.isFlip(), def.isFlip());

        // Display contexts that differ only in letter case count as equal, so nothing is written
        // for them.
        if (!equalsIgnoreCase(entry.getDisplayContext(), def.getDisplayContext())) {
            put(sb, "x", entry.getDisplayContext());
        }

        // Floats go through format, which keeps at most two decimals, so finer values lose
        // precision in a round trip.
        number(sb, "s", entry.getScale(), def.getScale());
        number(sb, "rx", entry.getAngleX(), def.getAngleX());
        number(sb, "ry", entry.getAngleY(), def.getAngleY());
        number(sb, "rz", entry.getAngleZ(), def.getAngleZ());
        number(sb, "ox", entry.getOffsetX(), def.getOffsetX());
        number(sb, "oy", entry.getOffsetY(), def.getOffsetY());
        number(sb, "oz", entry.getOffsetZ(), def.getOffsetZ());

        return sb.append(CLOSE).toString();
    }

    /**
     * Old boolean-style scope values map onto names: "1" or "true" becomes "similar", and "0" or
     * "false" becomes an empty scope; anything else is kept after trimming.
     */
    private static String scope(String value) {
        String v = value.trim();
        if (v.equals("1") || v.equalsIgnoreCase("true")) {
            return "similar";
        }
        if (v.equals("0") || v.equalsIgnoreCase("false")) {
            return "";
        }
        return v;
    }

    /**
     * Returns null when the text is not a token or the id is empty. Unknown keys and parts without
     * '=' are ignored, so later keys can be added without breaking older tokens.
     */
    public static ToolEntry decode(String text) {
        if (!looksLikeProfile(text)) {
            return null;
        }

        // Because split drops trailing empty strings, a body of only bars gives zero parts.
        String[] parts = body(text).split("\\|");
        if (parts.length == 0 || parts[0].isEmpty()) {
            return null;
        }

        ToolEntry entry = new ToolEntry();

        String id = parts[0].trim();
        entry.setItemId(id.indexOf(':') < 0 ? DEFAULT_NAMESPACE + id : id);


        // Components and the three match flags start empty or false before parsing, so a token
        // that leaves them out decodes with those values.
        entry.setComponents("");
        entry.setMatchName(false);
        entry.setMatchModelData(false);
        entry.setMatchItemModel(false);

        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = parts[i].substring(0, eq).trim();
            // The value is not trimmed here; the display context is stored exactly as written,
            // while the other parsers trim it themselves.
            String value = parts[i].substring(eq + 1);

            switch (key) {
                case "c" -> entry.setComponents(unescape(value));
                case "n" -> entry.setMatchName(bool(value));
                case "m" -> entry.setMatchModelData(bool(value));
                case "i" -> entry.setMatchItemModel(bool(value));
                case "a" -> entry.setScope(scope(value));
                case "e" -> entry.setEnabled(bool(value));
                case "f" -> entry.setFlip(bool(value));
                case "x" -> entry.setDisplayContext(value);
                // An unparsable scale keeps the scale of the fresh entry, but unparsable angles
                // and offsets become 0.
                case "s" -> entry.setScale(number(value, entry.getScale()));
                case "rx" -> entry.setAngleX(number(value, 0f));
                case "ry" -> entry.setAngleY(number(value, 0f));
                case "rz" -> entry.setAngleZ(number(value, 0f));
                case "ox" -> entry.setOffsetX(number(value, 0f));
                case "oy" -> entry.setOffsetY(number(value, 0f));
                case "oz" -> entry.setOffsetZ(number(value, 0f));
                default -> {
                }
            }
        }

        return entry;
    }

    /**
     * Returns the index of the first marker at or after from that is followed by a closing bracket
     * before any whitespace, or -1.
     */
    public static int findToken(String text, int from) {
        if (text == null) {
            return -1;
        }
        int start = text.indexOf(PREFIX, from);
        while (start >= 0) {
            if (closeAt(text, start) >= 0) {
                return start;
            }

            // Searching again from start + 1 steps past a broken candidate, so "[TOMB|a b
            // [TOMB|c]" finds the second marker.
            start = text.indexOf(PREFIX, start + 1);
        }
        return -1;
    }

    /**
     * Whitespace ends the search, so a bracket in a later word is never matched with this marker.
     */
    private static int closeAt(String text, int start) {
        for (int i = start + PREFIX.length(); i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == CLOSE) {
                return i;
            }
            if (Character.isWhitespace(c)) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * Returns an empty string when there is no token; otherwise returns the token, brackets
     * included.
     */
    public static String firstToken(String text) {
        if (text == null) {
            return "";
        }
        int start = findToken(text, 0);
        return start < 0 ? "" : text.substring(start, tokenEnd(text, start));
    }

    /**
     * Without a closing bracket, the end is the end of the text.
     */
    public static int tokenEnd(String text, int start) {
        int close = closeAt(text, start);
        return close < 0 ? text.length() : close + 1;
    }

    /**
     * Example: {"minecraft:x":1} becomes %b%mx%q:1%e. '%' is doubled first, so a literal percent
     * sign cannot be read back as a code.
     */
    private static String escape(String value) {
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '%') {
                out.append("%%");
            } else if (value.startsWith(NAMESPACE_TOKEN, i)) {
                out.append("%m");
                // Together with the loop's own i++, this skips the whole matched text.
                i += NAMESPACE_TOKEN.length() - 1;
            } else {
                int at = ESCAPED.indexOf(c);
                if (at < 0) {
                    out.append(c);
                } else {
                    out.append('%').append(CODES.charAt(at));
                }
            }
        }
        return out.toString();
    }

    private static String unescape(String value) {
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // A '%' at the very end has no code after it and is copied as it is.
            if (c == '%' && i + 1 < value.length()) {
                char code = value.charAt(++i);
                if (code == '%') {
                    out.append('%');
                } else if (code == 'm') {
                    out.append(NAMESPACE_TOKEN);
                } else {
                    int at = CODES.indexOf(code);
                    if (at < 0) {
                        // An unknown code is kept with its percent sign, so unexpected text passes
                        // through unchanged.
                        out.append('%').append(code);
                    } else {
                        out.append(ESCAPED.charAt(at));
                    }
                }
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private static void flag(StringBuilder sb, String key, boolean value, boolean def) {
        if (value != def) {
            put(sb, key, value ? "1" : "0");
        }
    }

    private static void number(StringBuilder sb, String key, float value, float def) {
        if (value != def) {
            put(sb, key, format(value));
        }
    }

    private static void put(StringBuilder sb, String key, String value) {
        sb.append(SEP).append(key).append('=').append(value);
    }

    /**
     * Trailing zeros and a leading zero are removed: 0.5 becomes ".5", -0.5 becomes "-.5", 2.0
     * becomes "2", and 1.234 becomes "1.23". Locale.ROOT keeps the point as the decimal separator.
     */
    private static String format(float value) {
        String s = String.format(Locale.ROOT, "%.2f", value);
        if (s.contains(".")) {
            s = s.replaceAll("0+$", "");
            if (s.endsWith(".")) {
                s = s.substring(0, s.length() - 1);
            }
        }
        if (s.startsWith("0.")) {
            s = s.substring(1);
        } else if (s.startsWith("-0.")) {
            s = "-" + s.substring(2);
        }
        return s.isEmpty() ? "0" : s;
    }

    /**
     * Any value other than "1" or "true", ignoring case, reads as false.
     */
    private static boolean bool(String value) {
        return "1".equals(value.trim()) || "true".equalsIgnoreCase(value.trim());
    }

    /**
     * Float.parseFloat accepts the shortened forms that format writes, such as ".5" and "-.5".
     */
    private static float number(String value, float fallback) {
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }

    /**
     * Two nulls count as equal, while a null and a non-null value do not.
     */
    private static boolean equalsIgnoreCase(String left, String right) {
        return left == null ? right == null : left.equalsIgnoreCase(right);
    }
}
