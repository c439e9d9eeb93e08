package me.soldatra.tomb.config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Objects;

import me.soldatra.tomb.client.TOMBClient;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_811;

/**
 * Static look-ups over {@link LeafyConfig#getInstance()}: the global flags, which entry rules a
 * stack and the values it gives, item-list scopes, and thin joins to {@link ItemDiscriminator}.
 *
 * <p>An item-list scope is "items:" followed by its members, comma-separated, in order. A member
 * is an item id, or an id, '@' and the member's data (JSON from ItemDiscriminator.captureChanged)
 * in URL-safe Base64 without padding. ProfileCodec writes the scope raw into a token and the
 * config file keeps it as it is, so it must never hold '|', ']' or whitespace: ids can't hold
 * ',' or '@', and the Base64 alphabet is letters, digits, '-' and '_', whatever the data holds.
 */
public final class ConfigHandler {

    private static final String LIST_PREFIX = "items:";
    private static final String LIST_SEP = ",";
    private static final char DATA_SEP = '@';

    private static final String SIMILAR = "similar";

    /**
     * Item defaults are a fresh entry's values, the same for every item. Never handed out, so
     * nothing can change it.
     */
    private static final ToolEntry DEFAULTS = new ToolEntry();

    private ConfigHandler() {
    }

    public static boolean isModEnabled() {
        return LeafyConfig.getInstance().isEnableMod();
    }

    public static boolean shouldRenderInFirstPerson() {
        return LeafyConfig.getInstance().isRenderInFirstPerson();
    }

    public static boolean shouldRenderWithCape() {
        return LeafyConfig.getInstance().isRenderWithCape();
    }

    public static boolean shouldRenderWithElytra() {
        return LeafyConfig.getInstance().isRenderWithElytra();
    }

    /**
     * The editor's preview stack is ruled by the entry being edited, so the preview shows its
     * values even while it is disabled or unsaved. Any other stack is ruled by the first enabled
     * entry that matches it, in list order, which the editor's drag reorders.
     */
    private static ToolEntry entryFor(class_1799 stack) {
        if (stack == TOMBClient.PREVIEW_STACK && TOMBClient.PREVIEW_ENTRY != null) {
            return TOMBClient.PREVIEW_ENTRY;
        }
        return firstMatch(stack);
    }

    private static ToolEntry firstMatch(class_1799 stack) {
        for (ToolEntry entry : LeafyConfig.getInstance().getTools()) {
            if (entry.isEnabled() && entry.matches(stack)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Whether a stack a player switches away from is put on the back. The preview entry plays no
     * part here: only what is saved in the config.
     */
    public static boolean goesOnBack(class_1799 stack) {
        return firstMatch(stack) != null;
    }

    public static float getToolScale(class_1799 stack) {
        ToolEntry entry = entryFor(stack);
        return entry != null ? entry.getScale() : defaultScale(stack.method_7909());
    }

    public static float getToolAngleX(class_1799 stack) {
        ToolEntry entry = entryFor(stack);
        return entry != null ? entry.getAngleX() : 0;
    }

    public static float getToolAngleY(class_1799 stack) {
        ToolEntry entry = entryFor(stack);
        return entry != null ? entry.getAngleY() : 0;
    }

    public static float getToolAngleZ(class_1799 stack) {
        ToolEntry entry = entryFor(stack);
        return entry != null ? entry.getAngleZ() : defaultAngleZ(stack.method_7909());
    }

    /**
     * x, y and z, in that order.
     */
    public static float[] getToolOffset(class_1799 stack) {
        ToolEntry entry = entryFor(stack);
        return entry != null
                ? new float[]{entry.getOffsetX(), entry.getOffsetY(), entry.getOffsetZ()}
                : defaultOffset(stack.method_7909());
    }

    public static boolean shouldFlip(class_1799 stack) {
        ToolEntry entry = entryFor(stack);
        return entry != null ? entry.isFlip() : defaultFlip(stack.method_7909());
    }

    public static class_811 getDisplayContext(class_1799 stack) {
        ToolEntry entry = entryFor(stack);
        return entry != null ? parseDisplayContext(entry.getDisplayContext()) : defaultDisplayContext(stack.method_7909());
    }

    // ---- Item defaults ---------------------------------------------------
    // There is no per-item table: every item gets a fresh entry's values, so the item is unused.

    public static float defaultScale(class_1792 item) {
        return DEFAULTS.getScale();
    }

    public static float defaultAngleZ(class_1792 item) {
        return DEFAULTS.getAngleZ();
    }

    public static boolean defaultFlip(class_1792 item) {
        return DEFAULTS.isFlip();
    }

    public static class_811 defaultDisplayContext(class_1792 item) {
        return parseDisplayContext(DEFAULTS.getDisplayContext());
    }

    public static float[] defaultOffset(class_1792 item) {
        return new float[]{DEFAULTS.getOffsetX(), DEFAULTS.getOffsetY(), DEFAULTS.getOffsetZ()};
    }

    /**
     * An unknown or null name gives the context named ToolEntry.DEFAULT_DISPLAY_CONTEXT.
     */
    public static class_811 parseDisplayContext(String name) {
        class_811 fallback = null;
        for (class_811 context : class_811.values()) {
            if (context.method_15434().equals(name)) {
                return context;
            }
            if (context.method_15434().equals(ToolEntry.DEFAULT_DISPLAY_CONTEXT)) {
                fallback = context;
            }
        }
        return fallback;
    }

    // ---- Matching, as ToolEntry.matches calls it -------------------------

    public static boolean componentsMatch(class_1799 stack, ToolEntry entry) {
        return ItemDiscriminator.matches(stack, entry);
    }

    /**
     * "similar" compares the last '_'-separated word of the id paths, so iron_sword and
     * diamond_sword match. Any other scope is the plain item scope.
     */
    public static boolean inScope(class_1799 stack, class_2960 id, String scope) {
        class_2960 stackId = itemIdOf(stack);
        if (SIMILAR.equals(scope)) {
            return similar(stackId, id);
        }
        return stackId.equals(id);
    }

    /**
     * A member with data holds only for stacks whose selected components equal that data. The
     * entry's own item, as a plain member, keeps the entry's component match; other plain members
     * match on the id alone.
     */
    public static boolean inItemList(class_1799 stack, ToolEntry entry) {
        class_2960 stackId = itemIdOf(stack);
        class_2960 ownId = parseId(entry.getItemId());
        for (String member : itemList(entry.getScope())) {
            if (!stackId.equals(parseId(memberId(member)))) {
                continue;
            }
            String data = memberData(member);
            if (data != null) {
                if (ItemDiscriminator.matches(stack, data, entry)) {
                    return true;
                }
            } else if (!stackId.equals(ownId) || componentsMatch(stack, entry)) {
                return true;
            }
        }
        return false;
    }

    /**
     * "" (the plain item) always, then "similar" only when some other registered item would share
     * the scope, so the option never does nothing.
     */
    public static List<String> scopeOptions(ToolEntry entry) {
        List<String> options = new ArrayList<>();
        options.add("");
        class_2960 id = parseId(entry.getItemId());
        if (id == null) {
            return options;
        }
        for (class_1792 item : class_7923.field_41178) {
            class_2960 other = class_7923.field_41178.method_10221(item);
            if (!other.equals(id) && similar(other, id)) {
                options.add(SIMILAR);
                break;
            }
        }
        return options;
    }

    private static boolean similar(class_2960 a, class_2960 b) {
        return lastWord(a.method_12832()).equals(lastWord(b.method_12832()));
    }

    private static String lastWord(String path) {
        return path.substring(path.lastIndexOf('_') + 1);
    }

    // ---- Item-list scopes (format in the class comment) ------------------

    public static boolean isItemList(String scope) {
        return scope != null && scope.startsWith(LIST_PREFIX);
    }

    /**
     * The members in order; an empty list for any scope that is not an item list.
     */
    public static List<String> itemList(String scope) {
        List<String> members = new ArrayList<>();
        if (!isItemList(scope)) {
            return members;
        }
        for (String member : scope.substring(LIST_PREFIX.length()).split(LIST_SEP)) {
            if (!member.isEmpty()) {
                members.add(member);
            }
        }
        return members;
    }

    public static String itemListScope(Iterable<String> members) {
        return LIST_PREFIX + String.join(LIST_SEP, members);
    }

    /**
     * Empty data still makes a member with data, so the picker can tell it from the plain id: it
     * matches the item on its id alone.
     */
    public static String member(String id, String data) {
        return id + DATA_SEP + Base64.getUrlEncoder().withoutPadding()
                .encodeToString(data.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The member's item id without its data part; a plain id is returned as it is.
     */
    public static String memberId(String member) {
        if (member == null) {
            return "";
        }
        int sep = member.indexOf(DATA_SEP);
        return sep < 0 ? member : member.substring(0, sep);
    }

    /**
     * Null for a plain id. A data part that is not valid Base64 reads as empty, so a hand-edited
     * member falls back to its id alone instead of failing every match.
     */
    private static String memberData(String member) {
        int sep = member == null ? -1 : member.indexOf(DATA_SEP);
        if (sep < 0) {
            return null;
        }
        try {
            return new String(Base64.getUrlDecoder().decode(member.substring(sep + 1)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException ignored) {
            return "";
        }
    }

    // ---- Stacks ----------------------------------------------------------

    /**
     * A one-item stack of the member's item with its data applied. Empty for an empty,
     * unparsable or unregistered id.
     */
    public static class_1799 stackOf(String idOrMember) {
        class_1799 stack = itemStack(memberId(idOrMember));
        String data = memberData(idOrMember);
        if (data != null && !stack.method_7960()) {
            ItemDiscriminator.applyData(stack, data);
        }
        return stack;
    }

    /**
     * The entry's item with only its selected components applied, as the entry would match it.
     */
    public static class_1799 buildStack(ToolEntry entry) {
        class_1799 stack = itemStack(entry.getItemId());
        if (!stack.method_7960()) {
            ItemDiscriminator.applyTo(stack, entry);
        }
        return stack;
    }

    /**
     * shownItem is a member of the entry's list (or its item id): the entry's own plain id keeps
     * the entry's components, any other member is built from itself.
     */
    public static class_1799 buildStack(ToolEntry entry, String shownItem) {
        boolean own = memberData(shownItem) == null
                && Objects.equals(parseId(shownItem), parseId(entry.getItemId()));
        return own ? buildStack(entry) : stackOf(shownItem);
    }

    private static class_1799 itemStack(String id) {
        class_2960 parsed = parseId(id);
        if (parsed == null) {
            return class_1799.field_8037;
        }
        return new class_1799(class_7923.field_41178.method_63535(parsed));
    }

    /**
     * Null for a null, empty or unparsable id. An id without a namespace gets "minecraft".
     */
    private static class_2960 parseId(String id) {
        return id == null || id.isEmpty() ? null : class_2960.method_12829(id);
    }

    private static class_2960 itemIdOf(class_1799 stack) {
        return class_7923.field_41178.method_10221(stack.method_7909());
    }

    // ---- Joins to ItemDiscriminator --------------------------------------

    public static String selectedComponentsJson(ToolEntry entry) {
        return ItemDiscriminator.selectedJson(entry);
    }

    public static boolean sameDiscriminator(ToolEntry a, ToolEntry b) {
        return ItemDiscriminator.same(a, b);
    }

    public static String encodeComponents(class_1799 stack) {
        return ItemDiscriminator.capture(stack);
    }

    /**
     * Same item and the same identity components (ItemDiscriminator.sameIdentity), so a count or
     * damage change alone keeps a stack the same.
     */
    public static boolean areStacksEqual(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && ItemDiscriminator.sameIdentity(a, b);
    }
}
