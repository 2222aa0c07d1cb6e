/*
 * Builds a CDMSoundProcessorUsageMetricsRFLink from a parsed JSON map, acting as the strict reader
 * that the class's fromJson and fromJsonStrict hand their map to.
 */
package com.privario.cdm

internal object CDMSoundProcessorUsageMetricsRFLinkFromJsonStrict : (Map<String, Any?>) -> CDMSoundProcessorUsageMetricsRFLink {

    override fun invoke(parseJson: Map<String, Any?>): CDMSoundProcessorUsageMetricsRFLink {
        // Each of the four fields is looked up by its Key constant, and only when that lookup
        // returns an object is it decoded by the slot-counters fromJson. A null lookup leaves the
        // field null, so an empty map gives four null fields.
        return CDMSoundProcessorUsageMetricsRFLink(
            poorLinkIntegrity = parseJson.tryLookupOptionalObject(CDMSoundProcessorUsageMetricsRFLink.Key.POOR_LINK_INTEGRITY)
                ?.let(CDMSoundProcessorUsageMetricsSlotCounters.Companion::fromJson),
            missed1Ct = parseJson.tryLookupOptionalObject(CDMSoundProcessorUsageMetricsRFLink.Key.MISSED1_CT)
                ?.let(CDMSoundProcessorUsageMetricsSlotCounters.Companion::fromJson),
            missedTelemetry = parseJson.tryLookupOptionalObject(CDMSoundProcessorUsageMetricsRFLink.Key.MISSED_TELEMETRY)
                ?.let(CDMSoundProcessorUsageMetricsSlotCounters.Companion::fromJson),
            linkInterference = parseJson.tryLookupOptionalObject(CDMSoundProcessorUsageMetricsRFLink.Key.LINK_INTERFERENCE)
                ?.let(CDMSoundProcessorUsageMetricsSlotCounters.Companion::fromJson)
        )
    }
}
