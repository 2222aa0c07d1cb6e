/*
 * Holds the shared DiscoverIdleStatus constants with codes 0 to 9 and resolves integer codes to
 * them through a map built once in the static block. fromOrdinal returns the shared constant for a
 * known code and a new, unshared instance otherwise.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class DiscoverIdleStatus{
    public static final DiscoverIdleStatus NotIdle = new DiscoverIdleStatus(0);
    public static final DiscoverIdleStatus OkCompleteSystem = new DiscoverIdleStatus(1);
    public static final DiscoverIdleStatus FailedBluetoothOff = new DiscoverIdleStatus(2);
    public static final DiscoverIdleStatus FailedNoPairedHIs = new DiscoverIdleStatus(3);
    public static final DiscoverIdleStatus FailedUnsupportedHIs = new DiscoverIdleStatus(4);
    public static final DiscoverIdleStatus FailedTrustedBondAuthNotAccepted = new DiscoverIdleStatus(5);
    public static final DiscoverIdleStatus FailedTrustedBondAuthBlocked = new DiscoverIdleStatus(6);
    public static final DiscoverIdleStatus FailedHIsDisconnected = new DiscoverIdleStatus(7);
    public static final DiscoverIdleStatus FailedUnexpectedError = new DiscoverIdleStatus(8);
    public static final DiscoverIdleStatus FailedTimeout = new DiscoverIdleStatus(9);

    /**
     * Must be declared above the static block, which fills it; otherwise the block would see null.
     */
    private static final Map<Integer, DiscoverIdleStatus> valuesMap = new HashMap<Integer, DiscoverIdleStatus>();;
    private final int id;

    static {
        try {
            // Reflection picks up exactly the public constants, since valuesMap and id are
            // private.
            for (Field field : DiscoverIdleStatus.class.getFields()) {
                DiscoverIdleStatus item = (DiscoverIdleStatus) field.get(null);
                valuesMap.put(item.getValue(), item);
            }
        } catch (IllegalAccessException e) {
        }
    }

    DiscoverIdleStatus(int sid) {
        this.id = sid;
    }

    public static DiscoverIdleStatus fromOrdinal(int value) {
        if (valuesMap.containsKey(value)) {
            return valuesMap.get(value);
        } else {
            // For example, code 12 produces a fresh object with getValue 12, so comparing it with
            // == against any constant is false; compare getValue instead.
            return new DiscoverIdleStatus(value);
        }
    }

    public int getValue() {
        return this.id;
    }
};
