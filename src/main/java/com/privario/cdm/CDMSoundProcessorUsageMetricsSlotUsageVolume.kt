package com.privario.cdm

import kotlin.UInt

/**
 * Object representing the percentage of time which can be attributed to display default volume and
 * above or below default volume
 */
class CDMSoundProcessorUsageMetricsSlotUsageVolume(
    /**
     * Percentage of time in above default volume
     */
    val above: UInt? = null,

    /**
     * Percentage of time in default volume
     */
    val default: UInt? = null,

    /**
     * Percentage of time in below default volume
     */
    val below: UInt? = null
) : CDMEntity() {

    /**
     * Same strings as the sensitivity keys. Both toJson and the strict parser for this type depend
     * on them.
     */
    object Key {
        /**
         * Percentage of time in above default volume
         */
        const val ABOVE = "above"

        /**
         * Percentage of time in default volume
         */
        const val DEFAULT = "default"

        /**
         * Percentage of time in below default volume
         */
        const val BELOW = "below"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The runtime classes must match exactly, so a subclass never compares equal.
        if (javaClass != (other?.javaClass)) return false

        other as CDMSoundProcessorUsageMetricsSlotUsageVolume

        if (this.above != other.above) return false
        if (this.default != other.default) return false
        if (this.below != other.below) return false

        return true
    }

    /**
     * Uses the same three fields as equals, and a null field adds 0. An instance with all fields
     * null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + above.hashCode()
        result = 31 * result + default.hashCode()
        result = 31 * result + below.hashCode()
        return result
    }

    /**
     * All three keys are always present in the map, with null for unset fields. Longs keep the
     * full UInt range positive.
     */
    override fun toJson(): Map<String, Any?> =
        mutableMapOf<String, Any?>().apply {
            put(Key.ABOVE, above?.toLong())
            put(Key.DEFAULT, default?.toLong())
            put(Key.BELOW, below?.toLong())
        }

    /**
     * Java serialization writes this JSON string and literal type name in place of the object.
     */
    override fun writeReplace(): Any =
        CDMSerialised(
            toJson().toRawJson().toRawString(),
            "CDMSoundProcessorUsageMetricsSlotUsageVolume"
        )

    companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsSlotUsageVolume = fromJsonStrict(json)

        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsSlotUsageVolume = CDMSoundProcessorUsageMetricsSlotUsageVolumeParser(json)

        private const val serialVersionUID: Long = 1L
    }
}
