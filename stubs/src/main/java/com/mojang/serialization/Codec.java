// Stand-in for DataFixerUpper's Codec: encodes to and parses from whatever the ops holds, through JSON.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface Codec<A> {
    DataResult<JsonElement> encodeJson(A input);

    DataResult<A> parseJson(JsonElement json);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        DataResult<JsonElement> json = encodeJson(input);
        return json.result().map(value -> DataResult.success(ops.fromJson(value)))
                .orElseGet(() -> DataResult.error(json.error().orElse("not encodable")));
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return parseJson(ops.toJson(input));
    }
}
