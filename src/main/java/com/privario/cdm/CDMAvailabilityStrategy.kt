/*
 * Maps the availability strategy enum to and from its JSON string value, and serialises each
 * constant as that string wrapped in CDMSerialised.
 */
package com.privario.cdm

enum class CDMAvailabilityStrategy(val value: String) : CDMToJsonPrimitive {
    UNAVAILABLE("unavailable"),
    GENERALLY_AVAILABLE("generallyAvailable"),
    AVAILABLE_BY_COUNTRY("availableByCountry");

    /**
     * Java serialisation writes a CDMSerialised holding the JSON string and the type name, not the
     * enum itself.
     */
    override fun writeReplace(): Any = CDMSerialised(toJson(), "CDMAvailabilityStrategy")

    override fun toJson(): String = value

    companion object {
        private const val serialVersionUID: Long = 1L

        fun fromJson(json: Any?): CDMEnumValue<CDMAvailabilityStrategy> =
            parse(tryGetAsString(json))

        protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMAvailabilityStrategy> =
            fromJson(json)

        /**
         * Matching is exact and case-sensitive. Any other string, such as "Unavailable", is kept
         * as UnrecognisedEnum rather than throwing.
         */
        fun parse(s: String): CDMEnumValue<CDMAvailabilityStrategy> =
            when (s) {
                GENERALLY_AVAILABLE.value -> RecognisedEnum(GENERALLY_AVAILABLE)
                UNAVAILABLE.value -> RecognisedEnum(UNAVAILABLE)
                AVAILABLE_BY_COUNTRY.value -> RecognisedEnum(AVAILABLE_BY_COUNTRY)
                else -> UnrecognisedEnum(CDMUnrecognisedEnum(s))
            }
    }
}
