package com.privario.cdm

/**
 * The Implant ID which is a 4 or 6 or 7 digit number
 */
data class CDMImplantID(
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
     * The pattern accepts exactly 4, 6 or 7 ASCII digits. Leading zeros count, so "0000" is valid.
     */
    companion object {
        /**
         * Creates a [CDMImplantID] from the JSON value
         *
         * @param json an object that has a string
         * @return the [CDMImplantID] created from the given object
         */
        protected fun fromJsonStrict(json: Any) = fromJson(json)

        // No rejection here either: "12345" (5 digits) parses but isInvalid, while "1234" and
        // "1234567" are valid.
        fun fromJson(json: Any) = CDMImplantID(json.tryGetAsString())

        /**
         * The regex used to validate the implant ID
         * The format is:
         * 4-digit   : 0000-9999
         * or
         * 6-digit   : 000000-999999
         * or
         * 7-digit   : 0000000-9999999
         */
        val pattern = Regex("^[0-9]{4}\$|^[0-9]{6,7}\$")

        private const val serialVersionUID = 1L
    }

    /**
     * Serialised form is the JSON string plus the type name, not the object's fields.
     */
    override fun writeReplace(): Any = CDMSerialised(toJson(), "CDMImplantID")

    /**
     * rawString is written even when invalid, so the value survives unchanged through JSON.
     */
    override fun toJson(): String = rawString
}
