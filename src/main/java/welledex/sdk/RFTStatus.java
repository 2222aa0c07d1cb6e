/*
 * Names RFT status codes as shared constants, 0 for Undefined and then 300 through 307, and
 * resolves an int back to a constant by map lookup.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class RFTStatus {
    RFTStatus(int id) { this.id = id; }
    public final static RFTStatus Undefined = new RFTStatus(0);
    public final static RFTStatus SavedInCloud  = new RFTStatus(300);
    public final static RFTStatus SentToApp  = new RFTStatus(301);
    public final static RFTStatus DownloadedByApp  = new RFTStatus(302);
    public final static RFTStatus AcceptedAndAppliedByApp  = new RFTStatus(303);
    public final static RFTStatus DeletedByDispenser  = new RFTStatus(304);
    public final static RFTStatus Failed  = new RFTStatus(305);
    public final static RFTStatus ReJectedByApp  = new RFTStatus(306);
    public final static RFTStatus SavedInCloudAsDispenserFit  = new RFTStatus(307);
    /**
     * Keys are the codes themselves, so the gap between 0 and 300 costs nothing; each of the nine
     * constants has a distinct key.
     */
    private static final Map<Integer, RFTStatus> valuesMap;

    static {
        valuesMap = new HashMap<Integer, RFTStatus>();
        try {
            Field[] fields = RFTStatus.class.getFields();
            for (Field field : fields) {
                RFTStatus item = (RFTStatus)field.get(null);
                valuesMap.put(item.getValue(), item);
            }
        } catch (IllegalAccessException ignored) { }
    }
    /**
     * Codes in the gap, such as 1 or 299, and anything above 307 produce a new RFTStatus that
     * matches no constant under ==.
     */
    public static RFTStatus fromOrdinal(int value) {
        if (valuesMap.containsKey(value))
            return valuesMap.get(value);
        else
            return new RFTStatus(value);
    }
    public int getValue() { return this.id; }
    private final int id;
}
