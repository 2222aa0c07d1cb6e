package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** 
 The type of the fitting conducted with this hearing instruments */
public final class FittingType
{

	/** 
	 In office fitting between fitter and the client */
	public static final FittingType InofficeFitting = new FittingType(0);

	/** 
	 Fine tuned features after inoffice fitting */
	public static final FittingType RemoteFineTuning = new FittingType(1);

	private final int id;

	FittingType(int id)
	{
		this.id= id;
	}

	private static final Map<Integer, FittingType> valuesMap = new HashMap<Integer, FittingType>();

	static
	{
		try
		{
			Field[] fields = FittingType.class.getFields();
			for(Field f : fields)
			{
				FittingType member = (FittingType)f.get(null);
				valuesMap.put(member.getValue(), member);
			}
		}
		catch(IllegalAccessException ex)
		{
			
		}
	}

	public static FittingType fromOrdinal(int value)
	{
		// Codes other than 0 and 1 yield a new instance on every call, so such results match
		// neither constant, nor each other, by ==. Compare getValue() instead.
		return valuesMap.containsKey(value) ? valuesMap.get(value) : new FittingType(value);
	}

	public int getValue()
	{
		return this.id;
	}
}
