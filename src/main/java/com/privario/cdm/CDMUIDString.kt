/*
 * Wraps a raw JSON string and checks it once, at construction, against a pattern of lowercase hex
 * groups sized 8-4-4-4-12, so uppercase hex fails. Callers branch on the result through value, the
 * two flags or reduce, while toJson and serialisation always keep the raw text, valid or not.
 */
package com.privario.cdm

/**
 * Data-class equality and hashing use rawString only.
 */
data class CDMUIDString(val rawString: String) : CDMToJsonPrimitive {

    public val value: String? = rawString.takeIf { pattern.matches(it) }

    public val isValid: Boolean = value != null

    public val isInvalid: Boolean = value == null

    public val invalidValue: String? = if (value != null) null else rawString

    public inline fun <T> reduce(onInvalid: (String) -> T, onValid: (String) -> T): T =
            if (value == null) onInvalid(rawString) else onValid(value)


    override fun toJson(): String = rawString

    public companion object {
        public val pattern: Regex =
                Regex("^[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}$")

        public fun fromJson(json: Any?): CDMUIDString = CDMUIDString(json.tryGetAsString())

        protected fun fromJsonStrict(json: Any?): CDMUIDString = fromJson(json)

        @JvmStatic
        private final val serialVersionUID = 1L
    }

    override fun writeReplace(): Any = CDMSerialised(toJson(), "CDMUIDString")
}
