/*
 * Holds one configurable rule: the item id it targets, optional component filters, a scope, and
 * the scale, angle and offset values stored with it. Lombok generates the accessors,
 * equals/hashCode and the all-arguments constructor, and the no-argument constructor fills in
 * defaults through it. matches checks a stack against the rule and hands the scope, item-list and
 * component checks to ConfigHandler.
 */
package me.soldatra.tomb.config;

import java.util.Locale;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

@Getter
@Setter
@EqualsAndHashCode
@AllArgsConstructor
public class ToolEntry {
    private String itemId;
    private String components;
    private boolean matchName;
    private boolean matchModelData;
    private boolean matchItemModel;
    private String scope = "";
    private boolean enabled = true;
    private boolean flip;
    public static final String DEFAULT_DISPLAY_CONTEXT = "fixed";
    private String displayContext = DEFAULT_DISPLAY_CONTEXT;
    private float scale;

    private float angleX, angleY, angleZ;
    private float offsetX, offsetY, offsetZ;


    public ToolEntry() {
        // Arguments follow the order the fields are declared, because that is the order the
        // generated constructor uses; reordering the fields would silently move these defaults to
        // other fields.
        this("minecraft:diamond_sword", "", false, false, false, "", true, false, DEFAULT_DISPLAY_CONTEXT, 1.0f, 0, 0, 0, 0, 0, 0);
    }

    /**
     * The all-arguments constructor skips the setter, so the same rule is applied again here. Null
     * or empty gives "fixed", and any other value is lowercased with Locale.ROOT, e.g. "GUI"
     * becomes "gui".
     */
    public String getDisplayContext() {
        return displayContext == null || displayContext.isEmpty()
                ? DEFAULT_DISPLAY_CONTEXT
                : displayContext.toLowerCase(Locale.ROOT);
    }

    public void setDisplayContext(String displayContext) {
        this.displayContext = displayContext == null || displayContext.isEmpty()
                ? DEFAULT_DISPLAY_CONTEXT
                : displayContext.toLowerCase(Locale.ROOT);
    }

    /**
     * Stored component text only counts when at least one match flag is on; with all three flags
     * off, or components null, the result is "".
     */
    public String effectiveComponents() {
        boolean anyFilter = matchName || matchModelData || matchItemModel;
        return anyFilter && components != null ? components : "";
    }

    public class_2960 getId() {
        return class_2960.method_60654(itemId);
    }


    /**
     * A stack fails first if it is empty or if itemId parses to null. An item-list scope then
     * decides on its own. Any other non-empty scope needs both inScope and componentsMatch, and
     * only with no scope must the stack's registry id equal itemId.
     */
    public boolean matches(class_1799 stack) {
        if (stack.method_7960()) return false;
        var id = class_2960.method_12829(itemId);
        if (id == null) return false;
        if (ConfigHandler.isItemList(scope)) return ConfigHandler.inItemList(stack, this);
        if (scope != null && !scope.isEmpty()) {
            return ConfigHandler.inScope(stack, id, scope) && ConfigHandler.componentsMatch(stack, this);
        }
        if (!id.equals(class_7923.field_41178.method_10221(stack.method_7909()))) return false;
        return ConfigHandler.componentsMatch(stack, this);
    }
}
