/*
 * The enum maps review outcomes to their stored JSON strings. Parsing turns unknown strings into
 * an UnrecognisedEnum that keeps the raw text instead of failing.
 */
package com.privario.cdm

/**
 * The CDMRecipientCheckClinicalReviewOutcome enumeration.
 *
 */
enum class CDMRecipientCheckClinicalReviewOutcome(val value: String) : CDMToJsonPrimitive {
    NO_ACTION("noAction"),
    CLINIC_VISIT_REQUIRED("clinicVisitRequired"),
    OTHER_ACTION("otherAction"),
    REMOTE_ASSIST_LIVE_SESSION_REQUIRED("remoteAssistLiveSessionRequired");

    /**
     * Java serialization writes the JSON string plus the type name instead of the enum constant
     * itself.
     */
    override fun writeReplace(): Any = CDMSerialised(this.toJson(), "CDMRecipientCheckClinicalReviewOutcome")

    override fun toJson(): String = this.value

    companion object {
        private const val serialVersionUID: Long = 1L

        fun parse(s: String): CDMEnumValue<CDMRecipientCheckClinicalReviewOutcome> {
            // The matching is case-sensitive on the exact JSON text. For example, "NoAction" falls
            // through to UnrecognisedEnum.
            return when (s) {
                "remoteAssistLiveSessionRequired" -> RecognisedEnum(REMOTE_ASSIST_LIVE_SESSION_REQUIRED)
                "noAction" -> RecognisedEnum(NO_ACTION)
                "clinicVisitRequired" -> RecognisedEnum(CLINIC_VISIT_REQUIRED)
                "otherAction" -> RecognisedEnum(OTHER_ACTION)
                else -> UnrecognisedEnum(CDMUnrecognisedEnum(s))
            }
        }

        fun fromJson(json: Any?): CDMEnumValue<CDMRecipientCheckClinicalReviewOutcome> {
            return parse(json.tryGetAsString())
        }

        /**
         * This simply reuses the lenient fromJson, so strict and lenient parsing behave the same.
         */
        protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMRecipientCheckClinicalReviewOutcome> {
            return fromJson(json)
        }
    }
}
