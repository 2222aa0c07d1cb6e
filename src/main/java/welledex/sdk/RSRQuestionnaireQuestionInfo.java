/*
 * Holds one questionnaire question natively, with title and details ids, a question type and a
 * list of answers. Answers are attached by addAnswer as native pointers and read back by
 * getAnswers, which wraps each returned pointer in a new RSRQuestionnaireQuestionAnswerInfo and
 * keeps null entries as null. Questions themselves are added to a questionnaire through
 * RSRQuestionnaireInfo.addQuestionInfo.
 */
package welledex.sdk;

import com.sun.jna.Pointer;

import welledex.Native_welledex;
import mono.embeddinator.Runtime;

public class RSRQuestionnaireQuestionInfo {
	public Pointer __object;

	public RSRQuestionnaireQuestionInfo(Pointer __object) {
		this.__object = __object;
	}

	public void addAnswer(RSRQuestionnaireQuestionAnswerInfo answerInfo) {
		// Passing null sends a null pointer instead of failing on answerInfo.__object.
		Native_welledex.INSTANCE.sdk_RSRQuestionnaireQuestionInfo_AddAnswer(this.__object, answerInfo == null ? null : answerInfo.__object);
		Runtime.checkExceptions();
	}

	public RSRQuestionnaireQuestionAnswerInfo [] getAnswers() {
		Runtime.RuntimeLibrary.MonoEmbedArray gArrayRet = Native_welledex.INSTANCE.sdk_RSRQuestionnaireQuestionInfo_get_Answers(this.__object);
		Runtime.checkExceptions();
		Runtime.RuntimeLibrary.GArray gArray = gArrayRet.array;
		int element_size = gArray.element_size;
		int len = gArray.len;
		// With no answers an empty array is returned and gArray.data is never read.
		if (len == 0) {
			return new RSRQuestionnaireQuestionAnswerInfo[0];
		}

		Pointer[] buffer;
		buffer = new Pointer[len];
		// Copies len pointers out of native memory, so a list of two answers gives buffer {a, b}
		// and then two wrappers.
		gArray.data.read(0, buffer, 0, len);

		RSRQuestionnaireQuestionAnswerInfo[] ret = new RSRQuestionnaireQuestionAnswerInfo[len];
		for (int i = 0; i < len; i++) {
			ret[i] = buffer[i] == Pointer.NULL ? null : new RSRQuestionnaireQuestionAnswerInfo(buffer[i]);
		}

		return ret;
	}

	public String getDetailsId() {
		String ret = Native_welledex.INSTANCE.sdk_RSRQuestionnaireQuestionInfo_get_DetailsId(this.__object);
		Runtime.checkExceptions();
		return ret;
	}

	public RSRQuestionnaireQuestionType getQuestionType() {
		int ret = Native_welledex.INSTANCE.sdk_RSRQuestionnaireQuestionInfo_get_QuestionType(this.__object);
		Runtime.checkExceptions();
		// Codes 1 and 2 give the MultipleChoice and AllThatApply constants; any other code
		// produces a new, unshared instance carrying it.
		return RSRQuestionnaireQuestionType.fromOrdinal(ret);
	}

	public String getTitleId() {
		String ret = Native_welledex.INSTANCE.sdk_RSRQuestionnaireQuestionInfo_get_TitleId(this.__object);
		Runtime.checkExceptions();
		return ret;
	}

	public void setDetailsId(String value) {
		Native_welledex.INSTANCE.sdk_RSRQuestionnaireQuestionInfo_set_DetailsId(this.__object, value);
		Runtime.checkExceptions();
	}

	public void setQuestionType(RSRQuestionnaireQuestionType value) {
		// value must be non-null, since its code is read before the native call.
		int value_encoded = value.getValue();
		Native_welledex.INSTANCE.sdk_RSRQuestionnaireQuestionInfo_set_QuestionType(this.__object, value_encoded);
		Runtime.checkExceptions();
	}

	public void setTitleId(String value) {
		Native_welledex.INSTANCE.sdk_RSRQuestionnaireQuestionInfo_set_TitleId(this.__object, value);
		Runtime.checkExceptions();
	}

	public RSRQuestionnaireQuestionInfo() {
		this.__object = Native_welledex.INSTANCE.sdk_RSRQuestionnaireQuestionInfo_new();
		Runtime.checkExceptions();
	}
}
