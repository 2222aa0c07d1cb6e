/*
 * Names each native algorithm-package code with a constant and converts between the int code and
 * the constant. A static block builds a code-to-constant map by reflection when the class loads.
 * fromOrdinal reads from that map, and getValue gives back the code.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class AlgoPackage {

    public static final AlgoPackage Palpatine6 = new AlgoPackage(0);
 
    public static final AlgoPackage Dooku1 = new AlgoPackage(1);
 
    public static final AlgoPackage Dooku2 = new AlgoPackage(2);
 
    public static final AlgoPackage Mystique1 = new AlgoPackage(3);
 
    public static final AlgoPackage Dooku3 = new AlgoPackage(4);
 
    public static final AlgoPackage Farlander5 = new AlgoPackage(5);
 
    public static final AlgoPackage Grievous1 = new AlgoPackage(6);
    /**
     * Filled only in the static block and never changed afterwards, so lookups need no locking.
     */
    private static final Map<Integer, AlgoPackage> valuesMap;

    private final int id;

    AlgoPackage(int managed) {
        id = managed;
    }

    static {
        valuesMap = new HashMap<Integer, AlgoPackage>();
        try {
            // Reflection reaches only the seven public constants; valuesMap and id are private and
            // are skipped.
            for (Field f : AlgoPackage.class.getFields()) {
                AlgoPackage v = (AlgoPackage) f.get(null);
                valuesMap.put(v.getValue(), v);
            }
        } catch (IllegalAccessException iae) {
            // Ignore. values should never throw exception.
        }
    }

    /**
     * Codes 0 through 6 return the shared constants. Any other code, such as 7, returns a new
     * instance on each call, and because equals is not overridden, two such results are never
     * equal.
     */
    public static AlgoPackage fromOrdinal(int id) {
        if (valuesMap.containsKey(id))
            return valuesMap.get(id);

        // Values without a bound constant get a new instance.
        return new AlgoPackage(id);
    }

    public int getValue() {
        return id;
    }
}
