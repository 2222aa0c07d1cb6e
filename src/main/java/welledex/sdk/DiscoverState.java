/*
 * Defines five shared DiscoverState constants with codes 0 to 4 and converts integer codes back to
 * them through fromOrdinal and a map filled by reflection when the class loads.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class DiscoverState{
    public static final DiscoverState Undecided = new DiscoverState(0);
    public static final DiscoverState Initialising = new DiscoverState(1);
    public static final DiscoverState DiscoverKnownHIs = new DiscoverState(2);
    public static final DiscoverState DiscoverUnknownHIs = new DiscoverState(3);
    public static final DiscoverState Idle = new DiscoverState(4);

    private static final Map<Integer, DiscoverState> valuesMap = new HashMap<Integer, DiscoverState>();;
    private final int id;

    static {
        try {
            for (Field field : DiscoverState.class.getFields()) {
                DiscoverState item = (DiscoverState) field.get(null);
                valuesMap.put(item.getValue(), item);
            }
        } catch (IllegalAccessException e) {
        }
    }

    /**
     * Package-private, so code outside the package gets instances only from the constants or from
     * fromOrdinal.
     */
    DiscoverState(int sid) {
        this.id = sid;
    }

    public static DiscoverState fromOrdinal(int value) {
        if (valuesMap.containsKey(value)) {
            return valuesMap.get(value);
        } else {
            // A code such as 7 has no constant, so a new instance carrying 7 is made on each call.
            return new DiscoverState(value);
        }
    }

    public int getValue() {
        return this.id;
    }
};
