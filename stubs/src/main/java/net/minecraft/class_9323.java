// Stand-in for Minecraft's ComponentMap (class_9323): values by type.
package net.minecraft;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class class_9323 implements Iterable<class_9336<?>> {
    public static final class_9323 EMPTY = new class_9323(Map.of());

    private final Map<class_9331<?>, Object> values;

    public class_9323(Map<class_9331<?>, Object> values) {
        this.values = new LinkedHashMap<>(values);
    }

    public static <T> class_9323 of(class_9331<T> type, T value) {
        return new class_9323(Map.of(type, value));
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<? extends T> type) {
        return (T) values.get(type);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Iterator<class_9336<?>> iterator() {
        List<class_9336<?>> components = new ArrayList<>();
        values.forEach((type, value) -> components.add(new class_9336(type, value)));
        return components.iterator();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_9323 map && map.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
