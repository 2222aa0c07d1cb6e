package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * An open set of codes. MultipleChoice is 1 and AllThatApply is 2, and fromOrdinal accepts any
 * other int too.
 */
public final class RSRQuestionnaireQuestionType {

	public final static RSRQuestionnaireQuestionType MultipleChoice = new RSRQuestionnaireQuestionType(1);
	public final static RSRQuestionnaireQuestionType AllThatApply = new RSRQuestionnaireQuestionType(2);


	private final static Map<Integer, RSRQuestionnaireQuestionType> valuesMap = new HashMap<Integer, RSRQuestionnaireQuestionType>();

	static {
		try {
			Field[] fields = RSRQuestionnaireQuestionType.class.getFields();
			for (Field field : fields) {
				RSRQuestionnaireQuestionType e = (RSRQuestionnaireQuestionType) field.get(null);
				valuesMap.put(e.getValue(), e);
			}
		} catch (IllegalAccessException e) {
			// ignore
		}
	}


	private final int id;
	RSRQuestionnaireQuestionType(int id) {
		this.id=id;
	}

	/**
	 * Get the Java enum value from a native value by ordinal.
	 *
	 * @param ordinal Ordinal from native.
	 * @return Corresponding Java enum value.
	 */
	public static RSRQuestionnaireQuestionType fromOrdinal(int ordinal) {
		// For example, code 5 gives a new unregistered instance with id 5.
		return valuesMap.containsKey(ordinal) ? valuesMap.get(ordinal) : new RSRQuestionnaireQuestionType(ordinal);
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
