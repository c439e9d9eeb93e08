// Stand-in for Minecraft's CyclingButtonWidget (class_5676): a click steps to the next value and reports it.
package net.minecraft;

import java.util.List;
import java.util.function.Function;

public class class_5676<T> extends class_339 {
    private final class_2561 option;
    private final List<T> values;
    private final Function<T, class_2561> names;
    private final class_5679<T> callback;
    private T value;

    private class_5676(int x, int y, int width, int height, class_2561 option, List<T> values, T value,
            Function<T, class_2561> names, class_5679<T> callback) {
        super(x, y, width, height, option);
        this.option = option;
        this.values = values;
        this.names = names;
        this.callback = callback;
        this.value = value;
        relabel();
    }

    public static class_5677<Boolean> method_32614(boolean initial) {
        // The labels are literal ON and OFF here, while the game uses its translatable on and off
        // option texts.
        return new class_5677<>(on -> class_2561.method_43470(on ? "ON" : "OFF"), initial).method_32624(new Boolean[]{true, false});
    }

    public static <T> class_5677<T> method_32606(Function<T, class_2561> names, T initial) {
        return new class_5677<>(names, initial);
    }

    /**
     * A click here always steps forward, while the game steps backward when shift is held.
     */
    @Override
    public void method_25348(class_11909 click, boolean doubled) {
        value = values.get((values.indexOf(value) + 1) % values.size());
        relabel();
        callback.onValueChange(this, value);
    }

    private void relabel() {
        // The label is joined with a literal colon here, while the game uses a translatable
        // option-value text.
        method_25355(option.getString().isEmpty() ? names.apply(value)
                : option.method_27662().method_27693(": ").method_10852(names.apply(value)));
    }

    public interface class_5679<T> {
        void onValueChange(class_5676<T> button, T value);
    }

    public static final class class_5677<T> {
        private final Function<T, class_2561> names;
        private final T initial;
        private List<T> values = List.of();

        private class_5677(Function<T, class_2561> names, T initial) {
            this.names = names;
            this.initial = initial;
        }

        @SafeVarargs
        public final class_5677<T> method_32624(T... values) {
            this.values = List.of(values);
            return this;
        }

        public class_5676<T> method_32617(int x, int y, int width, int height, class_2561 option, class_5679<T> callback) {
            return new class_5676<>(x, y, width, height, option, values, initial, names, callback);
        }
    }
}
