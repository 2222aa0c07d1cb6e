/*
 * Builds a CDMSoundProcessorUsageMetricsRFLinkQuality from a parsed JSON map, serving that class's
 * fromJson.
 */
package com.privario.cdm

internal object CDMSoundProcessorUsageMetricsRFLinkQualityFromJsonStrict : (Map<String, Any?>) -> CDMSoundProcessorUsageMetricsRFLinkQuality {

    override fun invoke(parseJson: Map<String, Any?>): CDMSoundProcessorUsageMetricsRFLinkQuality {
        // Each counter is looked up by the same Key name that toJson writes, and only a non-null
        // element is converted by UInt.fromJson. A missing key leaves that counter null, so an
        // empty map gives an object whose five counters are all null.
        return CDMSoundProcessorUsageMetricsRFLinkQuality(
            idlcRetries = parseJson.tryLookupOptionalElement(CDMSoundProcessorUsageMetricsRFLinkQuality.Key.IDLC_RETRIES)
                ?.let(UInt.Companion::fromJson),
            idlcPacketsSent = parseJson.tryLookupOptionalElement(CDMSoundProcessorUsageMetricsRFLinkQuality.Key.IDLC_PACKETS_SENT)
                ?.let(UInt.Companion::fromJson),
            idlcTimeouts = parseJson.tryLookupOptionalElement(CDMSoundProcessorUsageMetricsRFLinkQuality.Key.IDLC_TIMEOUTS)
                ?.let(UInt.Companion::fromJson),
            idlcPacketsReceivedValidCrc = parseJson.tryLookupOptionalElement(CDMSoundProcessorUsageMetricsRFLinkQuality.Key.IDLC_PACKETS_RECEIVED_VALID_CRC)
                ?.let(UInt.Companion::fromJson),
            idlcPacketsReceivedInvalidCrc = parseJson.tryLookupOptionalElement(CDMSoundProcessorUsageMetricsRFLinkQuality.Key.IDLC_PACKETS_RECEIVED_INVALID_CRC)
                ?.let(UInt.Companion::fromJson)
        )
    }
}
