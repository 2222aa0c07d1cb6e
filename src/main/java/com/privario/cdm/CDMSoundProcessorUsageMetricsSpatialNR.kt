package com.privario.cdm

/**
 * Sound processor spatial NR statistics.
 *
 * @property music Sound processor spatial NR [CDMSoundProcessorUsageMetricsSpatialNRMatrix] for music.
 * @property wind Sound processor spatial NR [CDMSoundProcessorUsageMetricsSpatialNRMatrix] for wind.
 * @property auxiliary Sound processor spatial NR [CDMSoundProcessorUsageMetricsSpatialNRMatrix] for auxiliary.
 * @property speechInNoise Sound processor spatial NR [CDMSoundProcessorUsageMetricsSpatialNRMatrix]
 * for speech in noise.
 * @property speech Sound processor spatial NR [CDMSoundProcessorUsageMetricsSpatialNRMatrix] for speech.
 * @property quiet Sound processor spatial NR [CDMSoundProcessorUsageMetricsSpatialNRMatrix] for quiet.
 * @property noise Sound processor spatial NR [CDMSoundProcessorUsageMetricsSpatialNRMatrix] for noise.
 */
open class CDMSoundProcessorUsageMetricsSpatialNR(
    val music: CDMSoundProcessorUsageMetricsSpatialNRMatrix? = null,
    val wind: CDMSoundProcessorUsageMetricsSpatialNRMatrix? = null,
    val auxiliary: CDMSoundProcessorUsageMetricsSpatialNRMatrix? = null,
    val speechInNoise: CDMSoundProcessorUsageMetricsSpatialNRMatrix? = null,
    val speech: CDMSoundProcessorUsageMetricsSpatialNRMatrix? = null,
    val quiet: CDMSoundProcessorUsageMetricsSpatialNRMatrix? = null,
    val noise: CDMSoundProcessorUsageMetricsSpatialNRMatrix? = null,
) : CDMEntity() {

    companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsSpatialNR = fromJsonStrict(json)

        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsSpatialNR = CDMSoundProcessorUsageMetricsSpatialNRParser(json)

        private const val serialVersionUID: Long = 1L
    }

    /**
     * Keys for [CDMSoundProcessorUsageMetricsSpatialNR].
     */
    object Key {
        /**
         * Sound processor spatial NR [CDMSoundProcessorUsageMetricsSpatialNRMatrix] for music.
         */
        const val MUSIC: String = "music"

        /**
         * Sound processor spatial NR [CDMSoundProcessorUsageMetricsSpatialNRMatrix] for wind.
         */
        const val WIND: String = "wind"

        /**
         * Sound processor spatial NR [CDMSoundProcessorUsageMetricsSpatialNRMatrix] for auxiliary.
         */
        const val AUXILIARY: String = "auxiliary"

        /**
         * Sound processor spatial NR [CDMSoundProcessorUsageMetricsSpatialNRMatrix] for speech in noise.
         */
        const val SPEECH_IN_NOISE: String = "speechInNoise"

        /**
         * Sound processor spatial NR [CDMSoundProcessorUsageMetricsSpatialNRMatrix] for speech.
         */
        const val SPEECH: String = "speech"

        /**
         * Sound processor spatial NR [CDMSoundProcessorUsageMetricsSpatialNRMatrix] for quiet.
         */
        const val QUIET: String = "quiet"

        /**
         * Sound processor spatial NR [CDMSoundProcessorUsageMetricsSpatialNRMatrix] for noise.
         */
        const val NOISE: String = "noise"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means an instance of a subclass of this open class never equals a
        // base instance, even when all seven matrices match.
        if (javaClass != other?.javaClass) return false
        other as CDMSoundProcessorUsageMetricsSpatialNR
        return !(music != other.music
            || wind != other.wind
            || auxiliary != other.auxiliary
            || speechInNoise != other.speechInNoise
            || speech != other.speech
            || quiet != other.quiet
            || noise != other.noise)
    }

    /**
     * Uses the same seven fields as equals, so equal instances hash equally. A null field counts
     * as 0. With only noise set to hash h, the result is h. With only music set, the result is h
     * times 31^6, which is 887503681, and may overflow.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (music?.hashCode() ?: 0)
        result = 31 * result + (wind?.hashCode() ?: 0)
        result = 31 * result + (auxiliary?.hashCode() ?: 0)
        result = 31 * result + (speechInNoise?.hashCode() ?: 0)
        result = 31 * result + (speech?.hashCode() ?: 0)
        result = 31 * result + (quiet?.hashCode() ?: 0)
        result = 31 * result + (noise?.hashCode() ?: 0)
        return result
    }

    /**
     * Every key is always present. A null matrix is written as a null value even though the
     * declared value type is non-null, so callers reading the map can still meet nulls.
     */
    override fun toJson(): Map<String, Any?> {
        val result = mutableMapOf<String, Any?>()
        result[Key.MUSIC] = music?.toJson()
        result[Key.WIND] = wind?.toJson()
        result[Key.AUXILIARY] = auxiliary?.toJson()
        result[Key.SPEECH_IN_NOISE] = speechInNoise?.toJson()
        result[Key.SPEECH] = speech?.toJson()
        result[Key.QUIET] = quiet?.toJson()
        result[Key.NOISE] = noise?.toJson()
        @Suppress("Unchecked_Cast")
        return result as Map<String, Any?>
    }

    /**
     * Java serialisation stores the JSON text and this class name instead of the fields. A field
     * left out of toJson is therefore also lost when serialising.
     */
    override fun writeReplace(): Any {
        return CDMSerialised(toJson().toRawJson().toRawString(),
            "CDMSoundProcessorUsageMetricsSpatialNR")
    }
}
