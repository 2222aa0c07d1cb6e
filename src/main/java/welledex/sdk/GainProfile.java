/*
 * Turns integer codes into shared GainProfile constants and back, through fromOrdinal and
 * getValue.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class GainProfile
{

	/** 
	 Normal */
	public static final GainProfile Normal = new GainProfile(0);

	/** 
	 Clearer */
	public static final GainProfile Clearer = new GainProfile(1);

	/** 
	 Fuller */
	public static final GainProfile Fuller = new GainProfile(2);

	private final int id;

	GainProfile(int id)
	{
		this.id= id;
	}

	private static final Map<Integer, GainProfile> valuesMap = new HashMap<Integer, GainProfile>();

	/**
	 * Indexes every public field, which here means the three constants, by its code. This runs
	 * after valuesMap is set, because static initializers run in the order they are declared.
	 */
	static
	{
		try
		{
			Field[] fields = GainProfile.class.getFields();
			for(Field f : fields)
			{
				GainProfile member = (GainProfile)f.get(null);
				valuesMap.put(member.getValue(), member);
			}
		}
		catch(IllegalAccessException ex)
		{
			
		}
	}

	public static GainProfile fromOrdinal(int value)
	{
		// Codes outside 0 to 2 return a new, uncached instance that carries that code.
		return valuesMap.containsKey(value) ? valuesMap.get(value) : new GainProfile(value);
	}

	public int getValue()
	{
		return this.id;
	}
}
