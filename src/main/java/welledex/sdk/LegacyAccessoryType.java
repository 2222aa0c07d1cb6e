/*
 * Integer-backed enum-like type with seven accessory constants valued 0 to 6. A map built once by
 * reflection at class load lets fromOrdinal turn a number back into its shared constant.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class LegacyAccessoryType {
	public static final LegacyAccessoryType NoAccessory = new LegacyAccessoryType(0);
	public static final LegacyAccessoryType SASType1 = new LegacyAccessoryType(1);
	public static final LegacyAccessoryType SpouseMicType1 = new LegacyAccessoryType(2);
	public static final LegacyAccessoryType SASType2 = new LegacyAccessoryType(3);
	public static final LegacyAccessoryType SpouseMicType2 = new LegacyAccessoryType(4);
	public static final LegacyAccessoryType SpouseMicProType2 = new LegacyAccessoryType(5);
	public static final LegacyAccessoryType SpouseMicMicroType2 = new LegacyAccessoryType(6);
	private static final Map<Integer, LegacyAccessoryType> valuesMap;
	private final int id;
	/**
	 * Package-private, so code in this package can create values beyond the listed constants.
	 */
	LegacyAccessoryType(int id) {
		this.id = id;
	}
	// Index every public constant by its numeric value.
	static {
		// Static initializers run in textual order, so all seven constants already exist when this
		// block reads them.
		valuesMap = new HashMap<Integer, LegacyAccessoryType>();
		try {
			// getFields returns only public fields, which here are the constants; the private map
			// and id are not visited.
			Field[] fields = LegacyAccessoryType.class.getFields();
			for (Field f : fields) {
				LegacyAccessoryType v = (LegacyAccessoryType) f.get(null);
				valuesMap.put(v.getValue(), v);
			}
		} catch (IllegalAccessException e) {
		}
	}
	// Unknown values get a fresh instance rather than null.
	public static LegacyAccessoryType fromOrdinal(int value) {
		return valuesMap.containsKey(value) ? valuesMap.get(value) : new LegacyAccessoryType(value);
	}
	public int getValue() {
		return id;
	}
}
