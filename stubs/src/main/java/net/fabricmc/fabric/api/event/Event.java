/* Stand-in for Fabric API's Event: listeners registered by mods, called in order by the host. */
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    /** For the stand-in client: calls each registered listener in order. */
    public void invoke(Consumer<T> call) {
        listeners.forEach(call);
    }
}
