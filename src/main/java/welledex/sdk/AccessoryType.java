/*
 * Represents a set of native int codes as a class of constants rather than a Java enum, so that a
 * code with no constant can still be held. When the class loads, the static block indexes each
 * public constant by its code in valuesMap. fromOrdinal looks a code up there, and getValue
 * returns it.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class AccessoryType {

    public static final AccessoryType Unknown = new AccessoryType(0);
 
    public static final AccessoryType MultiMic = new AccessoryType(1);
 
    public static final AccessoryType TvStreamer3 = new AccessoryType(2);
    private static final Map<Integer, AccessoryType> valuesMap;

    private final int id;

    /**
     * Package-private, so only code in welledex.sdk can create values beyond the declared
     * constants.
     */
    AccessoryType(int managed) {
        id = managed;
    }

    static {
        valuesMap = new HashMap<Integer, AccessoryType>();
        try {
            // The constants are declared above this block, so they already exist when it reads
            // them; a constant added below the block would still be null here and would fail at
            // getValue.
            for (Field f : AccessoryType.class.getFields()) {
                AccessoryType v = (AccessoryType) f.get(null);
                valuesMap.put(v.getValue(), v);
            }
        } catch (IllegalAccessException iae) {
            // Ignore. values should never throw exception.
        }
    }

    /**
     * fromOrdinal(2) returns the TvStreamer3 constant itself, so == works on it.
     */
    public static AccessoryType fromOrdinal(int id) {
        if (valuesMap.containsKey(id))
            return valuesMap.get(id);

        // Values without a bound constant get a new instance.
        return new AccessoryType(id);
    }

    public int getValue() {
        return id;
    }
}
