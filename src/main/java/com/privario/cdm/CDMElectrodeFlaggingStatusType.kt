/*
 * Maps the four electrode flagging statuses to and from their JSON strings. Java serialisation
 * goes through writeReplace, which wraps the JSON string in CDMSerialised together with the type
 * name. Parsing wraps each known string in RecognisedEnum and any other string in
 * UnrecognisedEnum, so unknown values are kept rather than rejected.
 */
package com.privario.cdm

enum class CDMElectrodeFlaggingStatusType(val value: String) : CDMToJsonPrimitive {

    UNFLAGGED("unflagged"),
    AUTOMATICALLY_FLAGGED("automaticallyFlagged"),
    MANUALLY_FLAGGED("manuallyFlagged"),
    LEAKY_CAPACITOR_FLAGGED("leakyCapacitorFlagged");

    override fun writeReplace(): Any = CDMSerialised(toJson(), "CDMElectrodeFlaggingStatusType")
    override fun toJson(): String = value
    companion object {
        private const val serialVersionUID = 1L

        fun fromJson(json: Any?): CDMEnumValue<CDMElectrodeFlaggingStatusType> =
                parse(json.tryGetAsString())

        protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMElectrodeFlaggingStatusType> =
                fromJson(json)

        /**
         * Matching is exact and case-sensitive, so "Unflagged" falls through to the else branch.
         */
        fun parse(s: String): CDMEnumValue<CDMElectrodeFlaggingStatusType> = when (s) {
            "unflagged" -> RecognisedEnum(UNFLAGGED)
            "automaticallyFlagged" -> RecognisedEnum(AUTOMATICALLY_FLAGGED)
            "manuallyFlagged" -> RecognisedEnum(MANUALLY_FLAGGED)
            "leakyCapacitorFlagged" -> RecognisedEnum(LEAKY_CAPACITOR_FLAGGED)
            else -> UnrecognisedEnum(CDMUnrecognisedEnum(s))
        }
    }
}
