/*
 * Maps each gender to its lowercase JSON string and back; parsing wraps the result so that unknown
 * strings are kept rather than rejected, and serialization replaces the enum constant with a
 * CDMSerialised holding its JSON string.
 */
package com.privario.cdm

public enum class CDMGender(public val value: String) : CDMToJsonPrimitive {

    MALE("male"),
    FEMALE("female"),
    UNSPECIFIED("unspecified");

    override fun writeReplace(): Any {
        return CDMSerialised(toJson(), "CDMGender")
    }

    override fun toJson(): String {
        return value;
    }

    public companion object {
        private const val serialVersionUID = 1L

        public fun fromJson(json: Any?): CDMEnumValue<CDMGender> {
            // Parsing goes through parse, so matching is exact and case-sensitive.
            return parse(json.tryGetAsString())
        }

        @Suppress("unused")
        protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMGender> {
            return fromJson(json)
        }

        /**
         * Example: "female" yields RecognisedEnum(FEMALE), while "Female" yields UnrecognisedEnum
         * holding "Female".
         */
        public fun parse(s: String): CDMEnumValue<CDMGender> {
            return when(s) {
                CDMGender.MALE.value -> RecognisedEnum(CDMGender.MALE)
                CDMGender.FEMALE.value -> RecognisedEnum(CDMGender.FEMALE)
                CDMGender.UNSPECIFIED.value -> RecognisedEnum(CDMGender.UNSPECIFIED)
                else -> UnrecognisedEnum(CDMUnrecognisedEnum(s))
            }
        }
    }

}
