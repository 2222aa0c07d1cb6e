/*
 * Holds five optional unsigned counters of IDLC link traffic and converts them to and from a JSON
 * map. toJson writes each counter under its Key name, and fromJson passes the map to the strict
 * reader object. writeReplace routes Java serialization through the JSON text. equals and hashCode
 * cover the same five fields in the same order.
 */
package com.privario.cdm

/**
 **Captures link performance data based on data packets sent and received over the CI-SP radio frequency
 * link interface.**
 */
class CDMSoundProcessorUsageMetricsRFLinkQuality constructor(

    /**
     * **IDLC retries.**
     */
    val idlcRetries: UInt? = null,

    /**
     * **IDLC packets sent.**
     */
    val idlcPacketsSent: UInt? = null,

    /**
     * **IDLC timeouts.**
     */
    val idlcTimeouts: UInt? = null,

    /**
     * **IDLC packets received with valid CRC.**
     */
    val idlcPacketsReceivedValidCrc: UInt? = null,

    /**
     * **IDLC packets received with invalid CRC.**
     */
    val idlcPacketsReceivedInvalidCrc: UInt? = null

) : CDMEntity() {

    override fun toJson(): Map<String, Any?> {
        return mutableMapOf<String, Any?>().also {
            // Widening through ULong keeps large counts non-negative: 4294967295u becomes
            // 4294967295L, where a plain toInt would give -1. A null counter still writes its key,
            // with a null value.
            it[Key.IDLC_RETRIES] = idlcRetries?.toULong()?.toLong()
            it[Key.IDLC_PACKETS_SENT] = idlcPacketsSent?.toULong()?.toLong()
            it[Key.IDLC_TIMEOUTS] = idlcTimeouts?.toULong()?.toLong()
            it[Key.IDLC_PACKETS_RECEIVED_VALID_CRC] = idlcPacketsReceivedValidCrc?.toULong()?.toLong()
            it[Key.IDLC_PACKETS_RECEIVED_INVALID_CRC] = idlcPacketsReceivedInvalidCrc?.toULong()?.toLong()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using is makes an object of any other class unequal,
        // even if it has these same fields.
        if (javaClass != other?.javaClass) return false

        other as CDMSoundProcessorUsageMetricsRFLinkQuality
        if (idlcRetries != other.idlcRetries) return false
        if (idlcPacketsSent != other.idlcPacketsSent) return false
        if (idlcTimeouts != other.idlcTimeouts) return false
        if (idlcPacketsReceivedValidCrc != other.idlcPacketsReceivedValidCrc) return false
        if (idlcPacketsReceivedInvalidCrc != other.idlcPacketsReceivedInvalidCrc) return false

        return true
    }

    override fun hashCode(): Int {
        var result = 0
        // Folds the fields with multiplier 31, starting from 0, and a null field adds 0. Two
        // objects that are equal under equals therefore get the same hash.
        result = 31 * result + (idlcRetries?.hashCode() ?: 0)
        result = 31 * result + (idlcPacketsSent?.hashCode() ?: 0)
        result = 31 * result + (idlcTimeouts?.hashCode() ?: 0)
        result = 31 * result + (idlcPacketsReceivedValidCrc?.hashCode() ?: 0)
        result = 31 * result + (idlcPacketsReceivedInvalidCrc?.hashCode() ?: 0)
        return result
    }

    // Serialises through the JSON form
    override fun writeReplace(): Any {
        // The JSON string and class name take this object's place in the serialized stream.
        return CDMSerialised(toJson().toRawJson().toRawString(), "CDMSoundProcessorUsageMetricsRFLinkQuality")
    }

    /**
     * Both toJson and the strict reader use these names, so changing one changes what is written
     * and also what is read back.
     */
    object Key {
        const val IDLC_RETRIES: String = "idlcRetries"
        const val IDLC_PACKETS_SENT: String = "idlcPacketsSent"
        const val IDLC_TIMEOUTS: String = "idlcTimeouts"
        const val IDLC_PACKETS_RECEIVED_VALID_CRC: String = "idlcPacketsReceivedValidCrc"
        const val IDLC_PACKETS_RECEIVED_INVALID_CRC: String = "idlcPacketsReceivedInvalidCrc"
    }

    companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsRFLinkQuality = fromJsonStrict(json)

        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsRFLinkQuality = CDMSoundProcessorUsageMetricsRFLinkQualityFromJsonStrict(json)

        private const val serialVersionUID: Long = 1
    }
}
