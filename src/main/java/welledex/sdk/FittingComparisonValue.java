/*
 * Represents four comparison outcomes as fixed instances with int ids 0 to 3, and maps native int
 * ids back to them through a table filled by reflection when the class loads.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class FittingComparisonValue
{
    public static final FittingComparisonValue NotApplicable = new FittingComparisonValue(0);
    public static final FittingComparisonValue WorseThanBefore = new FittingComparisonValue(1);
    public static final FittingComparisonValue SameAsBefore = new FittingComparisonValue(2);
    public static final FittingComparisonValue BetterThanBefore = new FittingComparisonValue(3);

    private final int id;

    private static final Map<Integer, FittingComparisonValue> valuesMap;

    /**
     * This block sits below the constants so that they are already set when reflection reads them;
     * getFields returns only the four public constants, each stored under its id.
     */
    static
    {
        valuesMap = new HashMap<Integer, FittingComparisonValue>();

        try
        {
            Field[] fields = FittingComparisonValue.class.getFields();
            for (Field field : fields)
            {
                FittingComparisonValue value = (FittingComparisonValue)field.get(null);
                valuesMap.put(value.getValue(), value);
            }
        }
        catch(IllegalAccessException e)
        {
        }
    }

    FittingComparisonValue(int id)
    {
        this.id = id;
    }
    
    /**
     * An id from 0 to 3 returns the shared constant. An unknown id such as 9 gives a new instance
     * whose getValue() is 9 and which is not == to any constant or to another lookup of 9.
     */
    public static FittingComparisonValue fromOrdinal(int id)
    {
        return valuesMap.containsKey(id) ? valuesMap.get(id) : new FittingComparisonValue(id);
    }

    public int getValue()
    {
        return id;
    }
}
