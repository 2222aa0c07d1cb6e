/*
 * Holds two optional unsigned counters, cleanSpeech and inNoise, and round-trips them through a
 * JSON-style map in the same way as the other usage-metric types, with parsing handed to
 * CDMSoundProcessorUsageMetricsVocalisationEnvironmentFromJsonStrict.
 */
package com.privario.cdm

open class CDMSoundProcessorUsageMetricsVocalisationEnvironment(
    val cleanSpeech: UInt? = null,
    val inNoise: UInt? = null,
) : CDMEntity() {
    object Key {
        const val CLEAN_SPEECH = "cleanSpeech"
        const val IN_NOISE = "inNoise"
    }

    companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsVocalisationEnvironment = fromJsonStrict(json)

        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsVocalisationEnvironment = CDMSoundProcessorUsageMetricsVocalisationEnvironmentFromJsonStrict(json)

        private const val serialVersionUID = 1L
    }

    /**
     * Serialises through the toJson map, so both counters reach the stored text as Long values or
     * nulls.
     */
    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMSoundProcessorUsageMetricsVocalisationEnvironment")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requiring the same runtime class keeps equals symmetric between this open class and any
        // subclass.
        if (javaClass != other?.javaClass) return false

        other as CDMSoundProcessorUsageMetricsVocalisationEnvironment

        if (cleanSpeech != other.cleanSpeech) return false
        if (inNoise != other.inNoise) return false

        return true
    }

    override fun hashCode(): Int {
        // A null counter adds 0; with both null the hash is 0, and with cleanSpeech null the
        // result is just the hash of inNoise.
        var result = cleanSpeech?.hashCode() ?: 0
        result = 31 * result + (inNoise?.hashCode() ?: 0)
        return result
    }
    override fun toJson(): Map<String, Any?> {
        val json = mutableMapOf<String, Any?>()

        // Unsigned values are widened to Long so they keep their unsigned value
        json[Key.CLEAN_SPEECH] = cleanSpeech?.toLong()
        json[Key.IN_NOISE] = inNoise?.toLong()

        return json
    }
}
