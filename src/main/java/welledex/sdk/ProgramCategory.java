/*
 * Names native program category codes from 1 to 255, with gaps between them, as shared constants,
 * and turns a raw code back into one through a map filled by reflection.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class ProgramCategory {
    ProgramCategory(int id) { this.id = id; }
    public final static ProgramCategory NoDevice  = new ProgramCategory(1);
    public final static ProgramCategory UnknownDeviceMixIn  = new ProgramCategory(101);
    public final static ProgramCategory Auracast  = new ProgramCategory(111);
    public final static ProgramCategory GNLEAudioTVStreamer  = new ProgramCategory(120);
    public final static ProgramCategory GNLEAudioSpouseMic  = new ProgramCategory(121);
    public final static ProgramCategory ProximityBTB  = new ProgramCategory(190);
    public final static ProgramCategory SASSlotA  = new ProgramCategory(191);
    public final static ProgramCategory SASSlotB  = new ProgramCategory(192);
    public final static ProgramCategory SASSlotC  = new ProgramCategory(193);
    public final static ProgramCategory DeviceTelecoil  = new ProgramCategory(200);
    public final static ProgramCategory DeviceStreamer  = new ProgramCategory(201);
    public final static ProgramCategory DeviceAudioInput  = new ProgramCategory(255);
    /**
     * DeviceAudioInput and DeviceDAI both carry 255, so the map keeps only the one put last for
     * that key. Because getFields returns fields in no set order, which of the two
     * fromOrdinal(255) returns is not fixed; both report getValue 255.
     */
    public final static ProgramCategory DeviceDAI  = new ProgramCategory(255);
    private static final Map<Integer, ProgramCategory> valuesMap;

    static {
        valuesMap = new HashMap<Integer, ProgramCategory>();
        try {
            // getFields lists only public fields, so the private valuesMap is skipped and each
            // listed field is one of the constants above.
            Field[] fields = ProgramCategory.class.getFields();
            for (Field field : fields) {
                ProgramCategory item = (ProgramCategory)field.get(null);
                valuesMap.put(item.getValue(), item);
            }
        } catch (IllegalAccessException ignored) { }
    }
    /**
     * Codes outside the table, such as 0 or 150, get a new instance on each call instead of a
     * shared constant.
     */
    public static ProgramCategory fromOrdinal(int value) {
        if (valuesMap.containsKey(value))
            return valuesMap.get(value);
        else
            return new ProgramCategory(value);
    }
    public int getValue() { return this.id; }
    private final int id;
}
