/*
 * Turns native battery-size codes into constants and back. A static block indexes the public
 * constants by code when the class loads, and fromOrdinal and getValue convert in each direction.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class BatterySize {

    public static final BatterySize Size13 = new BatterySize(0);
    public static final BatterySize Size312 = new BatterySize(1);
    public static final BatterySize Size10A = new BatterySize(2);
    public static final BatterySize Size675 = new BatterySize(3);
    public static final BatterySize Size45 = new BatterySize(4);
    /**
     * Custom has code 7, which leaves codes 5 and 6 without a constant; fromOrdinal(5) therefore
     * returns a new instance that is not in valuesMap.
     */
    public static final BatterySize Custom = new BatterySize(7);
    private static final Map<Integer, BatterySize> valuesMap;

    private final int id;

    BatterySize(int managed) {
        id = managed;
    }

    static {
        valuesMap = new HashMap<Integer, BatterySize>();
        try {
            // The constants are declared above this block, so each field is already set when it is
            // read.
            for (Field f : BatterySize.class.getFields()) {
                BatterySize v = (BatterySize) f.get(null);
                valuesMap.put(v.getValue(), v);
            }
        } catch (IllegalAccessException iae) {
            // Ignore. values should never throw exception.
        }
    }

    /**
     * A mapped code returns the shared constant, so comparisons with == hold only for codes 0 to 4
     * and 7.
     */
    public static BatterySize fromOrdinal(int id) {
        if (valuesMap.containsKey(id))
            return valuesMap.get(id);

        // Values without a bound constant get a new instance.
        return new BatterySize(id);
    }

    public int getValue() {
        return id;
    }
}
