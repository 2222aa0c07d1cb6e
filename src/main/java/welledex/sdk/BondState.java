/*
 * Maps native bond-state codes 0 to 3 to constants and back. A static block fills valuesMap by
 * reflection when the class loads, and fromOrdinal and getValue use that mapping.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class BondState {


    public static final BondState Unbounded = new BondState(0);
  
    public static final BondState Bonding = new BondState(1);
  
    public static final BondState Bonded = new BondState(2);
   
    /**
     * Code 3 is the last mapped value; a code of 4 or above falls through to a new instance in
     * fromOrdinal.
     */
    public static final BondState Unavailable = new BondState(3);
    private static final Map<Integer, BondState> valuesMap;

    private final int id;

    BondState(int managed) {
        id = managed;
    }

    static {
        valuesMap = new HashMap<Integer, BondState>();
        try {
            // Every public field is a BondState constant, so each cast succeeds.
            for (Field f : BondState.class.getFields()) {
                BondState v = (BondState) f.get(null);
                valuesMap.put(v.getValue(), v);
            }
        } catch (IllegalAccessException iae) {
            // Ignore. values should never throw exception.
        }
    }

    /**
     * Known codes return the shared constant, so callers can compare results with ==; unknown
     * codes cannot be compared this way.
     */
    public static BondState fromOrdinal(int id) {
        if (valuesMap.containsKey(id))
            return valuesMap.get(id);

        // Values without a bound constant get a new instance.
        return new BondState(id);
    }

    public int getValue() {
        return id;
    }
}
