/*
 * Maps the two JSON strings of a request type to enum constants and back. parse wraps any other
 * string in UnrecognisedEnum instead of failing, and fromJson reads the element as a string before
 * parsing it.
 */
package com.privario.cdm

/**
 * An Enum representing the Recipient Check Request Type
 */
enum class CDMRecipientCheckRequestType(
    val value: String
) : CDMToJsonPrimitive {
    ADULT("adult"),
    PAEDIATRIC("paediatric");

    override fun toJson() = value

    /**
     * Java serialisation writes a CDMSerialised holding the JSON string and the simple class name
     * in place of the constant.
     */
    override fun writeReplace(): Any = CDMSerialised(this.toJson(), CDMRecipientCheckRequestType::class.java.simpleName)

    companion object {
        fun fromJson(json: JsonElement): CDMEnumValue<CDMRecipientCheckRequestType> {
            return parse(json.tryGetAsString())
        }

        protected fun fromJsonStrict(json: JsonElement): CDMEnumValue<CDMRecipientCheckRequestType> {
            return this.fromJson(json)
        }

        /**
         * Parses a String value into a CDMEnumValue containing CDMRecipientCheckRequestType
         */
        fun parse(s: String): CDMEnumValue<CDMRecipientCheckRequestType> {
            // Matching is exact and case-sensitive, so "Adult" is unrecognised.
            return when (s) {
                "adult" -> RecognisedEnum(ADULT)
                "paediatric" -> RecognisedEnum(PAEDIATRIC)
                else -> UnrecognisedEnum(CDMUnrecognisedEnum(s))
            }
        }

        private const val serialVersionUID: Long = 1L
    }
}
