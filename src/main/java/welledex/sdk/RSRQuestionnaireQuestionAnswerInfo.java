/*
 * Holds one questionnaire answer in a native object and exposes its fields as getters and setters,
 * each a single native call. Booleans cross the boundary as bytes and the answer type as its
 * integer code, and this class converts both in each direction; strings and the float pass through
 * unchanged. Instances are attached to a question through RSRQuestionnaireQuestionInfo.addAnswer,
 * and RSRQuestionnaireQuestionInfo.getAnswers returns new wrappers of this class.
 */
package welledex.sdk;

import com.sun.jna.Pointer;

import welledex.Native_welledex;
import mono.embeddinator.Runtime;

public class RSRQuestionnaireQuestionAnswerInfo {
	public Pointer __object;

	/**
	 * Wraps a native pointer obtained elsewhere, such as an element of
	 * RSRQuestionnaireQuestionInfo.getAnswers; nothing is allocated.
	 */
	public RSRQuestionnaireQuestionAnswerInfo(Pointer __object) {
		this.__object = __object;
	}

	public RSRQuestionnaireQuestionAnswerType getAnswerType() {
		int ret = Native_welledex.INSTANCE.sdk_RSRQuestionnaireQuestionAnswerInfo_get_AnswerType(this.__object);
		Runtime.checkExceptions();
		// Known codes 1 to 4 map to the shared constants, so 3 gives Text and can be compared with
		// ==. Any other code, say 7, yields a new instance whose getValue is 7 and which is not
		// the same object as any constant.
		return RSRQuestionnaireQuestionAnswerType.fromOrdinal(ret);
	}

	public String getIconId() {
		String ret = Native_welledex.INSTANCE.sdk_RSRQuestionnaireQuestionAnswerInfo_get_IconId(this.__object);
		Runtime.checkExceptions();
		return ret;
	}

	public boolean getIsSelectedAnswer() {
		byte ret = Native_welledex.INSTANCE.sdk_RSRQuestionnaireQuestionAnswerInfo_get_IsSelectedAnswer(this.__object);
		Runtime.checkExceptions();
		// Any nonzero byte counts as true, so a native 2 reads as true, while the setters write
		// only 1 or 0.
		return (ret != 0);
	}

	public float getNumericAnswer() {
		float ret = Native_welledex.INSTANCE.sdk_RSRQuestionnaireQuestionAnswerInfo_get_NumericAnswer(this.__object);
		Runtime.checkExceptions();
		return ret;
	}

	public String getOtherAnswer() {
		String ret = Native_welledex.INSTANCE.sdk_RSRQuestionnaireQuestionAnswerInfo_get_OtherAnswer(this.__object);
		Runtime.checkExceptions();
		return ret;
	}

	public String getTextualAnswerFallback() {
		String ret = Native_welledex.INSTANCE.sdk_RSRQuestionnaireQuestionAnswerInfo_get_TextualAnswerFallback(this.__object);
		Runtime.checkExceptions();
		return ret;
	}

	public String getTextualAnswerId() {
		String ret = Native_welledex.INSTANCE.sdk_RSRQuestionnaireQuestionAnswerInfo_get_TextualAnswerId(this.__object);
		Runtime.checkExceptions();
		return ret;
	}

	public boolean getYesNoAnswer() {
		byte ret = Native_welledex.INSTANCE.sdk_RSRQuestionnaireQuestionAnswerInfo_get_YesNoAnswer(this.__object);
		Runtime.checkExceptions();
		return (ret != 0);
	}

	public void setAnswerType(RSRQuestionnaireQuestionAnswerType value) {
		// A null type fails here with a NullPointerException before any native call is made.
		int value_encoded = value.getValue();
		Native_welledex.INSTANCE.sdk_RSRQuestionnaireQuestionAnswerInfo_set_AnswerType(this.__object, value_encoded);
		Runtime.checkExceptions();
	}

	public void setIconId(String value) {
		Native_welledex.INSTANCE.sdk_RSRQuestionnaireQuestionAnswerInfo_set_IconId(this.__object, value);
		Runtime.checkExceptions();
	}

	public void setIsSelectedAnswer(boolean value) {
		// true is sent as 1 and false as 0, matching the nonzero test in the getter.
		Native_welledex.INSTANCE.sdk_RSRQuestionnaireQuestionAnswerInfo_set_IsSelectedAnswer(this.__object, (byte) (value ? 1 : 0));
		Runtime.checkExceptions();
	}

	public void setNumericAnswer(float value) {
		Native_welledex.INSTANCE.sdk_RSRQuestionnaireQuestionAnswerInfo_set_NumericAnswer(this.__object, value);
		Runtime.checkExceptions();
	}

	public void setOtherAnswer(String value) {
		Native_welledex.INSTANCE.sdk_RSRQuestionnaireQuestionAnswerInfo_set_OtherAnswer(this.__object, value);
		Runtime.checkExceptions();
	}

	public void setTextualAnswerFallback(String value) {
		Native_welledex.INSTANCE.sdk_RSRQuestionnaireQuestionAnswerInfo_set_TextualAnswerFallback(this.__object, value);
		Runtime.checkExceptions();
	}

	public void setTextualAnswerId(String value) {
		Native_welledex.INSTANCE.sdk_RSRQuestionnaireQuestionAnswerInfo_set_TextualAnswerId(this.__object, value);
		Runtime.checkExceptions();
	}

	public void setYesNoAnswer(boolean value) {
		Native_welledex.INSTANCE.sdk_RSRQuestionnaireQuestionAnswerInfo_set_YesNoAnswer(this.__object, (byte) (value ? 1 : 0));
		Runtime.checkExceptions();
	}

	public RSRQuestionnaireQuestionAnswerInfo() {
		this.__object = Native_welledex.INSTANCE.sdk_RSRQuestionnaireQuestionAnswerInfo_new();
		Runtime.checkExceptions();
	}
}
