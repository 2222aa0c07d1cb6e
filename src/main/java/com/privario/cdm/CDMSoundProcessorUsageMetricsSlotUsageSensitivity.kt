package com.privario.cdm

import kotlin.UInt

/**
 * Object representing the percentage of time which can be attributed to display default sensitivity and
 * above or below default sensitivity
 */
class CDMSoundProcessorUsageMetricsSlotUsageSensitivity(
    /**
     * Percentage of time in above default sensitivity
     */
    val above: UInt? = null,

    /**
     * Percentage of time in default sensitivity
     */
    val default: UInt? = null,

    /**
     * Percentage of time in below default sensitivity
     */
    val below: UInt? = null
) : CDMEntity() {

    /**
     * JSON field names used by toJson and the strict parser. They are the same strings as the
     * volume keys, so only the enclosing object tells them apart.
     */
    object Key {
        /**
         * Percentage of time in above default sensitivity
         */
        const val ABOVE = "above"

        /**
         * Percentage of time in default sensitivity
         */
        const val DEFAULT = "default"

        /**
         * Percentage of time in below default sensitivity
         */
        const val BELOW = "below"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The runtime classes must match exactly, so a subclass never compares equal.
        if (javaClass != (other?.javaClass)) return false

        other as CDMSoundProcessorUsageMetricsSlotUsageSensitivity

        if (this.above != other.above) return false
        if (this.default != other.default) return false
        if (this.below != other.below) return false

        return true
    }

    /**
     * Fields are combined in declaration order, and a null field adds 0. An instance with all
     * three fields null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + above.hashCode()
        result = 31 * result + default.hashCode()
        result = 31 * result + below.hashCode()
        return result
    }

    override fun toJson(): Map<String, Any?> =
        mutableMapOf<String, Any?>().apply {
            // Long keeps values above Int.MAX_VALUE positive, so 3000000000u stays 3000000000.
            put(Key.ABOVE, above?.toLong())
            put(Key.DEFAULT, default?.toLong())
            put(Key.BELOW, below?.toLong())
        }

    /**
     * Serialized as JSON text plus this literal type name, which does not change if the class is
     * renamed.
     */
    override fun writeReplace(): Any =
        CDMSerialised(
            toJson().toRawJson().toRawString(),
            "CDMSoundProcessorUsageMetricsSlotUsageSensitivity"
        )

    companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsSlotUsageSensitivity = fromJsonStrict(json)

        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsSlotUsageSensitivity = CDMSoundProcessorUsageMetricsSlotUsageSensitivityFromJsonStrict(json)

        private const val serialVersionUID: Long = 1L
    }
}
