/*
 * Maps each recipient-check workflow state to and from a camelCase wire string. Serialisation
 * swaps each constant for a CDMSerialised holding that string and the type name, and reading goes
 * from string to enum through parse.
 */
package com.privario.cdm

enum class CDMRecipientCheckWorkflowState : CDMToJsonPrimitive {
    PENDING_RESPONSE,
    RESPONSE_STARTED,
    PENDING_REVIEW,
    REVIEW_STARTED,
    PENDING_ACKNOWLEDGEMENT,
    DONE,
    CANCELLED;

    override fun writeReplace(): Any {
        return CDMSerialised(toJson(), "CDMRecipientCheckWorkflowState")
    }

    override fun toJson() = value
    /**
     * These strings must match the keys in parse exactly. Changing one here without changing it
     * there would leave values that can be written but not read back.
     */
    val value: String get() = when (this) {
        PENDING_RESPONSE -> "pendingResponse"
        RESPONSE_STARTED -> "responseStarted"
        PENDING_REVIEW -> "pendingReview"
        REVIEW_STARTED -> "reviewStarted"
        PENDING_ACKNOWLEDGEMENT -> "pendingAcknowledgement"
        DONE -> "done"
        CANCELLED -> "cancelled"
    }
    
    companion object {
        private const val serialVersionUID = 1L
        /**
         * The value is read as a string and then parsed, so an unknown state yields
         * UnrecognisedEnum rather than an exception.
         */
        fun fromJson(json: Any?): CDMEnumValue<CDMRecipientCheckWorkflowState> = parse(json.tryGetAsString())
        
        protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMRecipientCheckWorkflowState> = fromJson(json)
        
        /**
         * The branch order differs from the declaration order, but each of the seven names appears
         * once, so the order has no effect.
         */
        fun parse(s: String): CDMEnumValue<CDMRecipientCheckWorkflowState> = when (s) {
            "pendingResponse" -> RecognisedEnum(CDMRecipientCheckWorkflowState.PENDING_RESPONSE)
            "responseStarted" -> RecognisedEnum(CDMRecipientCheckWorkflowState.RESPONSE_STARTED)
            "reviewStarted" -> RecognisedEnum(CDMRecipientCheckWorkflowState.REVIEW_STARTED)
            "pendingAcknowledgement" -> RecognisedEnum(CDMRecipientCheckWorkflowState.PENDING_ACKNOWLEDGEMENT)
            "done" -> RecognisedEnum(CDMRecipientCheckWorkflowState.DONE)
            "pendingReview" -> RecognisedEnum(CDMRecipientCheckWorkflowState.PENDING_REVIEW)
            "cancelled" -> RecognisedEnum(CDMRecipientCheckWorkflowState.CANCELLED)
            else -> UnrecognisedEnum(CDMUnrecognisedEnum(s))
        }
    }
}
