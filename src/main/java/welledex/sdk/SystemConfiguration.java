/*
 * Names the system configurations as shared int-coded constants from 0 to 4. A reflection-built
 * map lets fromOrdinal turn a native code back into its constant.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class SystemConfiguration {

    private final int id;

    public static final SystemConfiguration None = new SystemConfiguration(0);

    public static final SystemConfiguration MonauralLeft = new SystemConfiguration(1);

    public static final SystemConfiguration MonauralRight = new SystemConfiguration(2);

    public static final SystemConfiguration Binaural = new SystemConfiguration(3);

    public static final SystemConfiguration Bimodal = new SystemConfiguration(4);

    private static final Map<Integer, SystemConfiguration> valuesMap = new HashMap<Integer, SystemConfiguration>();
    static {
        try {
            for (Field field : SystemConfiguration.class.getFields())
                valuesMap.put(((SystemConfiguration)field.get(null)).getValue(), (SystemConfiguration)field.get(null));
        } catch (IllegalAccessException e) {
            // This should never happen
        }
    }

    /**
     * Package-private, so code outside the package gets instances only from the constants or from
     * fromOrdinal.
     */
    SystemConfiguration(int value) {
        id = value;
    }


    public static SystemConfiguration fromOrdinal(int ordinal) {
        // For example, 3 returns Binaural, while 9 returns a new instance whose getValue is 9
        // rather than null.
        return valuesMap.containsKey(ordinal) ? valuesMap.get(ordinal) : new SystemConfiguration(ordinal);
    }

    public int getValue() {
        return id;
    }

}
