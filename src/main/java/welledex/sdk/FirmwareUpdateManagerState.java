/*
 * Models four firmware update manager states as fixed public instances, each holding an int id. A
 * lookup table built by reflection when the class loads turns native int values back into those
 * instances.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class FirmwareUpdateManagerState
{
    public static final FirmwareUpdateManagerState Initialising = new FirmwareUpdateManagerState(0);
    public static final FirmwareUpdateManagerState AwaitingRecovery = new FirmwareUpdateManagerState(1);
    public static final FirmwareUpdateManagerState Idle = new FirmwareUpdateManagerState(2);
    public static final FirmwareUpdateManagerState ApplyingFirmwareUpdate = new FirmwareUpdateManagerState(3);

    private final int id;

    private static final Map<Integer, FirmwareUpdateManagerState> valuesMap;

    /**
     * This block must stay below the four constants, because static initialisers run in source
     * order and field.get would otherwise return null. Since getFields sees only these four public
     * constants, ids 0 to 3 are each mapped to their shared instance.
     */
    static
    {
        valuesMap = new HashMap<Integer, FirmwareUpdateManagerState>();

        try
        {
            Field[] fields = FirmwareUpdateManagerState.class.getFields();
            for (Field field : fields)
            {
                FirmwareUpdateManagerState value = (FirmwareUpdateManagerState)field.get(null);
                valuesMap.put(value.getValue(), value);
            }
        }
        catch(IllegalAccessException e)
        {
        }
    }

    FirmwareUpdateManagerState(int id)
    {
        this.id = id;
    }
    
    /**
     * An id of 0 to 3 returns the shared constant, so == holds; any other id, such as 7, builds a
     * fresh instance on each call, so two lookups of 7 are not ==.
     */
    public static FirmwareUpdateManagerState fromOrdinal(int id)
    {
        return valuesMap.containsKey(id) ? valuesMap.get(id) : new FirmwareUpdateManagerState(id);
    }

    public int getValue()
    {
        return id;
    }
}
