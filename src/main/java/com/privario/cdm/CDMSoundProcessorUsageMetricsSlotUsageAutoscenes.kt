package com.privario.cdm

import kotlin.UInt

/**
 * Object representing the percentage of time which can be attributed to specific autoscenes
 */
class CDMSoundProcessorUsageMetricsSlotUsageAutoscenes(
    /**
     * Percentage of time in Music autoscene
     */
    val music: UInt? = null,

    /**
     * Percentage of time in Wind autoscene
     */
    val wind: UInt? = null,

    /**
     * Percentage of time in Speech In Noise autoscene
     */
    val speechInNoise: UInt? = null,

    /**
     * Percentage of time in Speech autoscene
     */
    val speech: UInt? = null,

    /**
     * Percentage of time in Quiet autoscene
     */
    val quiet: UInt? = null,

    /**
     * Percentage of time in Noise autoscene
     */
    val noise: UInt? = null
) : CDMEntity() {

    /**
     * JSON field names shared by toJson and the strict parser. Changing one breaks reading of data
     * written with the old name.
     */
    object Key {
        /**
         * Percentage of time in Music autoscene
         */
        const val MUSIC = "music"

        /**
         * Percentage of time in Wind autoscene
         */
        const val WIND = "wind"

        /**
         * Percentage of time in Speech In Noise autoscene
         */
        const val SPEECH_IN_NOISE = "speechInNoise"

        /**
         * Percentage of time in Speech autoscene
         */
        const val SPEECH = "speech"

        /**
         * Percentage of time in Quiet autoscene
         */
        const val QUIET = "quiet"

        /**
         * Percentage of time in Noise autoscene
         */
        const val NOISE = "noise"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The runtime classes must match exactly, so a subclass instance is never equal to this
        // one.
        if (javaClass != (other?.javaClass)) return false

        other as CDMSoundProcessorUsageMetricsSlotUsageAutoscenes

        if (this.music != other.music) return false
        if (this.wind != other.wind) return false
        if (this.speechInNoise != other.speechInNoise) return false
        if (this.speech != other.speech) return false
        if (this.quiet != other.quiet) return false
        if (this.noise != other.noise) return false

        return true
    }

    override fun hashCode(): Int {
        var result = 0
        // A null field hashes as 0, which keeps this consistent with equals, where two nulls
        // compare equal.
        result = 31 * result + music.hashCode()
        result = 31 * result + wind.hashCode()
        result = 31 * result + speechInNoise.hashCode()
        result = 31 * result + speech.hashCode()
        result = 31 * result + quiet.hashCode()
        result = 31 * result + noise.hashCode()
        return result
    }

    /**
     * Every key is always written, so an unset field appears with a null value rather than being
     * left out.
     */
    override fun toJson(): Map<String, Any?> =
        mutableMapOf<String, Any?>().apply {
            // Widening to Long keeps the full UInt range non-negative in JSON, up to 4294967295.
            put(Key.MUSIC, music?.toLong())
            put(Key.WIND, wind?.toLong())
            put(Key.SPEECH_IN_NOISE, speechInNoise?.toLong())
            put(Key.SPEECH, speech?.toLong())
            put(Key.QUIET, quiet?.toLong())
            put(Key.NOISE, noise?.toLong())
        }

    /**
     * Java serialization stores the JSON text and this literal type name in place of the fields.
     * The name does not follow a class rename.
     */
    override fun writeReplace(): Any =
        CDMSerialised(
            toJson().toRawJson().toRawString(),
            "CDMSoundProcessorUsageMetricsSlotUsageAutoscenes"
        )

    companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsSlotUsageAutoscenes = fromJsonStrict(json)

        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsSlotUsageAutoscenes = CDMSoundProcessorUsageMetricsSlotUsageAutoscenesFromJsonStrict(json)

        private const val serialVersionUID: Long = 1L
    }
}
