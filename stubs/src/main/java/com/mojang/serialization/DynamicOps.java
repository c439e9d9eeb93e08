// Stand-in for DataFixerUpper's DynamicOps. Every codec here reads and writes JSON, the one format the
// mod encodes to, so an ops only has to move values to and from JSON.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface DynamicOps<T> {
    T fromJson(JsonElement json);

    JsonElement toJson(T value);
}
