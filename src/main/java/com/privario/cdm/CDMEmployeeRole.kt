/*
 * Defines the fixed set of employee roles and converts each one to and from its JSON string.
 */
package com.privario.cdm

import com.privario.cdm.annotation.Json

enum class CDMEmployeeRole(val value: String) : CDMToJsonPrimitive {

    @Json("audiologist")
    AUDIOLOGIST("audiologist"),
    @Json("surgeon")
    SURGEON("surgeon"),
    @Json("admin")
    ADMIN("admin"),
    @Json("speechTherapist")
    SPEECH_THERAPIST("speechTherapist"),
    @Json("acoustician")
    ACOUSTICIAN("acoustician");

    companion object {

        fun fromJson(json: Any?)
                : CDMEnumValue<CDMEmployeeRole>
                = parse(tryGetAsString(json))

        protected fun fromJsonStrict(json: Any?)
                : CDMEnumValue<CDMEmployeeRole>
                = fromJson(json)

        /**
         * Matching is exact and case-sensitive. Any other string, such as "Admin", becomes an
         * UnrecognisedEnum that keeps the raw text instead of failing.
         */
        fun parse(s: String)
                : CDMEnumValue<CDMEmployeeRole>
                = when (s) {
            "audiologist" -> RecognisedEnum(AUDIOLOGIST)
            "surgeon" -> RecognisedEnum(SURGEON)
            "admin" -> RecognisedEnum(ADMIN)
            "speechTherapist" -> RecognisedEnum(SPEECH_THERAPIST)
            "acoustician" -> RecognisedEnum(ACOUSTICIAN)
            else -> UnrecognisedEnum(CDMUnrecognisedEnum(s))
        }

        private const val serialVersionUID = 1L
    }

    /**
     * Writes the same string that parse accepts, so toJson followed by parse returns the same
     * constant.
     */
    override fun toJson(): String
            = value

    /**
     * Java serialisation stores the JSON string, tagged with the type name, in place of the enum
     * object.
     */
    override fun writeReplace(): Any
            = CDMSerialised(this.toJson(), "CDMEmployeeRole")
}
