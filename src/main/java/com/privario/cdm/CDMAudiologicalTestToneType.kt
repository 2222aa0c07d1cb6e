/*
 * Lists the audiological test tone types, each tied to its JSON string. toJson writes that string
 * and parse reads it back. Parsing does not fail on unknown strings; it wraps them in
 * UnrecognisedEnum. Java serialisation stores only the string.
 */
package com.privario.cdm

public enum class CDMAudiologicalTestToneType(public val value: String) : CDMToJsonPrimitive {
    PURE("pure"), PULSED("pulsed"), WARBLE("warble"), THIRD_OCTAVE_NOISE("thirdOctaveNoise");

    override fun writeReplace(): Any {
        return CDMSerialised(value, "CDMAudiologicalTestToneType")
    }

    override fun toJson(): String = value

    public companion object {
        private const val serialVersionUID: Long = 1L

        public fun fromJson(json: Any?): CDMEnumValue<CDMAudiologicalTestToneType> =
            json.tryGetAsString().let { parse(it) }

        /**
         * Has no extra checks and returns exactly what fromJson returns.
         */
        protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMAudiologicalTestToneType> = fromJson(json)

        /**
         * Matching is exact and case-sensitive, so "Pure" or "third_octave_noise" gives
         * UnrecognisedEnum.
         */
        public fun parse(s: String): CDMEnumValue<CDMAudiologicalTestToneType> = when (s) {
            "pure" -> RecognisedEnum(PURE)
            "pulsed" -> RecognisedEnum(PULSED)
            "warble" -> RecognisedEnum(WARBLE)
            "thirdOctaveNoise" -> RecognisedEnum(THIRD_OCTAVE_NOISE)
            else -> UnrecognisedEnum(CDMUnrecognisedEnum(s))
        }
    }
}
