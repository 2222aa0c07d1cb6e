/*
 * Models the native cloud initialization state as three constants, with codes 0, 1 and 2. A
 * reflective static block indexes them when the class loads, and fromOrdinal and getValue convert
 * between constants and codes.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class CloudState {


    public static final CloudState Uninitialized = new CloudState(0);
    public static final CloudState Initializing = new CloudState(1);
    public static final CloudState Initialized = new CloudState(2);
    /**
     * The map is written only while the class initializes and is read-only afterwards.
     */
    private static final Map<Integer, CloudState> valuesMap;

    private final int id;

    CloudState(int managed) {
        id = managed;
    }

    static {
        valuesMap = new HashMap<Integer, CloudState>();
        try {
            for (Field f : CloudState.class.getFields()) {
                CloudState v = (CloudState) f.get(null);
                valuesMap.put(v.getValue(), v);
            }
        } catch (IllegalAccessException iae) {
            // Ignore. values should never throw exception.
        }
    }

    /**
     * Codes 0 to 2 return the shared constants. Any other code yields an instance that matches
     * none of them, so a check against Initialized is false for it.
     */
    public static CloudState fromOrdinal(int id) {
        if (valuesMap.containsKey(id))
            return valuesMap.get(id);

        // Values without a bound constant get a new instance.
        return new CloudState(id);
    }

    public int getValue() {
        return id;
    }
}
