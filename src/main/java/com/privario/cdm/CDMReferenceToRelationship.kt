/*
 * Wraps a reference to a relationship exactly as it came from JSON and checks it against a pattern
 * of two UUID-shaped, lowercase-hex ids joined by an underscore. Strings that fail the check are
 * still kept, and toJson returns the raw text regardless.
 */
package com.privario.cdm

data class CDMReferenceToRelationship(
    val rawString: String
) : CDMToJsonPrimitive {

    companion object {
        /**
         * The underscore separator is what tells this pattern apart from the owned-entity one,
         * which uses a dot. The pattern accepts lowercase hex only.
         */
        val pattern = "^[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}_[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}\$".toRegex()

        fun fromJson(json: Any?) = CDMReferenceToRelationship(
            json.tryGetAsString()
        )

        protected fun fromJsonStrict(json: Any?) =
            fromJson(json)

        private const val serialVersionUID = 1L
    }

    /**
     * This is non-null only on a full match, and it drives isValid, isInvalid and invalidValue.
     */
    val value = rawString.takeIf(pattern::matches)
    val isValid = value != null
    val isInvalid = value == null
    val invalidValue = if (value != null) null else rawString

    /**
     * Callers handle both cases in one expression: onInvalid receives the raw string, and onValid
     * receives the matched value.
     */
    fun <T> reduce(
        onInvalid: (String) -> T,
        onValid: (String) -> T
    ): T = if (value == null) onInvalid(rawString) else onValid(value)

    override fun writeReplace(): Any =
        CDMSerialised(toJson(), "CDMReferenceToRelationship")

    /**
     * Invalid text is written back exactly as it was read.
     */
    override fun toJson() = rawString
}
