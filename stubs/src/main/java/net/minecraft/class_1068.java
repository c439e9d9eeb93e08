// Stand-in for Minecraft's DefaultSkinHelper (class_1068): a default skin picked from the UUID's hash.
package net.minecraft;

public final class class_1068 {
    private static final String[] NAMES = {"alex", "ari", "efe", "kai", "makena", "noor", "steve", "sunny", "zuri"};

    private class_1068() {
    }

    public static class_8685 method_4648(java.util.UUID uuid) {
        int index = Math.floorMod(uuid.hashCode(), NAMES.length * 2);
        boolean slim = index < NAMES.length;
        String path = "textures/entity/player/" + (slim ? "slim/" : "wide/") + NAMES[index % NAMES.length] + ".png";
        return new class_8685(new class_8685.Texture(class_2960.method_60655("minecraft", path)), null,
                slim ? class_8685.Model.SLIM : class_8685.Model.WIDE);
    }
}
