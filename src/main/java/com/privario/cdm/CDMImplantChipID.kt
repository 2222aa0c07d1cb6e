package com.privario.cdm

/**
 * The implant chip ID
 */
data class CDMImplantChipID(
        val rawString: String // the string used to create this value
) : CDMToJsonPrimitive {
    /** The value only if it is in a valid format */
    val value = rawString.takeIf(pattern::matches)

    /** Whether or not this value is a valid */
    val isValid = value != null

    /** Whether or not this value is NOT valid */
    val isInvalid = value == null

    /** Return the invalid value if it is NOT valid, otherwise this will be null */
    val invalidValue = if (value != null) null else rawString

    /**
     * Provides a function with the raw value only if it is [isInvalid] or the [value] if it is [isValid]
     * eg.
     * implantID.reduce(onInvalid = { "INVALID <value>".let(::print) }, onValid = { "VALID <value>".let(::print) })
     *
     * @param onInvalid the function to call if the value is NOT valid
     * @param onValid the function to call if the value IS valid
     * @return the value produced from the given function used
     */
    fun <T> reduce(onInvalid: (invalidValue: String) -> T, onValid: (value: String) -> T): T =
            if (value == null) onInvalid(rawString) else onValid(value)

    /**
     * Either way the raw string is kept, so "0A1B2C3D" (uppercase) gives isInvalid true, while
     * "0a1b2c3d" is valid.
     */
    companion object {
        /**
         * Parse the JSON into a [CDMImplantChipID]
         *
         * @param json the string to be converted to a [CDMImplantChipID]
         * @return the [CDMImplantChipID] parsed
         */
        protected fun fromJsonStrict(json: Any) = fromJson(json)

        // A string failing the pattern is still accepted. It is kept as rawString with value null,
        // so an invalid ID survives a parse and write round trip.
        fun fromJson(json: Any) = CDMImplantChipID(json.tryGetAsString())

        /**
         * The regex pattern used for validating the string represents an implant chip ID
         * Allowable format is exactly 8 lowercase hexadecimal characters
         */
        val pattern = Regex("^[0-9a-f]{8}$")

        private const val serialVersionUID = 1L
    }

    /**
     * Java serialisation stores the JSON string with the type name instead of this object.
     */
    override fun writeReplace(): Any = CDMSerialised(toJson(), "CDMImplantChipID")

    /**
     * Writes rawString, not value, so an invalid ID is written back exactly as it was read.
     */
    override fun toJson(): String = rawString
}
