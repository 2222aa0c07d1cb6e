/*
 * Defines an enum-like set of shared DeviceConfiguration constants with integer codes 0 to 14, and
 * maps integer codes back to those constants. The static block fills a lookup map by reflecting
 * over the public constants, and fromOrdinal reads that map.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class DeviceConfiguration{
    public static final DeviceConfiguration NormalPowerClosed = new DeviceConfiguration(0);
    public static final DeviceConfiguration NormalPowerOpen = new DeviceConfiguration(1);
    public static final DeviceConfiguration HighPowerOpen = new DeviceConfiguration(2);
    public static final DeviceConfiguration HighPowerClosed = new DeviceConfiguration(3);
    public static final DeviceConfiguration LowPowerLowNoiseClosed = new DeviceConfiguration(4);
    public static final DeviceConfiguration LowPowerLowNoiseOpen = new DeviceConfiguration(5);
    public static final DeviceConfiguration ExtendedBandWidthClosed = new DeviceConfiguration(6);
    public static final DeviceConfiguration ExtendedBandwidthOpen = new DeviceConfiguration(7);
    public static final DeviceConfiguration CalibrationSet9 = new DeviceConfiguration(8);
    public static final DeviceConfiguration CalibrationSet10 = new DeviceConfiguration(9);
    public static final DeviceConfiguration CalibrationSet11 = new DeviceConfiguration(10);
    public static final DeviceConfiguration CalibrationSet12 = new DeviceConfiguration(11);
    public static final DeviceConfiguration CalibrationSet13 = new DeviceConfiguration(12);
    public static final DeviceConfiguration CalibrationSet14 = new DeviceConfiguration(13);
    public static final DeviceConfiguration CalibrationSet15 = new DeviceConfiguration(14);

    /**
     * Declared before the static block so it already exists when the block fills it. Codes must
     * stay unique, or a later constant overwrites an earlier one here.
     */
    private static final Map<Integer, DeviceConfiguration> valuesMap = new HashMap<Integer, DeviceConfiguration>();;
    private final int id;

    static {
        try {
            // Every public field of this class is one of the constants above, and all are already
            // initialized because they are declared before this block.
            for (Field field : DeviceConfiguration.class.getFields()) {
                DeviceConfiguration item = (DeviceConfiguration) field.get(null);
                valuesMap.put(item.getValue(), item);
            }
        } catch (IllegalAccessException e) {
        }
    }

    DeviceConfiguration(int sid) {
        this.id = sid;
    }

    public static DeviceConfiguration fromOrdinal(int value) {
        if (valuesMap.containsKey(value)) {
            return valuesMap.get(value);
        } else {
            // Unknown codes get a new instance on each call. For example, 15 yields an object
            // whose getValue is 15 but which is not == to any constant or to another result for
            // 15.
            return new DeviceConfiguration(value);
        }
    }

    public int getValue() {
        return this.id;
    }
};
