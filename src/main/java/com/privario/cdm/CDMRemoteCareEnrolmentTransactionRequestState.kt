package com.privario.cdm

/**
 * value is the JSON wire text. It must match the strings handled in parse, or a written state will
 * not read back as the same constant.
 */
enum class CDMRemoteCareEnrolmentTransactionRequestState(val value: String): CDMToJsonPrimitive {
    /**
     * Sent and awaiting acceptance of pending enrolment
     */
    PENDING_ENROLMENT("pendingEnrolment"),

    /**
     * Accepted and pending creation of account
     */
    PENDING_ACCOUNT("pendingAccount"),

    /**
     * Created and pending verification of account
     */
    PENDING_ACCOUNT_VERIFICATION("pendingAccountVerification"),

    /**
     * Verified and enrolment tasks have been received by device
     */
    DONE("done"),

    /**
     * Cancelled by clinician
     */
    CANCELLED("cancelled"),

    /**
     * Device deleted as part of unpairing. Permanent state.
     */
    INVALID("invalid"),

    /**
     * Invite expired
     */
    EXPIRED("expired");

	companion object {
        private const val serialVersionUID: Long = 1L

        /**
         * Parses JSON into a CDM Enum
         */
        fun fromJson(json: Any?): CDMEnumValue<CDMRemoteCareEnrolmentTransactionRequestState> {
            val stringValue = json.tryGetAsString()

            // Unknown text produces an UnrecognisedEnum instead of an error, so states added later
            // still parse.
            return parse(stringValue)
        }

        /**
         * Parses JSON into a CDM Enum with support for compatibility.
         */
        protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMRemoteCareEnrolmentTransactionRequestState> =
            fromJson(json)

        /**
         * Parses text into a CDM Enum.
         */
        fun parse(s: String): CDMEnumValue<CDMRemoteCareEnrolmentTransactionRequestState> = when (s) {
            "pendingEnrolment" -> RecognisedEnum(CDMRemoteCareEnrolmentTransactionRequestState.PENDING_ENROLMENT)
            "pendingAccount" -> RecognisedEnum(CDMRemoteCareEnrolmentTransactionRequestState.PENDING_ACCOUNT)
            "pendingAccountVerification" -> RecognisedEnum(CDMRemoteCareEnrolmentTransactionRequestState.PENDING_ACCOUNT_VERIFICATION)
            "done" -> RecognisedEnum(CDMRemoteCareEnrolmentTransactionRequestState.DONE)
            "cancelled" -> RecognisedEnum(CDMRemoteCareEnrolmentTransactionRequestState.CANCELLED)
            "invalid" -> RecognisedEnum(CDMRemoteCareEnrolmentTransactionRequestState.INVALID)
            "expired" -> RecognisedEnum(CDMRemoteCareEnrolmentTransactionRequestState.EXPIRED)
            else -> UnrecognisedEnum(
                CDMUnrecognisedEnum(s))
        }
    }

	/**
	 * Writes the wire text, which parse maps back to this same constant.
	 */
	override fun toJson(): String = value

	/**
	 * Serialises as the wire text plus this type name, not as the enum constant itself.
	 */
	override fun writeReplace(): Any = CDMSerialised(this.toJson(), "CDMRemoteCareEnrolmentTransactionRequestState")
}
