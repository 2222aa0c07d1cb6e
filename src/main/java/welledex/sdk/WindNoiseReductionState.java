/*
 * Integer-backed enumeration of wind noise reduction levels, with ids 0 to 4. A reflective static
 * block fills valuesMap from the public constants, and fromOrdinal turns a raw id back into the
 * shared constant.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class WindNoiseReductionState {
private final int id;

public static final WindNoiseReductionState Disabled = new WindNoiseReductionState(0);
public static final WindNoiseReductionState Off = new WindNoiseReductionState(1);
public static final WindNoiseReductionState Mild = new WindNoiseReductionState(2);
public static final WindNoiseReductionState Medium = new WindNoiseReductionState(3);
public static final WindNoiseReductionState Strong = new WindNoiseReductionState(4);

private static final Map<Integer, WindNoiseReductionState> valuesMap = new HashMap<Integer, WindNoiseReductionState>();

WindNoiseReductionState(int id)
{
	this.id = id;
}

static
{
	try
	{
		// getFields returns only public members, here the five constants, so the private map is
		// never read back and each cast succeeds; a duplicate id would overwrite the earlier
		// entry.
		Field[] fields = WindNoiseReductionState.class.getFields();
		for(Field field : fields)
		{
			final WindNoiseReductionState value = (WindNoiseReductionState)field.get(null);
			valuesMap.put(value.getValue(), value);
		}
	}
	catch(IllegalAccessException ignored){
	}
}

/**
 * fromOrdinal(3) returns Medium, while an unmapped id such as 5 gives a new instance that is never
 * == to any constant.
 */
public static WindNoiseReductionState fromOrdinal(final int id)
{
	if(valuesMap.containsKey(id))
	{
		return valuesMap.get(id);
	}
	else
	{
		return new WindNoiseReductionState(id);
	}
}

public int getValue() { return id; }
}
