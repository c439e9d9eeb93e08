// Stand-in for Minecraft's Identifier (class_2960): a "namespace:path" resource id.
package net.minecraft;

import java.util.Objects;

public final class class_2960 {
    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static class_2960 method_60655(String namespace, String path) {
        if (!valid(namespace, "[a-z0-9_.-]*") || !valid(path, "[a-z0-9_./-]*")) {
            // This stub throws IllegalArgumentException for an invalid id, whereas Minecraft
            // throws its own InvalidIdentifierException.
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in id " + namespace + ":" + path);
        }
        return new class_2960(namespace, path);
    }

    /** Parses "ns:path" or "path" (namespace minecraft); throws on an invalid id. */
    public static class_2960 method_60654(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? method_60655("minecraft", id)
                : method_60655(colon == 0 ? "minecraft" : id.substring(0, colon), id.substring(colon + 1));
    }

    /** Like method_60654, but null for an invalid id. */
    public static class_2960 method_12829(String id) {
        try {
            return method_60654(id);
        } catch (IllegalArgumentException invalid) {
            return null;
        }
    }

    private static boolean valid(String part, String pattern) {
        return part.matches(pattern);
    }

    public String method_12836() {
        return namespace;
    }

    public String method_12832() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(namespace, path);
    }
}
