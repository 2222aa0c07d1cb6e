package com.privario.cdm

/**
 * The value strings are the json form. Renaming a constant leaves the data unchanged, but editing
 * a value changes both what is written and what parses.
 */
enum class CDMDataChannelPullCategory(val value: String) : CDMToJsonPrimitive
{
    /**
     * All data
     */
    ALL("all"),
    /**
     * Account Management
     */
    ACCOUNT_MANAGEMENT("accountManagement"),
    /**
     * Clinical Instructions / Clinical Messaging
     */
    CLINICAL_INSTRUCTION("clinicalInstruction"),
    /**
     * Public data
     */
    PUBLIC("public"),
    /**
     * Remote Care Programs
     */
    REMOTE_CARE_PROGRAM("remoteCareProgram"),
    /**
     * Feature and Config Data
     */
    FEATURE_CONFIG_DATA("featureConfigData"),
    /**
     * Country Data
     */
    COUNTRY_DATA("countryData");

    /**
     * Replaces `this` during serialisation with a [CDMSerialised] holding the json value of `this`.
     */
    override fun writeReplace(): Any {
        // This serialises as the json string rather than the ordinal, so reordering constants does
        // not affect stored data.
        return CDMSerialised(toJson(), "CDMDataChannelPullCategory")
    }

    /**
     * Json representation of the value.
     */
    override fun toJson(): String {
        return value
    }


    companion object {
        /**
        * Serialisation version.
        */
        private const val serialVersionUID = 1L

        /**
        * Parses a json String.
        *
        * @param json the json value to parse
        * @return the parsed value as a [CDMEnumValue] to cater for potentially unrecognised data.
        */
        fun fromJson(json: Any?): CDMEnumValue<CDMDataChannelPullCategory> {
            return tryGetAsString(json).let { CDMDataChannelPullCategory.parse(it) }
        }

        /**
         * Parses a json String. Enums carry no schema, so this is the same as [fromJson].
         *
         * @param json the json value to parse
         * @return the parsed value as a [CDMEnumValue] to cater for potentially unrecognised data.
         */
        protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMDataChannelPullCategory> {
            return fromJson(json)
        }

        /**
        * Parses [s] for a corresponding value from this enum.
        *
        * Values that are not part of this enum are returned as an [UnrecognisedEnum].
        * @param s the enum value as a String to be parsed to the enum
        * @return the enum value
        */
        fun parse(s: String): CDMEnumValue<CDMDataChannelPullCategory> =
            when (s) {
                // Matching is exact and case-sensitive, so "All" does not match ALL. Unknown
                // strings are kept as UnrecognisedEnum rather than failing. A new constant needs
                // its own branch here, or it will parse as unrecognised.
                ALL.value -> RecognisedEnum(ALL)
                ACCOUNT_MANAGEMENT.value -> RecognisedEnum(ACCOUNT_MANAGEMENT)
                CLINICAL_INSTRUCTION.value -> RecognisedEnum(CLINICAL_INSTRUCTION)
                PUBLIC.value -> RecognisedEnum(PUBLIC)
                REMOTE_CARE_PROGRAM.value -> RecognisedEnum(REMOTE_CARE_PROGRAM)
                FEATURE_CONFIG_DATA.value -> RecognisedEnum(FEATURE_CONFIG_DATA)
                COUNTRY_DATA.value -> RecognisedEnum(COUNTRY_DATA)
                else -> UnrecognisedEnum(CDMUnrecognisedEnum(s))
            }
    }
}
