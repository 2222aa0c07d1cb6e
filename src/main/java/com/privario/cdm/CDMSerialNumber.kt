/*
 * Wraps a serial number string and keeps it even when it does not match the pattern. Validity is
 * worked out once, at construction.
 */
package com.privario.cdm

/**
 * A semantic value that represents a serial number. These are currently 6 or 13 digits long.
 */
data class CDMSerialNumber(
    val rawString: String
) : CDMToJsonPrimitive {

    companion object {
        private const val serialVersionUID = 1L

        /**
         * Either branch needs exactly 6 or exactly 13 digits, so "12345" is invalid and "123456"
         * is valid.
         */
        val pattern = "^[0-9]{6}$|^[0-9]{13}\$".toRegex()

        fun fromJson(json: Any): CDMSerialNumber =
            CDMSerialNumber(json.tryGetAsString())

        protected fun fromJsonStrict(json: Any): CDMSerialNumber =
            fromJson(json)
    }

    val value: String? = if (pattern.matches(rawString)) rawString else null
    val isValid = value != null
    val isInvalid = value == null
    val invalidValue = rawString.takeIf { !isValid }

    /**
     * onValid receives the checked value and onInvalid receives the raw string.
     */
    inline fun <T> reduce(onInvalid: (String) -> T, onValid: (String) -> T): T {
        val value = this.value
        return if (value == null) onInvalid(rawString) else onValid(value)
    }


    override fun writeReplace(): Any = CDMSerialised(toJson(), "CDMSerialNumber")

    /**
     * The raw string is written even when it is invalid, so invalid input survives a round trip.
     */
    override fun toJson(): String = rawString
}
