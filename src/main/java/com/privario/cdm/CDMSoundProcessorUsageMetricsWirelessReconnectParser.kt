/*
 * Decodes a wireless-reconnect record from a JSON map: each of the three keys, named by the shared
 * Key constants, is looked up as an optional element, converted with UInt.fromJson when present,
 * and left null otherwise.
 */
package com.privario.cdm

internal object CDMSoundProcessorUsageMetricsWirelessReconnectParser : (Map<String, Any?>) -> CDMSoundProcessorUsageMetricsWirelessReconnect {

    override fun invoke(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsWirelessReconnect {
        val miniMic = json.tryLookupOptionalElement(CDMSoundProcessorUsageMetricsWirelessReconnect.Key.MINI_MIC)?.let { UInt.fromJson(it) }
        val tvStreamer = json.tryLookupOptionalElement(CDMSoundProcessorUsageMetricsWirelessReconnect.Key.TV_STREAMER)?.let { UInt.fromJson(it) }
        val phoneClip = json.tryLookupOptionalElement(CDMSoundProcessorUsageMetricsWirelessReconnect.Key.PHONE_CLIP)?.let { UInt.fromJson(it) }
        return CDMSoundProcessorUsageMetricsWirelessReconnect(
            miniMic,
            tvStreamer,
            phoneClip
        )
    }
}
