package com.privario.cdm

/**
 * Contains the total number of times each program was selected per scene.
 */
public open class CDMSoundProcessorUsageMetricsProgramChangesPerScene(
    /**
     * The total number of times this program was selected when the scene was music.
     */
    public val music: CDMSoundProcessorUsageMetricsSlotCounters? = null,

    /**
     * The total number of times this program was selected when the scene was wind.
     */
    public val wind: CDMSoundProcessorUsageMetricsSlotCounters? = null,

    /**
     * The total number of times this program was selected when the scene was speech in noise.
     */
    public val speechInNoise: CDMSoundProcessorUsageMetricsSlotCounters? = null,

    /**
     * The total number of times this program was selected when the scene was speech.
     */
    public val speech: CDMSoundProcessorUsageMetricsSlotCounters? = null,

    /**
     * The total number of times this program was selected when the scene was quiet.
     */
    public val quiet: CDMSoundProcessorUsageMetricsSlotCounters? = null,

    /**
     * The total number of times this program was selected when the scene was noise.
     */
    public val noise: CDMSoundProcessorUsageMetricsSlotCounters? = null,
) :
    CDMEntity() {

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes instead of using "is" means a subclass instance of this open
        // class is never equal to a base instance, which keeps equals symmetric.
        if (javaClass != other?.javaClass) return false

        other as CDMSoundProcessorUsageMetricsProgramChangesPerScene

        if (music != other.music) return false
        if (wind != other.wind) return false
        if (speechInNoise != other.speechInNoise) return false
        if (speech != other.speech) return false
        if (quiet != other.quiet) return false
        if (noise != other.noise) return false

        return true
    }

    public override fun hashCode(): Int {
        // Uses the same fields in the same order as equals, with null counting as 0, so equal
        // objects hash alike; an instance with every field null hashes to 0.
        var result = 0
        result = 31 * result + (music?.hashCode() ?: 0)
        result = 31 * result + (wind?.hashCode() ?: 0)
        result = 31 * result + (speechInNoise?.hashCode() ?: 0)
        result = 31 * result + (speech?.hashCode() ?: 0)
        result = 31 * result + (quiet?.hashCode() ?: 0)
        result = 31 * result + (noise?.hashCode() ?: 0)
        return result
    }

    /**
     * Build JSON representation of this object.
     *
     * @return the JSON representation of this object.
     */
    public override fun toJson(): Map<String, Any?> {
        // LinkedHashMap keeps keys in declaration order, and a null field is still written as a
        // key with a null value rather than left out.
        val map = LinkedHashMap<String, Any?>()
        map[Key.MUSIC] = music?.toJson()
        map[Key.WIND] = wind?.toJson()
        map[Key.SPEECH_IN_NOISE] = speechInNoise?.toJson()
        map[Key.SPEECH] = speech?.toJson()
        map[Key.QUIET] = quiet?.toJson()
        map[Key.NOISE] = noise?.toJson()
        return map
    }

    /**
     * Provides constants for keys in the JSON format.
     */
    public object Key {
        /**
         * The total number of times this program was selected when the scene was music.
         */
        const val MUSIC: String = "music"

        /**
         * The total number of times this program was selected when the scene was wind.
         */
        const val WIND: String = "wind"

        /**
         * The total number of times this program was selected when the scene was speech in noise.
         */
        const val SPEECH_IN_NOISE: String = "speechInNoise"

        /**
         * The total number of times this program was selected when the scene was speech.
         */
        const val SPEECH: String = "speech"

        /**
         * The total number of times this program was selected when the scene was quiet.
         */
        const val QUIET: String = "quiet"

        /**
         * The total number of times this program was selected when the scene was noise.
         */
        const val NOISE: String = "noise"
    }

    public companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsProgramChangesPerScene = fromJsonStrict(json)

        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsProgramChangesPerScene = CDMSoundProcessorUsageMetricsProgramChangesPerSceneFromJsonStrict(json)

        private const val serialVersionUID: Long = 1L
    }

    /**
     * Java serialization stores a CDMSerialised holding the JSON text and a class name in place of
     * this object; the name is a literal, so it does not follow a rename of the class.
     */
    public override fun writeReplace(): Any {
        return CDMSerialised(toJson().toRawJson().toRawString(), "CDMSoundProcessorUsageMetricsProgramChangesPerScene")
    }
}
