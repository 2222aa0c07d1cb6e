/*
 * Lists the stages of applying an RFT, codes 0 to 4, as shared constants and resolves an int code
 * to its constant through a map built once at class load.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class RFTProcessStatus {
    RFTProcessStatus(int id) { this.id = id; }
    public final static RFTProcessStatus NotApplying = new RFTProcessStatus(0);

    public final static RFTProcessStatus Downloading = new RFTProcessStatus(1);

    public final static RFTProcessStatus SendingStatus = new RFTProcessStatus(2);

    public final static RFTProcessStatus Applying = new RFTProcessStatus(3);

    public final static RFTProcessStatus WaitingForReconnect = new RFTProcessStatus(4);
    /**
     * Filled by the static block from every public field; the constants precede this declaration,
     * so none of them is null when the block runs.
     */
    private static final Map<Integer, RFTProcessStatus> valuesMap;

    static {
        valuesMap = new HashMap<Integer, RFTProcessStatus>();
        try {
            Field[] fields = RFTProcessStatus.class.getFields();
            for (Field field : fields) {
                RFTProcessStatus item = (RFTProcessStatus)field.get(null);
                valuesMap.put(item.getValue(), item);
            }
        } catch (IllegalAccessException ignored) { }
    }
    /**
     * For example, 2 gives SendingStatus, but 5 gives a new object holding 5 that is not any of
     * the constants, so compare with getValue rather than ==.
     */
    public static RFTProcessStatus fromOrdinal(int value) {
        if (valuesMap.containsKey(value))
            return valuesMap.get(value);
        else
            return new RFTProcessStatus(value);
    }
    public int getValue() { return this.id; }
    private final int id;
}
