// Stand-in for Minecraft's ComponentChanges (class_9326): a patch that sets some component types and
// removes others, with a codec that writes it as JSON ("minecraft:type": value, "!minecraft:type": {}).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public final class class_9326 {
    public static final class_9326 field_49588 = new class_9326(Map.of());

    public static final Codec<class_9326> field_49589 = new Codec<>() {
        @Override
        public DataResult<JsonElement> encodeJson(class_9326 patch) {
            JsonObject json = new JsonObject();
            patch.changes.forEach((type, value) -> {
                if (value.isPresent()) json.add(type.id().toString(), type.write(value.get()));
                else json.add("!" + type.id(), new JsonObject());
            });
            return DataResult.success(json);
        }

        @Override
        public DataResult<class_9326> parseJson(JsonElement json) {
            if (!json.isJsonObject()) return DataResult.error("Not a component patch: " + json);
            Map<class_9331<?>, Optional<?>> changes = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                boolean removed = entry.getKey().startsWith("!");
                class_2960 id = class_2960.method_12829(entry.getKey().substring(removed ? 1 : 0));
                class_9331<?> type = id == null ? null : class_9334.BY_ID.get(id);
                if (type == null) return DataResult.error("Unknown component type: " + entry.getKey());
                try {
                    changes.put(type, removed ? Optional.empty() : Optional.of(type.read(entry.getValue())));
                } catch (RuntimeException bad) {
                    return DataResult.error("Bad value for " + type + ": " + bad.getMessage());
                }
            }
            return DataResult.success(new class_9326(changes));
        }
    };

    private final Map<class_9331<?>, Optional<?>> changes;

    private class_9326(Map<class_9331<?>, Optional<?>> changes) {
        this.changes = new LinkedHashMap<>(changes);
    }

    public static class_9327 method_57841() {
        return new class_9327();
    }

    public boolean method_57848() {
        return changes.isEmpty();
    }

    /** The changes, a present value setting a type and an empty one removing it. */
    public Map<class_9331<?>, Optional<?>> changes() {
        return changes;
    }

    public class_9484 method_58759() {
        Map<class_9331<?>, Object> added = new LinkedHashMap<>();
        Set<class_9331<?>> removed = new LinkedHashSet<>();
        changes.forEach((type, value) -> {
            if (value.isPresent()) added.put(type, value.get());
            else removed.add(type);
        });
        return new class_9484(new class_9323(added), removed);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_9326 patch && patch.changes.equals(changes);
    }

    @Override
    public int hashCode() {
        return changes.hashCode();
    }

    /**
     * This builder can only set values, while the game's builder can also mark a type as removed.
     */
    public static final class class_9327 {
        private final Map<class_9331<?>, Optional<?>> changes = new LinkedHashMap<>();

        public <T> class_9327 method_57854(class_9331<T> type, T value) {
            changes.put(type, Optional.of(value));
            return this;
        }

        public class_9326 method_57852() {
            return new class_9326(changes);
        }
    }

    public record class_9484(class_9323 comp_2554, Set<class_9331<?>> comp_2555) {
    }
}
