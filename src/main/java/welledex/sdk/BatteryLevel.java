/*
 * Maps native battery-level codes to constants and back. The static block indexes every public
 * constant by its code in valuesMap when the class loads. fromOrdinal returns the indexed
 * constant, or a new instance for an unknown code, and getValue returns the stored code.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class BatteryLevel {


    /**
     * Code 0 is Unused, which shifts the levels up by one: LevelN carries code N+1, so Level0 is 1
     * and Level9 is 10.
     */
    public static final BatteryLevel Unused = new BatteryLevel(0);
  
    public static final BatteryLevel Level0 = new BatteryLevel(1);
  
    public static final BatteryLevel Level1 = new BatteryLevel(2);
  
    public static final BatteryLevel Level2 = new BatteryLevel(3);
 
    public static final BatteryLevel Level3 = new BatteryLevel(4);
 
    public static final BatteryLevel Level4 = new BatteryLevel(5);
 
    public static final BatteryLevel Level5 = new BatteryLevel(6);
 
    public static final BatteryLevel Level6 = new BatteryLevel(7);
 
    public static final BatteryLevel Level7 = new BatteryLevel(8);
 
    public static final BatteryLevel Level8 = new BatteryLevel(9);
 
    public static final BatteryLevel Level9 = new BatteryLevel(10);
    
    
    private static final Map<Integer, BatteryLevel> valuesMap;

    private final int id;

    BatteryLevel(int managed) {
        id = managed;
    }

    static {
        valuesMap = new HashMap<Integer, BatteryLevel>();
        try {
            // Each public field here is a BatteryLevel constant, so the cast cannot fail, and the
            // map ends up with eleven entries for codes 0 through 10.
            for (Field f : BatteryLevel.class.getFields()) {
                BatteryLevel v = (BatteryLevel) f.get(null);
                valuesMap.put(v.getValue(), v);
            }
        } catch (IllegalAccessException iae) {
            // Ignore. values should never throw exception.
        }
    }

    /**
     * fromOrdinal(10) gives Level9, while fromOrdinal(11) gives a new object that matches no
     * constant by == or equals.
     */
    public static BatteryLevel fromOrdinal(int id) {
        if (valuesMap.containsKey(id))
            return valuesMap.get(id);

        // Values without a bound constant get a new instance.
        return new BatteryLevel(id);
    }

    public int getValue() {
        return id;
    }
}
