/*
 * Models a fixed set of speech focus settings as shared constants, each carrying the int code that
 * crosses the native boundary. A static map built by reflection over the public constants lets
 * fromOrdinal turn a code back into its constant.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class SpeechFocusState {

    private final int id;

    public static final SpeechFocusState Disabled = new SpeechFocusState(0);

    public static final SpeechFocusState Automatic = new SpeechFocusState(1);

    public static final SpeechFocusState WideLow = new SpeechFocusState(2);

    public static final SpeechFocusState WideMild = new SpeechFocusState(3);

    public static final SpeechFocusState Medium = new SpeechFocusState(4);

    public static final SpeechFocusState Narrow = new SpeechFocusState(5);

    /**
     * The loop below relies on the constants above being initialised first. If it were moved ahead
     * of them, field.get would return null and the getValue call would throw.
     */
    private static final Map<Integer, SpeechFocusState> valuesMap = new HashMap<Integer, SpeechFocusState>();
    static {
        try {
            for (Field field : SpeechFocusState.class.getFields())
                valuesMap.put(((SpeechFocusState)field.get(null)).getValue(), (SpeechFocusState)field.get(null));
        } catch (IllegalAccessException e) {
            // This should never happen
        }
    }

    SpeechFocusState(int value) {
        id = value;
    }


    public static SpeechFocusState fromOrdinal(int ordinal) {
        return valuesMap.containsKey(ordinal) ? valuesMap.get(ordinal) : new SpeechFocusState(ordinal);
    }

    public int getValue() {
        return id;
    }

}
