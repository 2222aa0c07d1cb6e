/*
 * Holds a duration as its raw JSON string without parsing it. fromJson reads the JSON value as a
 * string, and toJson writes back the same text, so a round trip keeps the value exactly as
 * received.
 */
package com.privario.cdm

/**
 * CDM type
 */
data class CDMDuration(val rawString: String) : CDMToJsonPrimitive {
    val value: String?
        get() = rawString

    val isValid: Boolean
        get() = rawString != null

    val isInvalid: Boolean
        get() = rawString == null

    val invalidValue: String?
        get() = if (rawString == null) {
            rawString
        } else {
            null
        }

    /**
     * Picks a callback by whether value is null. Since value returns rawString, onValid receives
     * that same string.
     */
    fun <T> reduce(
        onInvalid: (String) -> T,
        onValid: (String) -> T
    ): T = value.let { nullableValue ->
        return if (nullableValue == null) {
            onInvalid(rawString)
        } else {
            onValid(nullableValue)
        }
    }

    override fun writeReplace(): Any = CDMSerialised(toJson(), "CDMDuration")

    override fun toJson(): String = rawString

    companion object {
        private const val serialVersionUID = 1L

        fun fromJson(json: Any): CDMDuration = CDMDuration(json.tryGetAsString())

        protected fun fromJsonStrict(json: Any): CDMDuration = fromJson(json)
    }
}
