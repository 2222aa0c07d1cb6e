/*
 * Lists the known bone conduction sound processor families, each written to JSON as its lowercase
 * string. fromJson reads the value as a string and hands it to parse. parse maps "unrecognised"
 * and "osia" to their constants. Any other string is kept in an UnrecognisedEnum, not discarded.
 * writeReplace makes Java serialization store the string value and the type name.
 */
package com.privario.cdm

public enum class CDMBoneConductionSoundProcessorFamily(
    public val `value`: String,
) : CDMToJsonPrimitive {
    /**
     * Reached only by the literal string "unrecognised"; any unknown string becomes
     * UnrecognisedEnum, not this constant.
     */
    UNRECOGNISED("unrecognised"),
    OSIA("osia"),
    ;

    /**
     * During serialization, stores the plain string value with the type name in place of the
     * constant.
     */
    public override fun writeReplace(): Any = CDMSerialised(toJson(), "CDMBoneConductionSoundProcessorFamily")

    public override fun toJson(): String = value

    public companion object {
        private const val serialVersionUID: Long = 1L

        /**
         * Parses [json] for late parsing
         */
        public fun fromJson(json: Any?): CDMEnumValue<CDMBoneConductionSoundProcessorFamily> =
            parse(tryGetAsString(json))

        /**
         * Parses [json]; same as [fromJson].
         */
        protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMBoneConductionSoundProcessorFamily> {
            return CDMBoneConductionSoundProcessorFamily.fromJson(json)
        }

        /**
         * Parses [s] for late parsing
         */
        public fun parse(s: String): CDMEnumValue<CDMBoneConductionSoundProcessorFamily> = when (s) {
            "unrecognised" -> RecognisedEnum(CDMBoneConductionSoundProcessorFamily.UNRECOGNISED)
            "osia" -> RecognisedEnum(CDMBoneConductionSoundProcessorFamily.OSIA)
            else -> UnrecognisedEnum(CDMUnrecognisedEnum(s))
        }
    }
}
