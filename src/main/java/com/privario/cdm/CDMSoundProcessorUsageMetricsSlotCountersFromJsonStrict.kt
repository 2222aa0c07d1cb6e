/*
 * Builds a counters object from a JSON map by looking up each of the four slot keys and reading
 * any element found with UInt.fromJson; when the lookup returns null, that slot stays null.
 */
package com.privario.cdm

internal object CDMSoundProcessorUsageMetricsSlotCountersFromJsonStrict :
    (Map<String, Any?>) -> CDMSoundProcessorUsageMetricsSlotCounters {
    override operator fun invoke(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsSlotCounters {
        // Named arguments tie each key to its own field, so argument order does not matter here.
        return CDMSoundProcessorUsageMetricsSlotCounters(
            slot1 = json
                .tryLookupOptionalElement(CDMSoundProcessorUsageMetricsSlotCounters.Key.SLOT1)
                ?.let { UInt.fromJson(it) },
            slot2 = json
                .tryLookupOptionalElement(CDMSoundProcessorUsageMetricsSlotCounters.Key.SLOT2)
                ?.let { UInt.fromJson(it) },
            slot3 = json
                .tryLookupOptionalElement(CDMSoundProcessorUsageMetricsSlotCounters.Key.SLOT3)
                ?.let { UInt.fromJson(it) },
            slot4 = json
                .tryLookupOptionalElement(CDMSoundProcessorUsageMetricsSlotCounters.Key.SLOT4)
                ?.let { UInt.fromJson(it) },
        )
    }
}
