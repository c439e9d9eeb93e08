// Stand-in for Minecraft's ComponentType (class_9331): an id and how its value is written as JSON.
package net.minecraft;

import com.google.gson.JsonElement;

import java.util.function.Function;

public final class class_9331<T> {
    private final class_2960 id;
    private final Function<T, JsonElement> write;
    private final Function<JsonElement, T> read;

    public class_9331(class_2960 id, Function<T, JsonElement> write, Function<JsonElement, T> read) {
        this.id = id;
        this.write = write;
        this.read = read;
    }

    public class_2960 id() {
        return id;
    }

    @SuppressWarnings("unchecked")
    public JsonElement write(Object value) {
        return write.apply((T) value);
    }

    public T read(JsonElement json) {
        return read.apply(json);
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
