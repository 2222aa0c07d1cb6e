package com.privario.cdm

/**
 * CDM Sound Processor Usage Metrics Charger Connections
 *
 */
@Suppress("unused")
class CDMSoundProcessorUsageMetricsChargerConnections internal constructor
(
    val homeCharger: UInt? = null,

    val onTheGoCharger: UInt? = null
) : CDMEntity() {

    object Key {
        const val HOME_CHARGER = "homeCharger"
        const val ON_THE_GO_CHARGER = "onTheGoCharger"
    }

    /**
     * Checks equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // This cast cannot fail, because the javaClass check above already returned false for null
        // or any other class.
        other as CDMSoundProcessorUsageMetricsChargerConnections

        if (homeCharger != other.homeCharger) return false
        if (onTheGoCharger != other.onTheGoCharger) return false

        return true
    }

    /**
     * Retrieves the hash code.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + homeCharger.hashCode()
        result = 31 * result + onTheGoCharger.hashCode()
        return result
    }

    /**
     * Represents this entity as a Json data object.
     *
     * @return the json data object.
     */
    override fun toJson() = mutableMapOf<String, Any?>().apply {
        // Long rather than Int keeps counts past Int.MAX_VALUE, such as 3000000000u, non-negative
        // in the Json.
        put(Key.HOME_CHARGER, homeCharger?.toLong())
        put(Key.ON_THE_GO_CHARGER, onTheGoCharger?.toLong())
    }

    companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsChargerConnections = fromJsonStrict(json)

        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsChargerConnections = CDMSoundProcessorUsageMetricsChargerConnectionsFromJsonStrict(json)

        private const val serialVersionUID = 1L
    }

    override fun writeReplace(): Any {
        // Java serialization writes this Json string and the class name in place of the object.
        return CDMSerialised(toJson().toRawJson().toRawString(), "CDMSoundProcessorUsageMetricsChargerConnections")
    }
}
