/*
 * Defines the shared Environment constants with codes 0 to 18 and maps integer codes to them. The
 * static block reflects over the public fields to fill valuesMap, and fromOrdinal looks codes up
 * there, creating a new instance when a code is not found.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class Environment{
    public static final Environment AllAround = new Environment(0);
    public static final Environment Restaurant = new Environment(1);
    public static final Environment Music = new Environment(2);
    public static final Environment Outdoor = new Environment(3);
    public static final Environment AcousticPhone = new Environment(4);
    public static final Environment TelecoilPhone = new Environment(5);
    public static final Environment TelecoilLoop = new Environment(6);
    public static final Environment RemTest = new Environment(7);
    public static final Environment DAI = new Environment(8);
    public static final Environment Lecture = new Environment(9);
    public static final Environment UltraFocus = new Environment(10);
    public static final Environment Party = new Environment(11);
    public static final Environment Traffic = new Environment(12);
    public static final Environment Church = new Environment(13);
    public static final Environment AutoPhone = new Environment(14);
    public static final Environment SpouseMic = new Environment(15);
    public static final Environment SASStreamer = new Environment(16);
    public static final Environment IPhone = new Environment(17);
    public static final Environment BTB = new Environment(18);

    /**
     * Each code must stay unique among the constants, since a repeated key would leave only one of
     * them reachable through fromOrdinal.
     */
    private static final Map<Integer, Environment> valuesMap = new HashMap<Integer, Environment>();;
    private final int id;

    static {
        // An IllegalAccessException ends the loop and leaves the remaining constants out of the
        // map, and fromOrdinal then returns new instances for their codes.
        try {
            for (Field field : Environment.class.getFields()) {
                Environment item = (Environment) field.get(null);
                valuesMap.put(item.getValue(), item);
            }
        } catch (IllegalAccessException e) {
        }
    }

    Environment(int sid) {
        this.id = sid;
    }

    public static Environment fromOrdinal(int value) {
        // Code 8 returns the shared DAI constant, so == comparisons against the constants hold for
        // known codes.
        if (valuesMap.containsKey(value)) {
            return valuesMap.get(value);
        } else {
            return new Environment(value);
        }
    }

    public int getValue() {
        return this.id;
    }
};
