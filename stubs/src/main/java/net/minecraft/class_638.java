// Stand-in for Minecraft's ClientWorld (class_638): adds, finds and removes entities, ticks them, and
// is left on disconnect.
package net.minecraft;

public class class_638 extends class_1937 {
    private final class_5455 registries = new class_5455();

    public class_638() {
        super(true);
    }

    public class_1297 method_8469(int id) {
        return entities.get(id);
    }

    public void method_53875(class_1297 entity) {
        entity.world = this;
        entities.put(entity.method_5628(), entity);
    }

    public void method_2945(int id, class_1297.class_5529 reason) {
        class_1297 removed = entities.remove(id);
        if (removed != null) removed.removalReason = reason;
    }

    public void method_8525() {
        entities.clear();
    }

    public class_5455 method_30349() {
        return registries;
    }

    /** One tick of every entity, in the order they were added. */
    public void tickEntities() {
        for (class_1297 entity : entityList()) {
            if (entities.containsKey(entity.method_5628())) entity.method_5773();
        }
    }
}
