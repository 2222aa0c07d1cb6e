package com.privario.cdm

/**
 * Represents a date and time in the format specified by the CDM JSON API
 *
 * @property rawString String representation.
 */
data class CDMDateTime(
    /**
     * The raw string in the schema specific format.
     */
    val rawString: String
) : CDMToJsonPrimitive {

    /**
     * The contained string value if any
     */
    val value: String? = rawString

    /**
     * @see CDMValue.isValid
     */
    val isValid: Boolean = rawString != null

    /**
     * @see CDMValue.isInvalid
     */
    val isInvalid: Boolean = rawString == null

    /**
     * @see CDMValue.invalidValue
     */
    val invalidValue: String? = if (rawString != null) null else rawString

    companion object {

        /**
         * @see CDMFromJson.fromJson
         */
        fun fromJson(json: Any): CDMDateTime {
            // Wraps whatever string the JSON yields; its format is not checked here.
            return CDMDateTime(
                json.tryGetAsString()
            )
        }

        /**
         * @see CDMFromJson.fromJsonStrict
         */
        protected fun fromJsonStrict(json: Any): CDMDateTime {
            // Strict parsing adds no checks here and behaves exactly like fromJson.
            return fromJson(json)
        }

        /**
         * Keep fixed so serialised instances stay readable across builds.
         */
        private const val serialVersionUID = 1L
    }

    /**
     * @see [CDMValue.reduce]
     */
    fun <T> reduce(onInvalid: (String) -> T, onValid: (String) -> T): T {
        return if (value != null) {
            onValid(value)
        } else {
            onInvalid(rawString)
        }
    }

    /**
     * Facility to support serialisation
     */
    override fun writeReplace():
        Any = CDMSerialised(this.toJson(), "CDMDateTime")

    /**
     * @see CDMToJson.toJson
     */
    override fun toJson(): String {
        // Serialises as the raw string unchanged, with no reformatting.
        return rawString
    }
}
