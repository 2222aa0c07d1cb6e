/*
 * Represents the native charging state as one of two constants and converts between it and its int
 * code. Lookup goes through a map that is filled by reflection when the class loads.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class BatteryState {


    public static final BatteryState NotCharging = new BatteryState(0);
 
    /**
     * Only codes 0 and 1 are mapped; any other code from the native side becomes a new, unmapped
     * instance.
     */
    public static final BatteryState Charging = new BatteryState(1);
    private static final Map<Integer, BatteryState> valuesMap;

    private final int id;

    BatteryState(int managed) {
        id = managed;
    }

    static {
        valuesMap = new HashMap<Integer, BatteryState>();
        try {
            for (Field f : BatteryState.class.getFields()) {
                BatteryState v = (BatteryState) f.get(null);
                valuesMap.put(v.getValue(), v);
            }
        } catch (IllegalAccessException iae) {
            // Ignore. values should never throw exception.
        }
    }

    /**
     * fromOrdinal(1) returns Charging itself, so a caller can test it with ==.
     */
    public static BatteryState fromOrdinal(int id) {
        if (valuesMap.containsKey(id))
            return valuesMap.get(id);

        // Values without a bound constant get a new instance.
        return new BatteryState(id);
    }

    public int getValue() {
        return id;
    }
}
