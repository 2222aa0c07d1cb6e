/*
 * Wraps integer platform codes in shared constants, so native int values can become objects and
 * turn back into ints. At class load the static block indexes the public constants by code into
 * valuesMap. fromOrdinal looks codes up in that map, and getValue returns the stored code.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** 
 The hardware platform of the device */
public final class HardwarePlatform
{

	public static final HardwarePlatform Sydney = new HardwarePlatform(0);

	public static final HardwarePlatform Milano = new HardwarePlatform(1);

	public static final HardwarePlatform Boston = new HardwarePlatform(2);

	public static final HardwarePlatform Phoenix = new HardwarePlatform(3);

	public static final HardwarePlatform London = new HardwarePlatform(4);

	public static final HardwarePlatform Reno = new HardwarePlatform(5);

	public static final HardwarePlatform Delhi = new HardwarePlatform(6);

	public static final HardwarePlatform Luxor_Lima = new HardwarePlatform(7);

	public static final HardwarePlatform Berlin = new HardwarePlatform(8);

	public static final HardwarePlatform Dallas = new HardwarePlatform(9);

	public static final HardwarePlatform BerlinTC = new HardwarePlatform(10);

	public static final HardwarePlatform Cambridge = new HardwarePlatform(11);

	public static final HardwarePlatform ColoradoSprings2 = new HardwarePlatform(12);

	public static final HardwarePlatform ColoradoSprings2TC = new HardwarePlatform(13);

	public static final HardwarePlatform Wolverine = new HardwarePlatform(14);

	public static final HardwarePlatform Apollo9 = new HardwarePlatform(15);

	public static final HardwarePlatform Apollo11 = new HardwarePlatform(16);

	public static final HardwarePlatform Dundee = new HardwarePlatform(17);

	public static final HardwarePlatform Luton = new HardwarePlatform(18);

	public static final HardwarePlatform Cambridge2 = new HardwarePlatform(19);

	/**
	 * Codes jump from 19 to 100, so values in between have no named constant.
	 */
	public static final HardwarePlatform Bianca = new HardwarePlatform(100);

	public static final HardwarePlatform Carina = new HardwarePlatform(101);

	public static final HardwarePlatform Averell = new HardwarePlatform(102);

	public static final HardwarePlatform Joe = new HardwarePlatform(103);

	public static final HardwarePlatform Thor = new HardwarePlatform(104);

	public static final HardwarePlatform Florence = new HardwarePlatform(105);

	public static final HardwarePlatform Curie = new HardwarePlatform(106);

	public static final HardwarePlatform Jussi = new HardwarePlatform(107);

	/**
	 * This is the code given to a constant or to fromOrdinal, and getValue returns it unchanged.
	 */
	private final int id;

	HardwarePlatform(int id)
	{
		this.id= id;
	}

	/**
	 * This must stay declared above the static block that fills it; if it moved below, the block
	 * would run while it is still null.
	 */
	private static final Map<Integer, HardwarePlatform> valuesMap = new HashMap<Integer, HardwarePlatform>();

	static
	{
		try
		{
			// getFields returns only public fields, and here those are all constants, so each
			// f.get(null) reads a static HardwarePlatform.
			Field[] fields = HardwarePlatform.class.getFields();
			for(Field f : fields)
			{
				HardwarePlatform member = (HardwarePlatform)f.get(null);
				valuesMap.put(member.getValue(), member);
			}
		}
		catch(IllegalAccessException ex)
		{
			
		}
	}

	public static HardwarePlatform fromOrdinal(int value)
	{
		// A known code returns the shared constant, so fromOrdinal(3) is Phoenix. An unknown code
		// such as 50 gets a new instance on each call, so compare with getValue rather than ==.
		return valuesMap.containsKey(value) ? valuesMap.get(value) : new HardwarePlatform(value);
	}

	public int getValue()
	{
		return this.id;
	}
}
