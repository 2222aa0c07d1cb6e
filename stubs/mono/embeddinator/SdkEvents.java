package mono.embeddinator;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Part of the stand-in for the native hearing-aid SDK (not available here): its event listeners.
 * The SDK's EventCentral adds and removes them (through the runtime's registration); the no-device
 * SDK raises its events to them by calling each listener's handleEvent(String).
 */
public final class SdkEvents {

    private static final Set<Object> listeners = new CopyOnWriteArraySet<>();

    private SdkEvents() {
    }

    public static void addListener(Object listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public static void removeListener(Object listener) {
        listeners.remove(listener);
    }

    static void raise(String event) {
        for (Object listener : listeners) {
            try {
                listener.getClass().getMethod("handleEvent", String.class).invoke(listener, event);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Event listener " + listener + " cannot take " + event, e);
            }
        }
    }
}
