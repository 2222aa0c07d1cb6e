/*
 * Enumerates the possible outcomes of a threshold measurement, each tied to a fixed wire string.
 * Parsing maps a known string to RecognisedEnum and wraps any other string in UnrecognisedEnum, so
 * unknown values come back as a value rather than an exception. toJson emits the wire string, and
 * Java serialisation writes that string inside a CDMSerialised.
 */
package com.privario.cdm

enum class CDMAudiogramThresholdResult(val value: String) : CDMToJsonPrimitive {
    SUCCESS("success"),
    UNSPECIFIED_FAILURE("unspecifiedFailure"),
    EXCEEDED_NEGATIVE_RESPONSES_AT_MAX_LEVEL("exceededNegativeResponsesAtMaxLevel"),
    EXCEEDED_POSITIVE_RESPONSES_AT_MIN_LEVEL("exceededPositiveResponsesAtMinLevel"),
    EXCEEDED_POSITIVE_RESPONSES_TO_ZERO_TOKEN("exceededPositiveResponsesToZeroToken"),
    EXCEEDED_TOTAL_NUMBER_OF_TRIALS("exceededTotalNumberOfTrials");

    companion object {

        private const val serialVersionUID: Long = 1L

        /**
         * Reads the JSON value as a string through tryGetAsString, then hands it to parse.
         */
        fun fromJson(json: Any?): CDMEnumValue<CDMAudiogramThresholdResult> =
            parse(json.tryGetAsString())

        /**
         * The strict variant behaves exactly like the lenient one.
         */
        protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMAudiogramThresholdResult> =
            fromJson(json)

        /**
         * Matching is exact and case-sensitive, so "Success" falls through to the else branch.
         */
        fun parse(s: String): CDMEnumValue<CDMAudiogramThresholdResult> = when (s) {
            CDMAudiogramThresholdResult.SUCCESS.value -> RecognisedEnum(CDMAudiogramThresholdResult.SUCCESS)
            CDMAudiogramThresholdResult.EXCEEDED_POSITIVE_RESPONSES_TO_ZERO_TOKEN.value -> RecognisedEnum(CDMAudiogramThresholdResult.EXCEEDED_POSITIVE_RESPONSES_TO_ZERO_TOKEN)
            CDMAudiogramThresholdResult.EXCEEDED_NEGATIVE_RESPONSES_AT_MAX_LEVEL.value -> RecognisedEnum(CDMAudiogramThresholdResult.EXCEEDED_NEGATIVE_RESPONSES_AT_MAX_LEVEL)
            CDMAudiogramThresholdResult.EXCEEDED_TOTAL_NUMBER_OF_TRIALS.value -> RecognisedEnum(CDMAudiogramThresholdResult.EXCEEDED_TOTAL_NUMBER_OF_TRIALS)
            CDMAudiogramThresholdResult.EXCEEDED_POSITIVE_RESPONSES_AT_MIN_LEVEL.value -> RecognisedEnum(CDMAudiogramThresholdResult.EXCEEDED_POSITIVE_RESPONSES_AT_MIN_LEVEL)
            CDMAudiogramThresholdResult.UNSPECIFIED_FAILURE.value -> RecognisedEnum(CDMAudiogramThresholdResult.UNSPECIFIED_FAILURE)

            else -> UnrecognisedEnum(CDMUnrecognisedEnum(s))
        }

    }

    /**
     * Returns the wire string rather than the constant name, for example "success" for SUCCESS.
     */
    override fun toJson(): String = value

    /**
     * Serialises as a CDMSerialised holding the wire string and the type name.
     */
    override fun writeReplace(): Any =
        CDMSerialised(toJson(), "CDMAudiogramThresholdResult")
}
