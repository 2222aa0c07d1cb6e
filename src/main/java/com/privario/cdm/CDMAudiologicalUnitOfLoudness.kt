/*
 * Lists the audiological units of loudness, each tied to its JSON string. It follows the same
 * scheme as the tone types: toJson writes the string, parse reads it back, and unknown strings
 * become UnrecognisedEnum.
 */
package com.privario.cdm

public enum class CDMAudiologicalUnitOfLoudness(public val value: String) : CDMToJsonPrimitive {
    /**
     * Constant names differ from their JSON strings: MBH_L is written as "mBHL". JSON must
     * therefore go through value and parse, never through name.
     */
    MBH_L("mBHL"), MBSP_L("mBSPL"), MB_A("mBA"), MB_N("mBN");

    override fun writeReplace(): Any = CDMSerialised(value, "CDMAudiologicalUnitOfLoudness")

    override fun toJson(): String = value

    public companion object {
        private const val serialVersionUID: Long = 1L

        public fun fromJson(json: Any?): CDMEnumValue<CDMAudiologicalUnitOfLoudness> =
            json.tryGetAsString().let { parse(it) }

        protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMAudiologicalUnitOfLoudness> = fromJson(json)

        /**
         * Strings are matched case-sensitively, so "mbhl" is unrecognised.
         */
        public fun parse(s: String): CDMEnumValue<CDMAudiologicalUnitOfLoudness> = when (s) {
            "mBA" -> RecognisedEnum(MB_A)
            "mBN" -> RecognisedEnum(MB_N)
            "mBHL" -> RecognisedEnum(MBH_L)
            "mBSPL" -> RecognisedEnum(MBSP_L)
            else -> UnrecognisedEnum(CDMUnrecognisedEnum(s))
        }
    }
}
