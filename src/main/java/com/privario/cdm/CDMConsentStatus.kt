package com.privario.cdm

import java.io.ObjectStreamException

enum class CDMConsentStatus(val value: String): CDMToJsonPrimitive {
    UNKNOWN("unknown"),
    DECLINED("declined"),
    GRANTED("granted");

    /**
     * Java serialization writes only the JSON string and a type tag, not the enum constant.
     */
    @Throws(ObjectStreamException::class)
    override fun writeReplace(): Any =
        CDMSerialised(toJson(), "CDMConsentStatus")

    override fun toJson(): String = value

    companion object {
        private const val serialVersionUID = 1L

        /**
         * Decode the CDM JSON representation to [CDMEnumValue]<[CDMConsentStatus]>
         *
         * If the CDM JSON representation does not correspond to any recognised value, a
         * [UnrecognisedEnum] will be returned, otherwise a [RecognisedEnum]
         * will be returned
         */
        fun fromJson(json: Any?): CDMEnumValue<CDMConsentStatus> =
            parse(json.tryGetAsString())

        /**
         * For [CDMConsentStatus], basic and strict decoding are the same
         */
        @Suppress("NOTHING_TO_INLINE")
        protected inline fun fromJsonStrict(json: Any?): CDMEnumValue<CDMConsentStatus> =
            fromJson(json)

        /**
         * Matching is exact and case-sensitive: "Granted" is not GRANTED. Unknown strings are kept
         * raw in UnrecognisedEnum rather than rejected.
         */
        fun parse(s: String): CDMEnumValue<CDMConsentStatus> = when (s) {
            UNKNOWN.value   -> RecognisedEnum(UNKNOWN)
            DECLINED.value  -> RecognisedEnum(DECLINED)
            GRANTED.value   -> RecognisedEnum(GRANTED)
            else            -> UnrecognisedEnum(CDMUnrecognisedEnum(s))
        }
    }
}
