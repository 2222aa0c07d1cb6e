/*
 * Two-valued integer enumeration with Wireless as 0 and Non_Wireless as 1, filled into valuesMap
 * by reflection over the public constants and looked up through fromOrdinal.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class WirelessConfiguration {
private final int id;

public static final WirelessConfiguration Wireless = new WirelessConfiguration(0);
public static final WirelessConfiguration Non_Wireless = new WirelessConfiguration(1);

private static final Map<Integer, WirelessConfiguration> valuesMap = new HashMap<Integer, WirelessConfiguration>();

WirelessConfiguration(int id)
{
	this.id = id;
}

static
{
	try
	{
		Field[] fields = WirelessConfiguration.class.getFields();
		for(Field field : fields)
		{
			final WirelessConfiguration value = (WirelessConfiguration)field.get(null);
			valuesMap.put(value.getValue(), value);
		}
	}
	catch(IllegalAccessException ignored){
	}
}

/**
 * fromOrdinal(1) returns Non_Wireless; an id like 2 or -1 builds a fresh unmapped instance, so
 * callers comparing with == find no match.
 */
public static WirelessConfiguration fromOrdinal(final int id)
{
	if(valuesMap.containsKey(id))
	{
		return valuesMap.get(id);
	}
	else
	{
		return new WirelessConfiguration(id);
	}
}

public int getValue() { return id; }
}
