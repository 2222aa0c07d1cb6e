package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** 
 Casing of the hearing device */
public final class FormFactor
{

	/** 
	 Behind the ear device form factor */
	public static final FormFactor BehindTheEar = new FormFactor(0);

	/** 
	 Power behind the ear form factor */
	public static final FormFactor PowerBehindTheEar = new FormFactor(1);

	/** 
	 Mini behind the ear form factor */
	public static final FormFactor MiniBehindTheEar = new FormFactor(2);

	/** 
	 Reciever in the ear form factor */
	public static final FormFactor RecieverInTheEar = new FormFactor(3);

	/** 
	 Mini reciever in the ear form factor */
	public static final FormFactor MiniRecieverInTheEar = new FormFactor(4);

	/** 
	 In the ear form factor */
	public static final FormFactor InTheEar = new FormFactor(5);

	/** 
	 microphone in the ear form factor */
	public static final FormFactor MicrophoneInTheEar = new FormFactor(6);

	/** 
	 in the canal form factor */
	public static final FormFactor InTheCanal = new FormFactor(7);

	/** 
	 microphone in the canal form factor */
	public static final FormFactor MicrophoneInTheCanal = new FormFactor(8);

	/** 
	 completely in the canal form factor */
	public static final FormFactor CompletelyInTheCanal = new FormFactor(9);

	/** 
	 microphone completely in the canal form factor */
	public static final FormFactor MicrophoneCompletelyInTheCanal = new FormFactor(10);

	/** 
	 invisible in the canal form factor */
	public static final FormFactor InvisibleInTheCanal = new FormFactor(11);

	/** 
	 high power behind the ear form factor */
	public static final FormFactor HighPowerBehindTheEar = new FormFactor(12);

	/** 
	 hybrid device form factor */
	public static final FormFactor HybridDeviceImage = new FormFactor(25);

	/** 
	 BAHA */
	public static final FormFactor BAHA = new FormFactor(29);

	/** 
	 OSIA */
	public static final FormFactor OSIA = new FormFactor(30);

	/** 
	 Over the counter */
	public static final FormFactor OverTheCounter = new FormFactor(63);

	private final int id;

	FormFactor(int id)
	{
		this.id= id;
	}

	private static final Map<Integer, FormFactor> valuesMap = new HashMap<Integer, FormFactor>();

	/**
	 * This block runs after the constants above because static initializers execute in source
	 * order. A public constant declared below it would read as null, and every public field must
	 * be a FormFactor or the cast fails.
	 */
	static
	{
		try
		{
			Field[] fields = FormFactor.class.getFields();
			for(Field f : fields)
			{
				FormFactor member = (FormFactor)f.get(null);
				valuesMap.put(member.getValue(), member);
			}
		}
		catch(IllegalAccessException ex)
		{
			
		}
	}

	public static FormFactor fromOrdinal(int value)
	{
		// Codes are not contiguous: 13 to 24, 26 to 28 and 31 to 62 have no constant. For example,
		// 13 returns a new unnamed instance that is equal to no constant.
		return valuesMap.containsKey(value) ? valuesMap.get(value) : new FormFactor(value);
	}

	public int getValue()
	{
		return this.id;
	}
}
