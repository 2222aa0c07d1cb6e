/*
 * Holds three optional unsigned reconnect counters, one per wireless accessory field, and converts
 * them to and from a JSON map. Parsing runs fromJson, then fromJsonStrict, then the parser object,
 * which reads the same Key constants that toJson writes. equals and hashCode compare all three
 * fields, and writeReplace serialises an instance as its JSON text with the literal type name.
 */
package com.privario.cdm

class CDMSoundProcessorUsageMetricsWirelessReconnect(
    val miniMic: UInt? = null,
    val tvStreamer: UInt? = null,
    val phoneClip: UInt? = null
) : CDMEntity() {
    object Key {
        const val MINI_MIC = "miniMic"
        const val TV_STREAMER = "tvStreamer"
        const val PHONE_CLIP = "phoneClip"
    }

    companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsWirelessReconnect = fromJsonStrict(json)

        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsWirelessReconnect = CDMSoundProcessorUsageMetricsWirelessReconnectParser(json)

        @Suppress("unused")
        private const val serialVersionUID: Long = 1L

    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes, rather than using is, makes any other type, or null, unequal.
        if (javaClass != other?.javaClass) return false

        other as CDMSoundProcessorUsageMetricsWirelessReconnect

        if (miniMic != other.miniMic) return false
        if (tvStreamer != other.tvStreamer) return false
        if (phoneClip != other.phoneClip) return false

        return true
    }

    override fun hashCode(): Int {
        var result = miniMic?.hashCode() ?: 0
        result = 31 * result + (tvStreamer?.hashCode() ?: 0)
        result = 31 * result + (phoneClip?.hashCode() ?: 0)
        return result
    }

    override fun toJson(): Map<String, Any?> {
        return mutableMapOf<String, Any?>().apply {
            // toLong keeps large unsigned counts positive; null fields are still written, with a
            // null value.
            put(Key.MINI_MIC, miniMic?.toLong())
            put(Key.TV_STREAMER, tvStreamer?.toLong())
            put(Key.PHONE_CLIP, phoneClip?.toLong())
        }
    }

    @Suppress("SpellCheckingInspection")
    override fun writeReplace(): Any {
        return CDMSerialised(toJson().toRawJson().toRawString(), "CDMSoundProcessorUsageMetricsWirelessReconnect")
    }
}
