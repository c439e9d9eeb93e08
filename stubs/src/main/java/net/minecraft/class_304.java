// Stand-in for Minecraft's KeyBinding (class_304): a named binding in a category, bound to a key, that
// counts its presses until method_1436 takes them.
package net.minecraft;

public class class_304 {
    private final String translationKey;
    private final class_11900 category;
    private class_3675.class_306 bound;
    private int timesPressed;

    public class_304(String translationKey, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.bound = new class_3675.class_306(code);
        this.category = category;
    }

    public String method_1431() {
        return translationKey;
    }

    public class_11900 method_74189() {
        return category;
    }

    public void method_1422(class_3675.class_306 key) {
        this.bound = key;
    }

    /** Takes one queued press, if any. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /** A key press: queued on every registered binding bound to that key. */
    public static void method_1420(class_3675.class_306 key) {
        for (class_304 binding : class_310.method_1551().field_1690.field_1839) {
            if (binding.bound.equals(key)) binding.timesPressed++;
        }
    }

    public record class_11900(class_2960 comp_4830) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
