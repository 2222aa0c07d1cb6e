/*
 * Reads the four power level slot counter groups from a JSON map. Each key must hold a nested
 * object, which is parsed by the slot counters' own fromJson. The resulting groups are passed by
 * name to the power levels constructor.
 */
package com.privario.cdm

/**
 * Builds a [CDMSoundProcessorUsageMetricsPowerLevels] from a JSON object; absent keys stay null.
 */
internal object CDMSoundProcessorUsageMetricsPowerLevelsFromJsonStrict :
    (Map<String, Any?>) -> CDMSoundProcessorUsageMetricsPowerLevels {
    override fun invoke(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsPowerLevels {
        // The object lookup matches toJson, which writes each group as a nested map; a null result
        // skips parsing and leaves that group null.
        val pmin: CDMSoundProcessorUsageMetricsSlotCounters? =
            json.tryLookupOptionalObject("pmin")?.let {
                CDMSoundProcessorUsageMetricsSlotCounters.fromJson(it)
            }
        val pminToPopt: CDMSoundProcessorUsageMetricsSlotCounters? =
            json.tryLookupOptionalObject("pminToPopt")?.let {
                CDMSoundProcessorUsageMetricsSlotCounters.fromJson(it)
            }
        val poptToPmax: CDMSoundProcessorUsageMetricsSlotCounters? =
            json.tryLookupOptionalObject("poptToPmax")?.let {
                CDMSoundProcessorUsageMetricsSlotCounters.fromJson(it)
            }
        val pmax: CDMSoundProcessorUsageMetricsSlotCounters? =
            json.tryLookupOptionalObject("pmax")?.let {
                CDMSoundProcessorUsageMetricsSlotCounters.fromJson(it)
            }
        return CDMSoundProcessorUsageMetricsPowerLevels(
            pmin = pmin,
            pminToPopt = pminToPopt,
            poptToPmax = poptToPmax,
            pmax = pmax
        )
    }
}
