/*
 * Maps the native side-configuration codes to four constants and back. When the class loads, the
 * static block reflects over the public constants and indexes them by code, and fromOrdinal and
 * getValue use that index.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class Configuration {

 
    public static final Configuration None = new Configuration(0);
 
    public static final Configuration Left = new Configuration(1);
 
    public static final Configuration Right = new Configuration(2);
 
    /**
     * Both has its own code, 3, and is a separate constant; it is not formed by combining Left and
     * Right objects.
     */
    public static final Configuration Both = new Configuration(3);
    private static final Map<Integer, Configuration> valuesMap;

    private final int id;

    Configuration(int managed) {
        id = managed;
    }

    static {
        valuesMap = new HashMap<Integer, Configuration>();
        try {
            // Only the four public constants are visited; the private fields are not returned by
            // getFields.
            for (Field f : Configuration.class.getFields()) {
                Configuration v = (Configuration) f.get(null);
                valuesMap.put(v.getValue(), v);
            }
        } catch (IllegalAccessException iae) {
            // Ignore. values should never throw exception.
        }
    }

    /**
     * fromOrdinal(3) returns Both. A code such as 4 returns a new instance, and because equals is
     * not overridden it equals none of the constants.
     */
    public static Configuration fromOrdinal(int id) {
        if (valuesMap.containsKey(id))
            return valuesMap.get(id);

        // Values without a bound constant get a new instance.
        return new Configuration(id);
    }

    public int getValue() {
        return id;
    }
}
