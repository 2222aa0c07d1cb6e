/*
 * Rebuilds a CDMSoundProcessorUsageMetricsProgramUsage from a JSON map for the class's
 * fromJsonStrict, reading slot1 to slot4 under the Key constants that toJson writes and turning
 * each object it finds into slot usage.
 */
package com.privario.cdm

internal object CDMSoundProcessorUsageMetricsProgramUsageFromJsonStrict :
    (Map<String, Any?>) -> CDMSoundProcessorUsageMetricsProgramUsage {
    override fun invoke(cDMJson: Map<String, Any?>): CDMSoundProcessorUsageMetricsProgramUsage {
        // Slots go in by position, slot1 to slot4, matching the constructor's order. A null lookup
        // result leaves that slot null without calling fromJson.
        return CDMSoundProcessorUsageMetricsProgramUsage(
            cDMJson
                .tryLookupOptionalObject(CDMSoundProcessorUsageMetricsProgramUsage.Key.SLOT1)
                ?.let { CDMSoundProcessorUsageMetricsSlotUsage.fromJson(it) },
            cDMJson
                .tryLookupOptionalObject(CDMSoundProcessorUsageMetricsProgramUsage.Key.SLOT2)
                ?.let { CDMSoundProcessorUsageMetricsSlotUsage.fromJson(it) },
            cDMJson
                .tryLookupOptionalObject(CDMSoundProcessorUsageMetricsProgramUsage.Key.SLOT3)
                ?.let { CDMSoundProcessorUsageMetricsSlotUsage.fromJson(it) },
            cDMJson
                .tryLookupOptionalObject(CDMSoundProcessorUsageMetricsProgramUsage.Key.SLOT4)
                ?.let { CDMSoundProcessorUsageMetricsSlotUsage.fromJson(it) },
        )
    }
}
