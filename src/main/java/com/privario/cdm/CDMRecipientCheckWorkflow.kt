/*
 * Maps recipient-check workflow kinds to and from their lowercase wire strings, and serialises
 * each constant as a CDMSerialised wrapper holding that string.
 */
package com.privario.cdm

enum class CDMRecipientCheckWorkflow : CDMToJsonPrimitive {
    BASELINE,
    REGULAR;

    override fun writeReplace(): Any {
        return CDMSerialised(toJson(), "CDMRecipientCheckWorkflow")
    }

    override fun toJson() = value
    val value: String get() = when (this) {
        BASELINE -> "baseline"
        REGULAR -> "regular"
    }
    
    companion object {
        private const val serialVersionUID = 1L
        fun fromJson(json: Any?): CDMEnumValue<CDMRecipientCheckWorkflow> = parse(json.tryGetAsString())
        
        protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMRecipientCheckWorkflow> = fromJson(json)
        
        /**
         * Matching is exact and case-sensitive. Any other string, such as "Baseline", becomes an
         * UnrecognisedEnum that keeps the text instead of failing.
         */
        fun parse(s: String): CDMEnumValue<CDMRecipientCheckWorkflow> = when (s) {
            "baseline" -> RecognisedEnum(CDMRecipientCheckWorkflow.BASELINE)
            "regular" -> RecognisedEnum(CDMRecipientCheckWorkflow.REGULAR)
            else -> UnrecognisedEnum(CDMUnrecognisedEnum(s))
        }
    }
}
