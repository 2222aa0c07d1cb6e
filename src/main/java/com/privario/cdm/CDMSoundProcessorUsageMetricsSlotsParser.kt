/*
 * Builds CDMSoundProcessorUsageMetricsSlots from a JSON map. For each of the four slot keys it
 * looks up a nested object and, when one is found, parses it with
 * CDMSoundProcessorUsageMetricsSlotEvents.fromJson.
 */
package com.privario.cdm

@Suppress("SpellCheckingInspection")
internal object CDMSoundProcessorUsageMetricsSlotsParser : (Map<String, Any?>) -> CDMSoundProcessorUsageMetricsSlots {
    /**
     * Returns a deserialized [CDMSoundProcessorUsageMetricsSlots] from [parseJson].
     */
    override fun invoke(parseJson: Map<String, Any?>): CDMSoundProcessorUsageMetricsSlots {
        // A lookup that yields null leaves that slot null, so a map with none of the keys gives an
        // object with all four slots null.
        return CDMSoundProcessorUsageMetricsSlots(
            slot1 = tryLookupOptionalObject(parseJson, CDMSoundProcessorUsageMetricsSlots.Key.SLOT1)?.let { CDMSoundProcessorUsageMetricsSlotEvents.fromJson(it) },
            slot2 = tryLookupOptionalObject(parseJson, CDMSoundProcessorUsageMetricsSlots.Key.SLOT2)?.let { CDMSoundProcessorUsageMetricsSlotEvents.fromJson(it) },
            slot3 = tryLookupOptionalObject(parseJson, CDMSoundProcessorUsageMetricsSlots.Key.SLOT3)?.let { CDMSoundProcessorUsageMetricsSlotEvents.fromJson(it) },
            slot4 = tryLookupOptionalObject(parseJson, CDMSoundProcessorUsageMetricsSlots.Key.SLOT4)?.let { CDMSoundProcessorUsageMetricsSlotEvents.fromJson(it) }
        )
    }
}
