// Stand-in for Minecraft's RegistryOps (class_6903): an ops that forwards to another, with registry access.
package net.minecraft;

import com.google.gson.JsonElement;
import com.mojang.serialization.DynamicOps;

public final class class_6903<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;

    private class_6903(DynamicOps<T> delegate) {
        this.delegate = delegate;
    }

    public static <T> class_6903<T> method_46632(DynamicOps<T> delegate, class_5455 registries) {
        return new class_6903<>(delegate);
    }

    @Override
    public T fromJson(JsonElement json) {
        return delegate.fromJson(json);
    }

    @Override
    public JsonElement toJson(T value) {
        return delegate.toJson(value);
    }
}
