/*
 * Exposes a native questionnaire to Java: its language id is read and set by value, and question
 * objects are added and listed. Questions go in as their native pointers and come back from
 * getQuestions as new wrapper objects built on each call.
 */
package welledex.sdk;

import com.sun.jna.Pointer;

import welledex.Native_welledex;
import mono.embeddinator.Runtime;

/**
 * Wraps a native questionnaire object held in __object. Each method forwards __object to
 * Native_welledex and then calls Runtime.checkExceptions, so a pending native exception is checked
 * right after the call that raised it.
 */
public class RSRQuestionnaireInfo {
	public Pointer __object;

	public RSRQuestionnaireInfo(Pointer __object) {
		this.__object = __object;
	}

	public void addQuestionInfo(RSRQuestionnaireQuestionInfo questionInfo) {
		// A null question is passed on as a null pointer rather than dereferenced.
		Native_welledex.INSTANCE.sdk_RSRQuestionnaireInfo_AddQuestionInfo(this.__object, questionInfo == null ? null : questionInfo.__object);
		Runtime.checkExceptions();
	}

	public String getLanguageId() {
		String ret = Native_welledex.INSTANCE.sdk_RSRQuestionnaireInfo_get_LanguageId(this.__object);
		Runtime.checkExceptions();
		return ret;
	}

	public RSRQuestionnaireQuestionInfo [] getQuestions() {
		Runtime.RuntimeLibrary.MonoEmbedArray gArrayRet = Native_welledex.INSTANCE.sdk_RSRQuestionnaireInfo_get_Questions(this.__object);
		// Exceptions are checked before the returned array struct is read.
		Runtime.checkExceptions();
		Runtime.RuntimeLibrary.GArray gArray = gArrayRet.array;
		int element_size = gArray.element_size;
		int len = gArray.len;
		if (len == 0) {
			return new RSRQuestionnaireQuestionInfo[0];
		}

		Pointer[] buffer;
		buffer = new Pointer[len];
		gArray.data.read(0, buffer, 0, len);

		RSRQuestionnaireQuestionInfo[] ret = new RSRQuestionnaireQuestionInfo[len];
		for (int i = 0; i < len; i++) {
			// Each entry is a native pointer, and NULL entries become null, so len 3 holding p,
			// NULL, q yields {wrapper(p), null, wrapper(q)}.
			ret[i] = buffer[i] == Pointer.NULL ? null : new RSRQuestionnaireQuestionInfo(buffer[i]);
		}

		return ret;
	}

	public void setLanguageId(String value) {
		Native_welledex.INSTANCE.sdk_RSRQuestionnaireInfo_set_LanguageId(this.__object, value);
		Runtime.checkExceptions();
	}

	public RSRQuestionnaireInfo() {
		this.__object = Native_welledex.INSTANCE.sdk_RSRQuestionnaireInfo_new();
		Runtime.checkExceptions();
	}
}
