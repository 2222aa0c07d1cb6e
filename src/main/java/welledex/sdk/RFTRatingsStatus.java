/*
 * Models rating states 0 to 5 as fixed shared instances and converts int codes to them by lookup.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class RFTRatingsStatus {
    RFTRatingsStatus(int id) { this.id = id; }
    public final static RFTRatingsStatus PendingSubmission = new RFTRatingsStatus(0);

    public final static RFTRatingsStatus PendingRated = new RFTRatingsStatus(1);

    public final static RFTRatingsStatus Postponed = new RFTRatingsStatus(2);

    public final static RFTRatingsStatus Rated = new RFTRatingsStatus(3);

    public final static RFTRatingsStatus DeclinedToRating = new RFTRatingsStatus(4);

    public final static RFTRatingsStatus Cancelled = new RFTRatingsStatus(5);
    private static final Map<Integer, RFTRatingsStatus> valuesMap;

    static {
        valuesMap = new HashMap<Integer, RFTRatingsStatus>();
        try {
            // getFields yields only the public constants, so each cast succeeds and each constant
            // is keyed by its own code. An IllegalAccessException would stop the loop and is
            // swallowed, leaving the remaining codes unmapped.
            Field[] fields = RFTRatingsStatus.class.getFields();
            for (Field field : fields) {
                RFTRatingsStatus item = (RFTRatingsStatus)field.get(null);
                valuesMap.put(item.getValue(), item);
            }
        } catch (IllegalAccessException ignored) { }
    }
    /**
     * fromOrdinal(3) returns Rated; fromOrdinal(-1) returns a new instance, so compare codes with
     * getValue rather than ==.
     */
    public static RFTRatingsStatus fromOrdinal(int value) {
        if (valuesMap.containsKey(value))
            return valuesMap.get(value);
        else
            return new RFTRatingsStatus(value);
    }
    public int getValue() { return this.id; }
    private final int id;
}
