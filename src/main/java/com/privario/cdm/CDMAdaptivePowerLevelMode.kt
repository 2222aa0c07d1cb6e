/*
 * Lists the adaptive power level modes with their JSON strings, converts them to and from JSON,
 * and serialises each constant as its string plus its type name.
 */
package com.privario.cdm

public enum class CDMAdaptivePowerLevelMode(public val value: String) : CDMToJsonPrimitive {
    UNKNOWN("unknown"),

    DISABLED("disabled"),

    LOGGING("logging"),

    AUTO_COMPLIANCE("autoCompliance"),

    BATTERY_SAVER("batterySaver"),
    ;

    override fun toJson(): String = value

    override fun writeReplace(): Any = CDMSerialised(toJson(), "CDMAdaptivePowerLevelMode")

    public companion object {
        private const val serialVersionUID: Long = 1L

        public fun fromJson(json: Any?): CDMEnumValue<CDMAdaptivePowerLevelMode> =
            parse(tryGetAsString(json))

        protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMAdaptivePowerLevelMode> =
            fromJson(json)

        // Matching is exact and case-sensitive. "unknown" gives the recognised UNKNOWN constant,
        // while any other unlisted string, such as "Disabled", becomes UnrecognisedEnum keeping
        // the raw text.
        public fun parse(s: String): CDMEnumValue<CDMAdaptivePowerLevelMode> = when(s) {
            "unknown" -> RecognisedEnum(UNKNOWN)
            "disabled" -> RecognisedEnum(DISABLED)
            "logging" -> RecognisedEnum(LOGGING)
            "autoCompliance" -> RecognisedEnum(AUTO_COMPLIANCE)
            "batterySaver" -> RecognisedEnum(BATTERY_SAVER)
            else -> UnrecognisedEnum(CDMUnrecognisedEnum(s))
        }
    }
}
