// Stand-in for Minecraft's World (class_1937): the entities it holds, by id.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1937 {
    protected final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    private final boolean client;

    protected class_1937(boolean client) {
        this.client = client;
    }

    public boolean method_8608() {
        return client;
    }

    /** The entities of the class whose boxes meet the box. */
    public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities.values()) {
            if (type.isInstance(entity) && entity.method_5829().method_994(box)) found.add(type.cast(entity));
        }
        return found;
    }

    public List<class_1297> entityList() {
        return new ArrayList<>(entities.values());
    }
}
