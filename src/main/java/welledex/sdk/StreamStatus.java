/*
 * Lists stream status values as shared int-coded constants. At class load they are collected into
 * a map keyed by code, so fromOrdinal can return the matching constant.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class StreamStatus {

    private final int id;

    public static final StreamStatus Idle = new StreamStatus(0);

    public static final StreamStatus Searching = new StreamStatus(1);

    public static final StreamStatus OutOfRange = new StreamStatus(2);

    public static final StreamStatus NotFound = new StreamStatus(3);

    public static final StreamStatus Streaming = new StreamStatus(4);

    public static final StreamStatus Unknown = new StreamStatus(5);

    private static final Map<Integer, StreamStatus> valuesMap = new HashMap<Integer, StreamStatus>();
    static {
        try {
            // getFields returns only public fields, which here are exactly the six constants, so
            // the map holds codes 0 to 5. A new public field of another type would make the cast
            // fail during class initialisation.
            for (Field field : StreamStatus.class.getFields())
                valuesMap.put(((StreamStatus)field.get(null)).getValue(), (StreamStatus)field.get(null));
        } catch (IllegalAccessException e) {
            // This should never happen
        }
    }

    StreamStatus(int value) {
        id = value;
    }


    public static StreamStatus fromOrdinal(int ordinal) {
        return valuesMap.containsKey(ordinal) ? valuesMap.get(ordinal) : new StreamStatus(ordinal);
    }

    public int getValue() {
        return id;
    }

}
