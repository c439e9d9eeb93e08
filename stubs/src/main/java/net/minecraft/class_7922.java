// Stand-in for Minecraft's DefaultedRegistry (class_7922): ids to entries in registration order, with a
// default entry for unknown ids.
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_7922<T> implements Iterable<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new LinkedHashMap<>();
    private final class_2960 defaultId;

    public class_7922(class_2960 defaultId) {
        this.defaultId = defaultId;
    }

    /**
     * A repeated id silently replaces the entry here, while the game's registry refuses duplicate
     * keys.
     */
    public T register(class_2960 id, T entry) {
        byId.put(id, entry);
        ids.put(entry, id);
        return entry;
    }

    public class_2960 method_10221(T entry) {
        return ids.getOrDefault(entry, defaultId);
    }

    public T method_63535(class_2960 id) {
        T entry = id == null ? null : byId.get(id);
        return entry != null ? entry : byId.get(defaultId);
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
