/*
 * Maps native battery-type codes to constants, indexing them by code in a static block when the
 * class loads. fromOrdinal converts a code to a constant, and getValue converts back.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class BatteryType {


    public static final BatteryType Unknown = new BatteryType(0);
 
    public static final BatteryType Rechargable = new BatteryType(1);
 
    /**
     * The codes do not match BatterySize: Size312 is 2 here but 1 in BatterySize, so a code from
     * one class must not be passed to the other's fromOrdinal.
     */
    public static final BatteryType Size312 = new BatteryType(2);
 
    public static final BatteryType Size13 = new BatteryType(3);
 
    public static final BatteryType Size10A = new BatteryType(4);
 
    public static final BatteryType Size675 = new BatteryType(5);
    private static final Map<Integer, BatteryType> valuesMap;

    private final int id;

    BatteryType(int managed) {
        id = managed;
    }

    static {
        valuesMap = new HashMap<Integer, BatteryType>();
        try {
            // Reflection finds exactly the six public constants, which gives six map entries for
            // codes 0 through 5.
            for (Field f : BatteryType.class.getFields()) {
                BatteryType v = (BatteryType) f.get(null);
                valuesMap.put(v.getValue(), v);
            }
        } catch (IllegalAccessException iae) {
            // Ignore. values should never throw exception.
        }
    }

    /**
     * An unmapped code such as 6 yields a fresh instance each time, and such instances are never
     * equal to each other.
     */
    public static BatteryType fromOrdinal(int id) {
        if (valuesMap.containsKey(id))
            return valuesMap.get(id);

        // Values without a bound constant get a new instance.
        return new BatteryType(id);
    }

    public int getValue() {
        return id;
    }
}
