/*
 * Defines the two trace kinds, Write and Notification, as shared constants with codes 0 and 1.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class TraceType {

    private final int id;

    public static final TraceType Write = new TraceType(0);

    public static final TraceType Notification = new TraceType(1);

    private static final Map<Integer, TraceType> valuesMap = new HashMap<Integer, TraceType>();
    static {
        try {
            for (Field field : TraceType.class.getFields())
                valuesMap.put(((TraceType)field.get(null)).getValue(), (TraceType)field.get(null));
        } catch (IllegalAccessException e) {
            // This should never happen
        }
    }

    TraceType(int value) {
        id = value;
    }


    public static TraceType fromOrdinal(int ordinal) {
        // Returns Write for 0 and Notification for 1. Any other code, such as 2, gives a new
        // TraceType carrying that code, so getKind never returns null for an out-of-range code.
        return valuesMap.containsKey(ordinal) ? valuesMap.get(ordinal) : new TraceType(ordinal);
    }

    public int getValue() {
        return id;
    }

}
