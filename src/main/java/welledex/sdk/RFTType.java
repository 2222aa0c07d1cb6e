/*
 * Defines RFT types 0 to 2 as shared constants and turns an int code into the matching one.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class RFTType {
    RFTType(int id) { this.id = id; }
    public final static RFTType FactoryReset  = new RFTType(0);
    public final static RFTType FactoryResetNamed  = new RFTType(1);
    public final static RFTType Normal  = new RFTType(2);
    private static final Map<Integer, RFTType> valuesMap;

    static {
        valuesMap = new HashMap<Integer, RFTType>();
        try {
            Field[] fields = RFTType.class.getFields();
            for (Field field : fields) {
                RFTType item = (RFTType)field.get(null);
                valuesMap.put(item.getValue(), item);
            }
        } catch (IllegalAccessException ignored) { }
    }
    /**
     * fromOrdinal(2) returns Normal; any code outside 0 to 2 builds a new RFTType holding it, so
     * callers never get null.
     */
    public static RFTType fromOrdinal(int value) {
        if (valuesMap.containsKey(value))
            return valuesMap.get(value);
        else
            return new RFTType(value);
    }
    public int getValue() { return this.id; }
    private final int id;
}
