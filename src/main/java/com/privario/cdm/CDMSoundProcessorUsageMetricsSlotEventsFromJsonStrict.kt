/*
 * Builds a slot events object from a JSON map by looking up the selections, volume-change and
 * sensitivity-change keys and reading any element found with UInt.fromJson; a null lookup leaves
 * that field null.
 */
package com.privario.cdm

internal object CDMSoundProcessorUsageMetricsSlotEventsFromJsonStrict :
    (Map<String, Any?>) -> CDMSoundProcessorUsageMetricsSlotEvents {
    override operator fun invoke(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsSlotEvents {
        return CDMSoundProcessorUsageMetricsSlotEvents(
            selections = json
                .tryLookupOptionalElement(CDMSoundProcessorUsageMetricsSlotEvents.Key.SELECTIONS)
                ?.let { UInt.fromJson(it) },
            volumeChanges = json
                .tryLookupOptionalElement(CDMSoundProcessorUsageMetricsSlotEvents.Key.VOLUME_CHANGES)
                ?.let { UInt.fromJson(it) },
            sensitivityChanges = json
                .tryLookupOptionalElement(CDMSoundProcessorUsageMetricsSlotEvents.Key.SENSITIVITY_CHANGES)
                ?.let { UInt.fromJson(it) },
        )
    }
}
