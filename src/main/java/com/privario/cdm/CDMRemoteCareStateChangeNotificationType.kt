/*
 * Lists the three notification choices, each written to JSON as its value string. parse maps a
 * known string to RecognisedEnum and any other string to UnrecognisedEnum, which keeps the text.
 */
package com.privario.cdm

enum class CDMRemoteCareStateChangeNotificationType(val value: String): CDMToJsonPrimitive {
    

    DISABLED(value = "disabled"),
    FOR_CLINIC(value = "forClinic"),
    FOR_CLINICIAN_ONLY(value = "forClinicianOnly");

    /**
     * Serialises as the plain value string tagged with the type name.
     */
    override fun writeReplace(): Any =
        CDMSerialised(
            toJson(),
            "CDMRemoteCareStateChangeNotificationType"
        )

    override fun toJson(): String = value

    companion object {
        private const val serialVersionUID = 1L

        fun fromJson(json: Any?): CDMEnumValue<CDMRemoteCareStateChangeNotificationType> {
            // The input is first read as a string through tryGetAsString, then matched by parse.
            return parse(json.tryGetAsString())
        }

        protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMRemoteCareStateChangeNotificationType> {
            return fromJson(json)
        }

        fun parse(s: String): CDMEnumValue<CDMRemoteCareStateChangeNotificationType> {
            // Matching is exact and case-sensitive, so "ForClinic" or "" becomes UnrecognisedEnum.
            return when(s) {
                "disabled" -> RecognisedEnum(DISABLED)
                "forClinic" -> RecognisedEnum(FOR_CLINIC)
                "forClinicianOnly" -> RecognisedEnum(FOR_CLINICIAN_ONLY)
                
                else -> UnrecognisedEnum(CDMUnrecognisedEnum(s))
            }
        }
    }
}
