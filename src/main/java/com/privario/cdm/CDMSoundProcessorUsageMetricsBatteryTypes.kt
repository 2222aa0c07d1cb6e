/*
 * Holds four optional unsigned counts, one per battery kind, and converts them to and from a JSON
 * map. toJson writes each field as a Long under the names in Key. fromJson passes the map to
 * CDMSoundProcessorUsageMetricsBatteryTypesFromJsonStrict, which reads each same-named entry
 * through UInt.fromJson. writeReplace stands in the JSON text plus the class name for the object.
 */
package com.privario.cdm

/**
 * CDM Sound Processor Usage Metrics Battery Types
 *
 */
@Suppress("unused")
class CDMSoundProcessorUsageMetricsBatteryTypes internal constructor
(
    val zincAir: UInt? = null,

    val lithiumIonSmall: UInt? = null,

    val lithiumIonLarge: UInt? = null,

    val aaaBatteryPack: UInt? = null
) : CDMEntity() {

    // These names must match the literal keys the strict parser reads, or a round trip through
    // toJson and fromJson would lose values.
    object Key {
        const val ZINC_AIR = "zincAir"
        const val LITHIUM_ION_SMALL = "lithiumIonSmall"
        const val LITHIUM_ION_LARGE = "lithiumIonLarge"
        const val AAA_BATTERY_PACK = "aaaBatteryPack"
    }

    /**
     * Checks equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CDMSoundProcessorUsageMetricsBatteryTypes

        if (zincAir != other.zincAir) return false
        if (lithiumIonSmall != other.lithiumIonSmall) return false
        if (lithiumIonLarge != other.lithiumIonLarge) return false
        if (aaaBatteryPack != other.aaaBatteryPack) return false

        return true
    }

    /**
     * Retrieves the hash code.
     */
    override fun hashCode(): Int {
        // A null field hashes as 0, so an all-null object gives 0; with zincAir = 1u and the rest
        // null the steps give 1, 31, 961, 29791.
        var result = 0
        result = 31 * result + zincAir.hashCode()
        result = 31 * result + lithiumIonSmall.hashCode()
        result = 31 * result + lithiumIonLarge.hashCode()
        result = 31 * result + aaaBatteryPack.hashCode()
        return result
    }

    /**
     * Represents this entity as a Json data object.
     *
     * @return the json data object.
     */
    override fun toJson() = mutableMapOf<String, Any?>().apply {
        // Widening to Long keeps large counts positive: 4000000000u stays 4000000000, where an Int
        // would wrap negative. A null field is still put, as a key with a null value.
        put(Key.ZINC_AIR, zincAir?.toLong())
        put(Key.LITHIUM_ION_SMALL, lithiumIonSmall?.toLong())
        put(Key.LITHIUM_ION_LARGE, lithiumIonLarge?.toLong())
        put(Key.AAA_BATTERY_PACK, aaaBatteryPack?.toLong())
    }

    companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsBatteryTypes = fromJsonStrict(json)

        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsBatteryTypes = CDMSoundProcessorUsageMetricsBatteryTypesFromJsonStrict(json)

        private const val serialVersionUID = 1L
    }

    override fun writeReplace(): Any {
        return CDMSerialised(toJson().toRawJson().toRawString(), "CDMSoundProcessorUsageMetricsBatteryTypes")
    }
}
