package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * An open set of codes. The named constants cover 1 to 4, but fromOrdinal also accepts any other
 * int.
 */
public final class RSRQuestionnaireQuestionAnswerType {

	public final static RSRQuestionnaireQuestionAnswerType YesNo = new RSRQuestionnaireQuestionAnswerType(1);
	public final static RSRQuestionnaireQuestionAnswerType Numeric = new RSRQuestionnaireQuestionAnswerType(2);
	public final static RSRQuestionnaireQuestionAnswerType Text = new RSRQuestionnaireQuestionAnswerType(3);
	public final static RSRQuestionnaireQuestionAnswerType LongText = new RSRQuestionnaireQuestionAnswerType(4);


	private final static Map<Integer, RSRQuestionnaireQuestionAnswerType> valuesMap = new HashMap<Integer, RSRQuestionnaireQuestionAnswerType>();

	static {
		try {
			Field[] fields = RSRQuestionnaireQuestionAnswerType.class.getFields();
			for (Field field : fields) {
				RSRQuestionnaireQuestionAnswerType e = (RSRQuestionnaireQuestionAnswerType) field.get(null);
				valuesMap.put(e.getValue(), e);
			}
		} catch (IllegalAccessException e) {
			// ignore
		}
	}


	private final int id;
	RSRQuestionnaireQuestionAnswerType(int id) {
		this.id=id;
	}

	/**
	 * Get the Java enum value from a native value by ordinal.
	 *
	 * @param ordinal Ordinal from native.
	 * @return Corresponding Java enum value.
	 */
	public static RSRQuestionnaireQuestionAnswerType fromOrdinal(int ordinal) {
		// For example, code 7 gives a fresh instance with id 7 that is not stored in valuesMap.
		return valuesMap.containsKey(ordinal) ? valuesMap.get(ordinal) : new RSRQuestionnaireQuestionAnswerType(ordinal);
	}

	/**
	 * Get the native value ordinal.
	 *
	 * @return Native ordinal of the Java enum value.
	 */
	public int getValue() {
		return id;
	}

}
