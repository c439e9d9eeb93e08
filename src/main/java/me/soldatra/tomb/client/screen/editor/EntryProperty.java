/*
 * Bundles each entry property into a record holding a translation key, the ToolEntry getter and
 * setter and, for numbers, the slider bounds, so label, tooltip, copy and equality all come from
 * one place. The slider and toggle constants are built when the class loads, through the angle and
 * offset helpers where ranges are shared. copyLook moves the display context, flip and the seven
 * numeric values from one entry to another. copyAll also moves the four target flags and the
 * scope, then calls copyLook.
 */
package me.soldatra.tomb.client.screen.editor;

import java.util.List;

import me.soldatra.tomb.TOMBServer;
import me.soldatra.tomb.config.ToolEntry;

import net.minecraft.class_5250;

/**
 * Typed descriptors for the entry properties that are copied, compared and given
 * a slider or toggle more than once, so each exists once.
 */
public final class EntryProperty {
    private EntryProperty() {}

    /**
     * These interfaces exist because java.util.function has no float-taking or float-returning
     * shape, so primitive float and boolean values pass through without boxing.
     */
    public interface FloatGetter { float get(ToolEntry entry); }
    public interface FloatSetter { void set(ToolEntry entry, float value); }
    public interface FlagGetter { boolean get(ToolEntry entry); }
    public interface FlagSetter { void set(ToolEntry entry, boolean value); }

    /** Smaller than any step a slider steps by. */
    private static final float EPSILON = 0.0001f;

    /** A numeric property: its slider range, label and field accessors. */
    public record FloatProperty(String key, float min, float max,
                                boolean wholeNumbers,
                                FloatGetter getter, FloatSetter setter) {

        public class_5250 label() {
            return TOMBServer.text(key);
        }

        public class_5250 tooltip() {
            return TOMBServer.text(key + ".tooltip");
        }

        public void copy(ToolEntry from, ToolEntry to) {
            setter.set(to, getter.get(from));
        }

        /**
         * Two values count as the same when they differ by less than EPSILON: 1.00 and 1.00005
         * match, while 1.00 and 1.01 (one offset step) do not.
         */
        public boolean same(ToolEntry first, ToolEntry second) {
            return Math.abs(getter.get(first) - getter.get(second)) < EPSILON;
        }
    }

    /** A boolean property: its toggle caption and field accessors. */
    public record FlagProperty(String key, boolean inResetEntry,
                               FlagGetter getter, FlagSetter setter) {

        public class_5250 label() {
            return TOMBServer.text(key);
        }

        public class_5250 tooltip() {
            return TOMBServer.text(key + ".tooltip");
        }

        public void copy(ToolEntry from, ToolEntry to) {
            setter.set(to, getter.get(from));
        }

        /**
         * Flags compare exactly, with no tolerance.
         */
        public boolean same(ToolEntry first, ToolEntry second) {
            return getter.get(first) == getter.get(second);
        }
    }

    // Sliders.
    public static final FloatProperty SCALE = new FloatProperty(
            "editor.scale", 0.1f, 3.0f, false,
            ToolEntry::getScale, ToolEntry::setScale);
    /**
     * All three angles span -180 to 180 in whole degrees. All three offsets span -2 to 2 and keep
     * hundredths.
     */
    public static final FloatProperty ANGLE_X = angle("editor.rot_x", ToolEntry::getAngleX, ToolEntry::setAngleX);
    public static final FloatProperty ANGLE_Y = angle("editor.rot_y", ToolEntry::getAngleY, ToolEntry::setAngleY);
    public static final FloatProperty ANGLE_Z = angle("editor.rot_z", ToolEntry::getAngleZ, ToolEntry::setAngleZ);
    public static final FloatProperty OFFSET_X = offset("editor.off_x", ToolEntry::getOffsetX, ToolEntry::setOffsetX);
    public static final FloatProperty OFFSET_Y = offset("editor.off_y", ToolEntry::getOffsetY, ToolEntry::setOffsetY);
    public static final FloatProperty OFFSET_Z = offset("editor.off_z", ToolEntry::getOffsetZ, ToolEntry::setOffsetZ);

    // Toggles.
    public static final FlagProperty ENABLED = new FlagProperty(
            "editor.enabled", true, ToolEntry::isEnabled, ToolEntry::setEnabled);
    public static final FlagProperty FLIP = new FlagProperty(
            "editor.flip", true, ToolEntry::isFlip, ToolEntry::setFlip);
    public static final FlagProperty MATCH_NAME = new FlagProperty(
            "editor.match_name", false, ToolEntry::isMatchName, ToolEntry::setMatchName);
    public static final FlagProperty MATCH_MODEL_DATA = new FlagProperty(
            "editor.match_model_data", false, ToolEntry::isMatchModelData, ToolEntry::setMatchModelData);
    public static final FlagProperty MATCH_ITEM_MODEL = new FlagProperty(
            "editor.match_item_model", false, ToolEntry::isMatchItemModel, ToolEntry::setMatchItemModel);

    /** The numeric part of the shared "look" copied by {@link #copyLook}. */
    private static final List<FloatProperty> LOOK_NUMBERS =
            List.of(SCALE, ANGLE_X, ANGLE_Y, ANGLE_Z, OFFSET_X, OFFSET_Y, OFFSET_Z);

    /**
     * Static fields initialise in the order they are written, so both lists must stay below the
     * constants they name; declared earlier, they would hold nulls.
     */
    private static final List<FlagProperty> TARGET_FLAGS =
            List.of(MATCH_NAME, MATCH_MODEL_DATA, MATCH_ITEM_MODEL, ENABLED);

    private static FloatProperty angle(String key, FloatGetter getter, FloatSetter setter) {
        return new FloatProperty(key, -180f, 180f, true, getter, setter);
    }

    private static FloatProperty offset(String key, FloatGetter getter, FloatSetter setter) {
        return new FloatProperty(key, -2f, 2f, false, getter, setter);
    }

    /** Overwrites the whole shared "look" of {@code to} with {@code from}'s. */
    public static void copyLook(ToolEntry from, ToolEntry to) {
        // The display context has no descriptor, so it is copied directly next to the flip flag.
        to.setDisplayContext(from.getDisplayContext());
        FLIP.copy(from, to);
        for (FloatProperty property : LOOK_NUMBERS) property.copy(from, to);
    }

    /** Overwrites every property of {@code to} with {@code from}'s, including its targets. */
    public static void copyAll(ToolEntry from, ToolEntry to) {
        // The target flags and scope are copied first, then copyLook supplies the rest, so copyAll
        // never has to repeat the look fields itself.
        for (FlagProperty flag : TARGET_FLAGS) flag.copy(from, to);
        to.setScope(from.getScope());
        copyLook(from, to);
    }
}
