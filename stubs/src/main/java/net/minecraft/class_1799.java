// Stand-in for Minecraft's ItemStack (class_1799): an item, a count, and a component patch over the
// item's default components.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Optional<?>> patch = new LinkedHashMap<>();

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public int method_7947() {
        return count;
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    public class_1799 method_7972() {
        return method_46651(count);
    }

    public class_1799 method_46651(int newCount) {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, newCount);
        copy.patch.putAll(patch);
        return copy;
    }

    public void method_57366(class_9326 changes) {
        patch.putAll(changes.changes());
    }

    /** The patch's value for the type, else the item's default; null when absent or removed. */
    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<? extends T> type) {
        Optional<?> changed = patch.get(type);
        if (changed != null) return (T) changed.orElse(null);
        return method_58658().method_58694(type);
    }

    public class_9323 method_58658() {
        return method_7909().method_57347();
    }

    /** The custom name, else a name made from the item id ("diamond_sword" reads "Diamond Sword"). */
    public class_2561 method_7964() {
        class_2561 custom = method_58694(class_9334.field_49631);
        if (custom != null) return custom;
        StringBuilder name = new StringBuilder();
        // The default name here is a literal built from the id path, whereas Minecraft gives the
        // item's translatable name.
        for (String word : class_7923.field_41178.method_10221(method_7909()).method_12832().split("_")) {
            if (word.isEmpty()) continue;
            if (name.length() > 0) name.append(' ');
            name.append(word.substring(0, 1).toUpperCase(Locale.ROOT)).append(word.substring(1));
        }
        return class_2561.method_43470(name.toString());
    }

    public boolean method_31573(class_6862<class_1792> tag) {
        return tag.members().contains(class_7923.field_41178.method_10221(method_7909()));
    }

    public Optional<class_5632> method_32347() {
        // Always empty in this stub; Minecraft asks the item, which gives tooltip data for items
        // such as bundles.
        return Optional.empty();
    }

    @Override
    public String toString() {
        return count + " " + class_7923.field_41178.method_10221(method_7909());
    }
}
