/*
 * Gives connection states as shared int-coded constants, with fromOrdinal mapping a code back to
 * its constant through a reflection-built map.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class State {

    private final int id;

    public static final State NotUsed = new State(0);

    public static final State Paired = new State(1);

    public static final State Connecting = new State(2);

    public static final State Connected = new State(3);

    private static final Map<Integer, State> valuesMap = new HashMap<Integer, State>();
    static {
        try {
            for (Field field : State.class.getFields())
                valuesMap.put(((State)field.get(null)).getValue(), (State)field.get(null));
        } catch (IllegalAccessException e) {
            // This should never happen
        }
    }

    State(int value) {
        id = value;
    }


    public static State fromOrdinal(int ordinal) {
        // Known codes return the shared constant, so 3 gives Connected. An unknown code such as 7
        // yields a new instance on each call, and since equals is not overridden, compare such
        // results by getValue rather than ==.
        return valuesMap.containsKey(ordinal) ? valuesMap.get(ordinal) : new State(ordinal);
    }

    public int getValue() {
        return id;
    }

}
