/*
 * Integer-backed enumeration of trusted bond states, with ids 0 to 7. The constants are built
 * first, the static block then copies every public field into valuesMap by reflection, and
 * fromOrdinal maps a raw id back to its shared constant.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class TrustedBondState {
private final int id;

public static final TrustedBondState None = new TrustedBondState(0);
public static final TrustedBondState Connecting = new TrustedBondState(1);
public static final TrustedBondState NotTrustedConnected = new TrustedBondState(2);
public static final TrustedBondState StartingTrustedBond = new TrustedBondState(3);
public static final TrustedBondState WaitingForBoot = new TrustedBondState(4);
public static final TrustedBondState BootingDisconnected = new TrustedBondState(5);
public static final TrustedBondState BootingNotTrustedConnected = new TrustedBondState(6);
public static final TrustedBondState TrustedConnected = new TrustedBondState(7);

private static final Map<Integer, TrustedBondState> valuesMap = new HashMap<Integer, TrustedBondState>();

TrustedBondState(int id)
{
	this.id = id;
}

/**
 * This block has to come after the valuesMap declaration; placed earlier it would run before the
 * map exists and throw NullPointerException.
 */
static
{
	try
	{
		Field[] fields = TrustedBondState.class.getFields();
		for(Field field : fields)
		{
			final TrustedBondState value = (TrustedBondState)field.get(null);
			valuesMap.put(value.getValue(), value);
		}
	}
	catch(IllegalAccessException ignored){
	}
}

/**
 * A known id returns the shared constant, so fromOrdinal(7) == TrustedConnected. An unknown id
 * such as 9 yields a new object on each call, which matches no constant because equals is not
 * overridden.
 */
public static TrustedBondState fromOrdinal(final int id)
{
	if(valuesMap.containsKey(id))
	{
		return valuesMap.get(id);
	}
	else
	{
		return new TrustedBondState(id);
	}
}

public int getValue() { return id; }
}
