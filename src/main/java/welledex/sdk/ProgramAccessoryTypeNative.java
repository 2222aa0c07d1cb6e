/*
 * Defines accessory codes 0 to 6 as shared constants and maps any int back to one of them,
 * creating a fresh instance for codes that have no constant.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class ProgramAccessoryTypeNative {
    ProgramAccessoryTypeNative(int id) { this.id = id; }
    public final static ProgramAccessoryTypeNative NoAccessory = new ProgramAccessoryTypeNative(0);

    public final static ProgramAccessoryTypeNative SASType1 = new ProgramAccessoryTypeNative(1);

    public final static ProgramAccessoryTypeNative SpouseMicType1 = new ProgramAccessoryTypeNative(2);

    public final static ProgramAccessoryTypeNative SASType2 = new ProgramAccessoryTypeNative(3);

    public final static ProgramAccessoryTypeNative SpouseMicType2 = new ProgramAccessoryTypeNative(4);

    public final static ProgramAccessoryTypeNative SpouseMicProType2 = new ProgramAccessoryTypeNative(5);

    public final static ProgramAccessoryTypeNative SpouseMicMicroType2 = new ProgramAccessoryTypeNative(6);
    /**
     * Declared after the constants, so by Java's textual static initialization order every
     * constant is already set when the static block reads it; moving the block above them would
     * hand it null fields.
     */
    private static final Map<Integer, ProgramAccessoryTypeNative> valuesMap;

    static {
        valuesMap = new HashMap<Integer, ProgramAccessoryTypeNative>();
        try {
            Field[] fields = ProgramAccessoryTypeNative.class.getFields();
            for (Field field : fields) {
                ProgramAccessoryTypeNative item = (ProgramAccessoryTypeNative)field.get(null);
                valuesMap.put(item.getValue(), item);
            }
        } catch (IllegalAccessException ignored) { }
    }
    /**
     * fromOrdinal(3) returns the SASType2 constant, while fromOrdinal(9) returns a new object
     * whose getValue is 9. Two such calls give objects that differ under ==.
     */
    public static ProgramAccessoryTypeNative fromOrdinal(int value) {
        if (valuesMap.containsKey(value))
            return valuesMap.get(value);
        else
            return new ProgramAccessoryTypeNative(value);
    }
    public int getValue() { return this.id; }
    private final int id;
}
