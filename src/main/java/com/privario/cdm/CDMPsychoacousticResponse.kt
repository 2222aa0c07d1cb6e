/*
 * Maps the two psychoacoustic responses to lowercase JSON strings and back. Java serialization
 * writes a CDMSerialised holding that string. Reading goes through parse, which wraps unknown text
 * instead of failing.
 */
package com.privario.cdm

/**
 * ## Description
 *
 * Represents a response during a psychoacoustic assessment.
 */
enum class CDMPsychoacousticResponse(val value: String) : CDMToJsonPrimitive {

    NEGATIVE(value = "negative"),
    POSITIVE(value = "positive");

    ///////////////////////////////////////////////////////////////////////////
    // Serializable
    ///////////////////////////////////////////////////////////////////////////

    override fun writeReplace(): Any = CDMSerialised(toJson(), "CDMPsychoacousticResponse")

    ///////////////////////////////////////////////////////////////////////////
    // ToJson Interface
    ///////////////////////////////////////////////////////////////////////////

    override fun toJson(): String = value

    ///////////////////////////////////////////////////////////////////////////
    // FromJson Interface
    ///////////////////////////////////////////////////////////////////////////

    companion object {

        private const val serialVersionUID = 1L

        /**
         * Reads the value with tryGetAsString, then matches the text in parse.
         */
        fun fromJson(json: Any?): CDMEnumValue<CDMPsychoacousticResponse> {
            val gen = json.tryGetAsString()
            return parse(gen)
        }

        /**
         * Adds no extra checks and gives the same result as fromJson.
         */
        protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMPsychoacousticResponse> {
            return fromJson(json)
        }

        /**
         * Matching is exact and case-sensitive, so "Positive" yields an UnrecognisedEnum that
         * carries the original string.
         */
        fun parse(str: String): CDMEnumValue<CDMPsychoacousticResponse> {
            return when (str) {
                NEGATIVE.value -> RecognisedEnum(NEGATIVE)
                POSITIVE.value -> RecognisedEnum(POSITIVE)
                else -> UnrecognisedEnum(CDMUnrecognisedEnum(str))
            }
        }
    }
}
