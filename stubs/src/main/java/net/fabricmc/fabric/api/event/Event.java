// Stand-in for the Fabric API's event: listeners in registration order behind one invoker.
package net.fabricmc.fabric.api.event;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class Event<T> {
    // Copy-on-write, so a listener that registers another while the event fires is safe.
    private final List<T> listeners = new CopyOnWriteArrayList<>();
    private final T invoker;

    /** combine turns the live listener list into one T that calls each listener in order. */
    public Event(Function<List<T>, T> combine) {
        this.invoker = combine.apply(Collections.unmodifiableList(listeners));
    }

    public void register(T listener) {
        listeners.add(Objects.requireNonNull(listener, "listener"));
    }

    public T invoker() {
        return invoker;
    }
}
