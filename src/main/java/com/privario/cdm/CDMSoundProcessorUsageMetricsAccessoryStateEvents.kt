package com.privario.cdm

/**
 * The number of times a specific state occurred during a given metrics period.
 * @property fmConnections Number of times a device is connected to a FM Accessory.
 * @property autoTelecoilDetectionEnables Number of times the auto telecoil detection feature is enabled.
 */
open class CDMSoundProcessorUsageMetricsAccessoryStateEvents(
    val fmConnections: UInt? = null,
    val autoTelecoilDetectionEnables: UInt? = null
): CDMEntity() {

    companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsAccessoryStateEvents = fromJsonStrict(json)

        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsAccessoryStateEvents = CDMSoundProcessorUsageMetricsAccessoryStateEventsFromJsonStrict(json)

        private const val serialVersionUID = 1L
    }

    object Key {
        const val FM_CONNECTIONS = "fmConnections"
        const val AUTO_TELECOIL_DETECTION_ENABLES = "autoTelecoilDetectionEnables"
    }

    /**
     * Exact class match: a subclass instance never equals an instance of this class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CDMSoundProcessorUsageMetricsAccessoryStateEvents

        if (fmConnections != other.fmConnections) return false
        if (autoTelecoilDetectionEnables != other.autoTelecoilDetectionEnables) return false

        return true
    }

    override fun hashCode(): Int {
        // null and 0u both hash to 0. equals still separates a missing count from a zero count.
        var result = fmConnections?.hashCode() ?: 0
        result = 31 * result + (autoTelecoilDetectionEnables?.hashCode() ?: 0)
        return result
    }

    /**
     * Both keys are always written, with null for a missing count. Counts are widened to Long, so
     * 4294967295u stays positive.
     */
    override fun toJson() = mapOf(
        Key.FM_CONNECTIONS to fmConnections?.toLong(),
        Key.AUTO_TELECOIL_DETECTION_ENABLES to autoTelecoilDetectionEnables?.toLong()
    )

    override fun writeReplace(): Any {
        return CDMSerialised(toRawJson(toJson()).toRawString(), "CDMSoundProcessorUsageMetricsAccessoryStateEvents")
    }
}
