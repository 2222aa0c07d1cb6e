/*
 * Represents one trial of a threshold measurement as an immutable value that converts itself to a
 * JSON-style map. toJson builds that map under the Key constants, and writeReplace sends Java
 * serialisation through the same map by storing its raw JSON text with the class name in a
 * CDMSerialised. equals and hashCode cover the three properties and the schema. Parsing back from
 * a map is done by the companion extensions in CDMAudiogramThresholdTrialKt.
 */
package com.privario.cdm

/**
 * A single trial of an audiogram threshold measurement.
 *
 * @property probeLoudness The loudness of the probe.
 * @property response The psychoacoustic response.
 * @property responseDateTime The date/time that the response was recorded.
 */
public open class CDMAudiogramThresholdTrial(
    public val probeLoudness: Int? = null,
    public val response: CDMEnumValue<out CDMPsychoacousticResponse>? = null,
    public val responseDateTime: CDMDateTime? = null
) : CDMTypedEntity() {

    /**
     * The JSON keys used by a [CDMAudiogramThresholdTrial]
     */
    public object Key {
        public const val PROBE_LOUDNESS: String = "probeLoudness"
        public const val RESPONSE: String = "response"
        public const val RESPONSE_DATE_TIME: String = "responseDateTime"
        public const val SCHEMA: String = "schema"
    }

    /**
     * schema takes part in equals and hashCode, so a subclass that overrides it is never equal to
     * a trial with the default SCHEMA.
     */
    public override val schema: CDMSchemaFor<CDMAudiogramThresholdTrial> = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass instead of using `is` keeps equals symmetric for this open class,
        // because a subclass instance never equals a base instance.
        if (javaClass != other?.javaClass) return false
        other as CDMAudiogramThresholdTrial
        return probeLoudness == other.probeLoudness
            && response == other.response
            && responseDateTime == other.responseDateTime
            && schema == other.schema
    }

    override fun hashCode(): Int {
        // Null fields add 0, so a trial with all three properties null hashes to exactly
        // schema.hashCode(): 0, 0, 0, then 31*0 + schema.hashCode().
        var result = 0
        result = 31 * result + (probeLoudness?.hashCode() ?: 0)
        result = 31 * result + (response?.hashCode() ?: 0)
        result = 31 * result + (responseDateTime?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    public override fun toJson(): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()
        // Null properties are still written, as keys with null values, not left out of the map.
        map[Key.PROBE_LOUDNESS] = probeLoudness
        // reduce takes one lambda for each case of the enum value, and both call toJson, so the
        // map gets an entry whether the value was recognised or not.
        map[Key.RESPONSE] = response?.reduce({ it.toJson() }, { it.toJson() })
        map[Key.RESPONSE_DATE_TIME] = responseDateTime?.toJson()
        map[Key.SCHEMA] = schema.toJson()
        return map
    }

    public override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMAudiogramThresholdTrial")

    public companion object {
        private const val serialVersionUID: Long = 1L

        /**
         * The schema associated with this class
         */
        public val SCHEMA: CDMSchemaFor<CDMAudiogramThresholdTrial> =
            CDMSchemaFor("Privario", "Audiogram Threshold Trial", "1.0")
    }
}
