package me.soldatra.tomb.client.screen.editor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiPredicate;
import java.util.function.Consumer;
import java.util.function.Function;

import me.soldatra.tomb.TOMBServer;
import me.soldatra.tomb.config.ToolEntry;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_5250;
import net.minecraft.class_5676;
import net.minecraft.class_7919;

/**
 * The screen's widget machinery: factories that make controls and wire their tooltip, reset,
 * slider scrolling and registration together, so the card builders only say which
 * {@link EntryProperty} goes where.
 */
public final class EditorWidgets {
    /**
     * How long the cursor must rest on a control before its tooltip appears.
     */
    public static final long HOVER_DELAY_MS = 500L;

    /**
     * Tooltip line appended to a disabled, unsupported control.
     */
    private static final String UNSUPPORTED_KEY = "editor.hint.unsupported";

    private static final int COLOR_HINT = 0xFF_55_55_55;

    private final Host host;

    private final List<ResetTarget> resetTargets = new ArrayList<>();

    /**
     * Sliders that react to the mouse wheel, see {@link #nudgeSlider}.
     */
    private final List<FloatSlider> sliders = new ArrayList<>();

    /**
     * Boxes whose prompt is too wide for the box; drawn by {@link #drawHints} while the box is empty.
     */
    private final List<Hint> hints = new ArrayList<>();

    public EditorWidgets(Host host) {
        this.host = host;
    }

    public void clear() {
        // Only forgets targets, sliders and hints. Widgets already handed to the host stay there.
        this.resetTargets.clear();
        this.sliders.clear();
        this.hints.clear();
    }

    /**
     * Shows {@code key} in dark grey as the empty {@code box}'s prompt. A prompt that fits is set
     * as the box's own suggestion; one that does not is drawn scrolling by {@link #drawHints}.
     */
    public void hint(class_342 box, class_327 font, String key) {
        class_2561 text = TOMBServer.text(key).method_27692(class_124.field_1063);
        // A prompt that fits becomes the box's own suggestion. A wider one is drawn by drawHints.
        if (font.method_27525(text) <= box.method_1859()) {
            box.method_47404(text);
            return;
        }
        this.hints.add(new Hint(box, text));
    }

    /**
     * Draws the {@link #hint} prompts that did not fit their box, for visible boxes that are empty.
     */
    public void drawHints(EditorPainter painter, class_327 font) {
        for (Hint hint : this.hints) {
            class_342 box = hint.box();
            // The prompt is shown only while the box is empty and visible.
            if (!box.method_1882().isEmpty() || !box.field_22764) {
                continue;
            }
            // Inset of 4 pixels. The text row is centred for 8-pixel glyphs, so a box 20 high puts
            // it 6 pixels down.
            int left = box.method_46426() + 4;
            int right = left + box.method_1859();
            int top = box.method_46427() + (box.method_25364() - 8) / 2;
            painter.scrollingText(hint.text(), left, box.method_46427(), right,
                    box.method_46427() + box.method_25364(), top, COLOR_HINT);
        }
    }

    /**
     * Attaches a hover tooltip shown after {@link #HOVER_DELAY_MS}.
     */
    public static <T extends class_339> T tip(T widget, class_2561 text) {
        return tip(widget, text, HOVER_DELAY_MS);
    }

    public static <T extends class_339> T tip(T widget, class_2561 text, long delayMs) {
        widget.method_47400(class_7919.method_47407(text));
        widget.method_47402(Duration.ofMillis(delayMs));
        return widget;
    }

    public class_4185 button(EditorLayout.Slot slot, String key, Runnable action) {
        // Tooltip keys follow the pattern key + ".tooltip".
        class_4185 widget = class_4185.method_46430(TOMBServer.text(key), ignored -> action.run())
                .method_46434(slot.x(), slot.y(), slot.width(), slot.height())
                .method_46431();
        tip(widget, TOMBServer.text(key + ".tooltip"));
        this.host.addWidget(widget);
        return widget;
    }

    public class_339 flag(EditorLayout.Slot slot, EntryProperty.FlagProperty property) {
        return flag(slot, property, true);
    }

    public class_339 flag(
            EditorLayout.Slot slot,
            EntryProperty.FlagProperty property,
            boolean available
    ) {
        ToolEntry entry = this.host.selected();
        // With nothing selected the toggle starts off, and its changes are dropped.
        class_339 widget = class_5676.method_32614(entry != null && property.getter().get(entry))
                .method_32617(slot.x(), slot.y(), slot.width(), slot.height(), property.label(), (button, value) -> {
                    ToolEntry current = this.host.selected();
                    if (current == null) {
                        return;
                    }

                    property.setter().set(current, value);
                    this.host.previewChanged();
                }
            );

        if (available) {
            register(widget, property.tooltip(), property::copy, property::same, property.inResetEntry());
        }
        else {
            // A disabled control is added with an extended tooltip but not registered, so neither
            // reset path touches it.
            widget.field_22763 = false;
            tip(widget, property.tooltip()
                    .method_10852(class_2561.method_43470("\n"))
                    .method_10852(TOMBServer.text(UNSUPPORTED_KEY)));
            this.host.addWidget(widget);
        }

        return widget;
    }

    public FloatSlider slider(EditorLayout.Slot slot, EntryProperty.FloatProperty property) {
        FloatSlider widget = new FloatSlider(slot, property, this.host::selected, this.host::previewChanged);
        // Sliders always join the entry reset and also take mouse-wheel nudges.
        register(widget, property.tooltip(), property::copy, property::same, true);
        this.sliders.add(widget);
        return widget;
    }

    /**
     * A toggle with no backing {@link ToolEntry} field, written by the supplied {@link BoolWriter}.
     * It is neither added to the host nor registered as a reset target.
     */
    public static class_339 plainFlag(
            EditorLayout.Slot slot,
            String key,
            boolean initial,
            BoolWriter writer
    ) {
        class_339 widget = class_5676.method_32614(initial)
                .method_32617(slot.x(), slot.y(), slot.width(), slot.height(), TOMBServer.text(key), (button, value) -> writer.write(value));
        return tip(widget, TOMBServer.text(key + ".tooltip"));
    }

    /**
     * A cycle button over {@code values}, reporting each change to {@code onChange}. It is not
     * registered with the host.
     */
    public static <T> class_5676<T> cycle(
            EditorLayout.Slot slot,
            String key,
            T[] values,
            T initial,
            Function<T, class_2561> name,
            Consumer<T> onChange
    ) {
        return class_5676.method_32606(name, initial)
                .method_32624(values)
                .method_32617(slot.x(), slot.y(), slot.width(), slot.height(), TOMBServer.text(key), (button, value) -> onChange.accept(value));
    }

    /**
     * Adds {@code widget} to the host with its tooltip and makes it resettable through
     * {@link #restoreSaved} and, if {@code inResetEntry}, {@link #resetEntry}.
     */
    public void register(
            class_339 widget,
            class_5250 tooltip,
            BiConsumer<ToolEntry, ToolEntry> restore,
            BiPredicate<ToolEntry, ToolEntry> same,
            boolean inResetEntry
    ) {
        tip(widget, tooltip);
        this.host.addWidget(widget);
        this.resetTargets.add(new ResetTarget(widget, restore, same, inResetEntry));
    }

    /**
     * Restores the control under the cursor to the saved value, or to the defaults when already at
     * saved. Returns whether a registered control was under the cursor.
     */
    public boolean restoreSaved(double mouseX, double mouseY) {
        for (ResetTarget target : this.resetTargets) {
            // The first registered control under the cursor wins.
            if (!target.widget().method_25405(mouseX, mouseY)) {
                continue;
            }

            ToolEntry saved = this.host.savedReference();
            ToolEntry current = this.host.selected();
            // A control already at its saved value goes to defaults instead. One press restores
            // the saved value and a second press reaches defaults.
            boolean atSaved = saved != null && current != null && target.same.test(saved, current);

            apply(target, atSaved ? this.host.defaultsReference() : saved);
            // Returns true even when apply found no reference or selection and changed nothing.
            return true;
        }

        return false;
    }

    /**
     * Resets every control registered as part of the entry reset to the defaults.
     */
    public void resetEntry() {
        for (ResetTarget target : this.resetTargets) {
            if (!target.inResetEntry) {
                continue;
            }

            apply(target, this.host.defaultsReference());
        }
    }

    /**
     * Forwards a wheel notch to the slider under the cursor. Returns whether one took it.
     */
    public boolean nudgeSlider(double mouseX, double mouseY, double scrollY) {
        for (FloatSlider slider : this.sliders) {
            if (!slider.method_25405(mouseX, mouseY)) {
                continue;
            }

            // Only the first slider under the cursor receives the notch.
            slider.nudge(scrollY);
            return true;
        }

        return false;
    }

    private void apply(ResetTarget target, ToolEntry reference) {
        ToolEntry current = this.host.selected();
        // Without a selection or reference nothing changes, and the preview is not marked stale.
        if (current == null || reference == null) {
            return;
        }

        // Copies the property from the reference into the selected entry.
        target.restore.accept(reference, current);
        this.host.previewChanged();
    }

    /**
     * What {@link EditorWidgets} needs from the screen around it.
     */
    public interface Host {
        ToolEntry selected();

        ToolEntry savedReference();

        ToolEntry defaultsReference();

        /**
         * The selected entry changed, so the rendered preview is stale.
         */
        void previewChanged();

        void addWidget(class_339 widget);
    }

    /**
     * Receives a plain toggle's new value.
     */
    public interface BoolWriter {
        void write(boolean value);
    }

    /**
     * One resettable control: how to restore it, how to compare it, and whether it belongs to the
     * entry reset.
     */
    private record ResetTarget(
            class_339 widget,
            BiConsumer<ToolEntry, ToolEntry> restore,
            BiPredicate<ToolEntry, ToolEntry> same,
            boolean inResetEntry
    ) {}

    private record Hint(class_342 box, class_2561 text) {
    }
}
