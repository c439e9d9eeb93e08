/*
 * Shows one numeric property of the selected entry on the base slider, whose 0..1 position is
 * mapped linearly onto the property's min..max range. Moving the slider writes the rounded value
 * back into the entry and runs onChanged. The label is rebuilt from the entry's stored value. The
 * selection is read through the Supplier on each call, so the slider follows whichever entry is
 * selected.
 */
package me.soldatra.tomb.client.screen.editor;

import java.util.function.Supplier;

import me.soldatra.tomb.config.ToolEntry;

import net.minecraft.class_2561;
import net.minecraft.class_3532;
import net.minecraft.class_357;

/** A slider over one {@link EntryProperty.FloatProperty} of the selected entry. */
public final class FloatSlider extends class_357 {
    private final EntryProperty.FloatProperty property;
    private final Supplier<ToolEntry> selection;
    private final Runnable onChanged;

    FloatSlider(EditorLayout.Slot slot, EntryProperty.FloatProperty property,
                Supplier<ToolEntry> selection, Runnable onChanged) {
        super(slot.x(), slot.y(), slot.width(), slot.height(), class_2561.method_43473(),
                normalise(property, selection.get()));
        this.property = property;
        this.selection = selection;
        this.onChanged = onChanged;
        // The base class is given empty text, so the label must be built here.
        this.method_25346();
    }

    /**
     * For example, scale 1.0 on 0.1..3.0 gives 0.9 / 2.9 ≈ 0.31. Values outside the range are
     * clamped, and with no entry the slider starts at 0.
     */
    private static double normalise(EntryProperty.FloatProperty property, ToolEntry entry) {
        if (entry == null) return 0.0;
        double fraction = (property.getter().get(entry) - property.min()) / (property.max() - property.min());
        return class_3532.method_15350(fraction, 0.0, 1.0);
    }

    /** Nudges the value by one step per scroll notch. */
    void nudge(double scrollY) {
        if (scrollY == 0) return;
        float step = property.wholeNumbers() ? 1f : 0.01f;
        // One notch moves by one step over the whole range: 1/360 ≈ 0.0028 for an angle, 0.01/4 =
        // 0.0025 for an offset.
        double delta = (scrollY > 0 ? step : -step) / (property.max() - property.min());
        this.field_22753 = class_3532.method_15350(this.field_22753 + delta, 0.0, 1.0);
        // The value is written first so the refreshed label reads the new value.
        this.method_25344();
        this.method_25346();
    }

    /** Shows the property's label and the selected entry's current value. */
    @Override
    protected void method_25346() {
        ToolEntry entry = selection.get();
        float current = entry == null ? property.min() : property.getter().get(entry);
        String shown = property.wholeNumbers() ? String.format("%.0f", current) : String.format("%.2f", current);
        this.method_25355(property.label().method_10852(class_2561.method_43470(" " + shown)));
    }

    @Override
    protected void method_25344() {
        ToolEntry entry = selection.get();
        // With no selection nothing is written and onChanged does not run.
        if (entry == null) return;
        // This is the inverse of normalise, with rounding. Position 0.31 on scale gives 0.1 +
        // 0.899 = 0.999, which is stored as 1.00.
        float raw = property.min() + (float) this.field_22753 * (property.max() - property.min());
        property.setter().set(entry, property.wholeNumbers() ? Math.round(raw) : Math.round(raw * 100) / 100f);
        onChanged.run();
    }
}
