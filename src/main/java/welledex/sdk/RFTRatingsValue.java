/*
 * Holds rating values 0 to 3 as shared constants and maps a raw int back to the matching one.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class RFTRatingsValue {
    RFTRatingsValue(int id) { this.id = id; }
    public final static RFTRatingsValue NotApplicable = new RFTRatingsValue(0);

    public final static RFTRatingsValue DisSatisfied = new RFTRatingsValue(1);

    public final static RFTRatingsValue NotSatisfiedYet = new RFTRatingsValue(2);

    public final static RFTRatingsValue Satisfied = new RFTRatingsValue(3);
    private static final Map<Integer, RFTRatingsValue> valuesMap;

    static {
        valuesMap = new HashMap<Integer, RFTRatingsValue>();
        try {
            Field[] fields = RFTRatingsValue.class.getFields();
            for (Field field : fields) {
                RFTRatingsValue item = (RFTRatingsValue)field.get(null);
                valuesMap.put(item.getValue(), item);
            }
        } catch (IllegalAccessException ignored) { }
    }
    /**
     * Looks the code up in the map filled at class load: fromOrdinal(1) gives DisSatisfied, while
     * an unlisted code like 4 gets a fresh instance that is == to no constant.
     */
    public static RFTRatingsValue fromOrdinal(int value) {
        if (valuesMap.containsKey(value))
            return valuesMap.get(value);
        else
            return new RFTRatingsValue(value);
    }
    /**
     * Returns the code given at construction, the same int used as the map key.
     */
    public int getValue() { return this.id; }
    private final int id;
}
