/*
 * Maps native brand codes 0 through 7 to named constants. A reflective static block indexes the
 * eight constants by code when the class loads, and fromOrdinal and getValue convert in each
 * direction.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class Brand {

    public static final Brand GNHearing = new Brand(0);
    public static final Brand ReSound = new Brand(1);
    public static final Brand Beltone = new Brand(2);
    public static final Brand Interton = new Brand(3);
    public static final Brand PrivarioCbas = new Brand(4);
    public static final Brand PrivarioCil = new Brand(5);
    public static final Brand Jabra = new Brand(6);
    public static final Brand BeMore = new Brand(7);
    /**
     * Keyed by the int code, and holds one entry per public constant after the class loads.
     */
    private static final Map<Integer, Brand> valuesMap;

    private final int id;

    Brand(int managed) {
        id = managed;
    }

    static {
        valuesMap = new HashMap<Integer, Brand>();
        try {
            // A constant declared below this block would still be null when read, so new constants
            // belong above it.
            for (Field f : Brand.class.getFields()) {
                Brand v = (Brand) f.get(null);
                valuesMap.put(v.getValue(), v);
            }
        } catch (IllegalAccessException iae) {
            // Ignore. values should never throw exception.
        }
    }

    /**
     * fromOrdinal(7) gives BeMore; fromOrdinal(8) gives a new instance that is not added to
     * valuesMap, so a second call returns yet another object.
     */
    public static Brand fromOrdinal(int id) {
        if (valuesMap.containsKey(id))
            return valuesMap.get(id);

        // Values without a bound constant get a new instance.
        return new Brand(id);
    }

    public int getValue() {
        return id;
    }
}
