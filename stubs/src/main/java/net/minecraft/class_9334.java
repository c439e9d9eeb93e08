// Stand-in for Minecraft's DataComponentTypes (class_9334): custom name, custom model data and item model.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class class_9334 {
    /** Every type by its id, for reading patches back. */
    public static final Map<class_2960, class_9331<?>> BY_ID = new LinkedHashMap<>();

    /**
     * The name is written as its plain string and read back as literal text, so style is lost,
     * while the game's codec keeps the full text.
     */
    public static final class_9331<class_2561> field_49631 = register("custom_name",
            name -> new JsonPrimitive(name.getString()), json -> class_2561.method_43470(json.getAsString()));
    public static final class_9331<class_9280> field_49637 = register("custom_model_data", class_9334::writeModelData,
            class_9334::readModelData);
    public static final class_9331<class_2960> field_54199 = register("item_model",
            id -> new JsonPrimitive(id.toString()), json -> class_2960.method_60654(json.getAsString()));

    private class_9334() {
    }

    private static <T> class_9331<T> register(String path, java.util.function.Function<T, JsonElement> write,
            java.util.function.Function<JsonElement, T> read) {
        class_9331<T> type = new class_9331<>(class_2960.method_60655("minecraft", path), write, read);
        BY_ID.put(type.id(), type);
        return type;
    }

    private static JsonElement writeModelData(class_9280 data) {
        JsonArray floats = new JsonArray();
        data.floats().forEach(floats::add);
        JsonObject json = new JsonObject();
        json.add("floats", floats);
        return json;
    }

    private static class_9280 readModelData(JsonElement json) {
        List<Float> floats = new ArrayList<>();
        // A missing floats array fails here, while the game's codec reads it as an empty list.
        json.getAsJsonObject().getAsJsonArray("floats").forEach(value -> floats.add(value.getAsFloat()));
        return new class_9280(List.copyOf(floats));
    }
}
