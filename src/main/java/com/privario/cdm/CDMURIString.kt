/*
 * Holds a raw string checked at construction against a URI-splitting pattern and offers the same
 * value, flags and reduce branching as the other checked string types. toJson and serialisation
 * keep the raw text either way.
 */
package com.privario.cdm

data class CDMURIString(val rawString: String) : CDMToJsonPrimitive {

    public val value: String? = rawString.takeIf { pattern.matches(it) }

    public val isValid: Boolean = value != null

    public val isInvalid: Boolean = value == null

    public val invalidValue: String? = if (value != null) null else rawString

    public inline fun <T> reduce(onInvalid: (String) -> T, onValid: (String) -> T): T =
            if (value == null) onInvalid(rawString) else onValid(value)

    override fun toJson(): String = rawString

    public companion object {
        // Splits a URI reference into scheme, authority, path, query and fragment
        public val pattern: Regex =
                Regex("^(([^:/?#]+):)?(//([^/?#]*))?([^?#]*)(\\?([^#]*))?(#(.*))?")

        public fun fromJson(json: Any): CDMURIString = CDMURIString(json.tryGetAsString())

        protected fun fromJsonStrict(json: Any): CDMURIString = fromJson(json)

        @JvmStatic
        private final val serialVersionUID = 1L
    }

    override fun writeReplace(): Any = CDMSerialised(toJson(), "CDMURIString")
}
