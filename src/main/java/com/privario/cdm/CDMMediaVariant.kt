/*
 * Lists the recognised media variants together with the strings stored for them. toJson writes
 * value, and fromJson reads a string and hands it to parse. A string that is not recognised comes
 * back as UnrecognisedEnum holding the raw text, rather than causing an error.
 */
package com.privario.cdm

/**
 * A category of media, e.g. a thumbnail.
 * @property value the raw string value to be persisted
 */
public enum class CDMMediaVariant(public val value: String) : CDMToJsonPrimitive {
    THUMBNAIL("thumbnail"),
    HIGH_FIDELITY("highFidelity");

    override fun writeReplace(): Any =
        CDMSerialised(toJson(), "CDMMediaVariant")

    override fun toJson(): String =
        value

    public companion object {
        private const val serialVersionUID: Long = 1L

        public fun fromJson(json: Any?): CDMEnumValue<CDMMediaVariant> {
            val s = json.tryGetAsString()
            return parse(s)
        }

        protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMMediaVariant> =
            fromJson(json)

        /**
         * Matching is exact and case-sensitive. "highFidelity" gives HIGH_FIDELITY, while
         * "HighFidelity" gives UnrecognisedEnum.
         */
        public fun parse(s: String): CDMEnumValue<CDMMediaVariant> =
            when (s) {
                "thumbnail" -> RecognisedEnum(THUMBNAIL)
                "highFidelity" -> RecognisedEnum(HIGH_FIDELITY)
                else -> UnrecognisedEnum(CDMUnrecognisedEnum(s))
            }
    }
}
