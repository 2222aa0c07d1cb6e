/*
 * Defines the three participant roles, each paired with the string used in JSON. Incoming strings
 * map to a `RecognisedEnum`, and any other string is kept as an `UnrecognisedEnum`.
 */
package com.privario.cdm

enum class CDMRecipientCheckConversationParticipantRole(val value: String) : CDMToJsonPrimitive {
    CLINICIAN("clinician"),
    RECIPIENT("recipient"),
    CARER("carer");

    override fun toJson(): String = this.value

    companion object {
        protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMRecipientCheckConversationParticipantRole> = fromJson(json)

        /**
         * Matching in `parse` is exact and case-sensitive, so `"Clinician"` becomes an
         * `UnrecognisedEnum`.
         */
        fun fromJson(json: Any?): CDMEnumValue<CDMRecipientCheckConversationParticipantRole> = parse(json.tryGetAsString())

        fun parse(s: String): CDMEnumValue<CDMRecipientCheckConversationParticipantRole> =
            when (s) {
                "clinician" -> RecognisedEnum(CDMRecipientCheckConversationParticipantRole.CLINICIAN)
                "recipient" -> RecognisedEnum(CDMRecipientCheckConversationParticipantRole.RECIPIENT)
                "carer" -> RecognisedEnum(CDMRecipientCheckConversationParticipantRole.CARER)
                else -> UnrecognisedEnum(CDMUnrecognisedEnum(s))
            }

        private const val serialVersionUID: Long = 1
    }

    /**
     * Serialisation stores the JSON string and the type name instead of the constant itself.
     */
    override fun writeReplace(): Any = CDMSerialised(this.toJson(), "CDMRecipientCheckConversationParticipantRole")

}
