package com.privario.cdm

/**
 * The total duration in which a specific state occurred.
 * @property autoTelecoilDetectionEnabled Total time in which the auto telecoil detection feature is enabled.
 * @property fmConnected Total time in which the device is connected to a FM Accessory.
 */
open class CDMSoundProcessorUsageMetricsAccessoryStateDurations(
    val autoTelecoilDetectionEnabled: UInt? = null,
    val fmConnected: UInt? = null
): CDMEntity() {

    companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsAccessoryStateDurations = fromJsonStrict(json)

        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsAccessoryStateDurations = CDMSoundProcessorUsageMetricsAccessoryStateDurationsFromJsonStrict(json)

        private const val serialVersionUID = 1L
    }

    object Key {
        const val AUTO_TELECOIL_DETECTION_ENABLED = "autoTelecoilDetectionEnabled"
        const val FM_CONNECTED = "fmConnected"
    }

    /**
     * Exact class match: a subclass instance never equals an instance of this class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CDMSoundProcessorUsageMetricsAccessoryStateDurations

        if (autoTelecoilDetectionEnabled != other.autoTelecoilDetectionEnabled) return false
        if (fmConnected != other.fmConnected) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes to 0, the same as 0u, so null and zero collide here. equals still
        // tells them apart.
        var result = autoTelecoilDetectionEnabled?.hashCode() ?: 0
        result = 31 * result + (fmConnected?.hashCode() ?: 0)
        return result
    }

    /**
     * Widened to Long so durations above Int.MAX_VALUE are not written as negative numbers.
     */
    override fun toJson() = mapOf(
        Key.AUTO_TELECOIL_DETECTION_ENABLED to autoTelecoilDetectionEnabled?.toLong(),
        Key.FM_CONNECTED to fmConnected?.toLong()
    )

    override fun writeReplace(): Any {
        return CDMSerialised(toRawJson(toJson()).toRawString(), "CDMSoundProcessorUsageMetricsAccessoryStateDurations")
    }
}
