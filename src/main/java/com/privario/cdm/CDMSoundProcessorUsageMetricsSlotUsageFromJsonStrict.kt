/*
 * Decodes slot usage from a JSON map by handing its sensitivity, volume and autoscenes sub-objects
 * to their own decoders.
 */
package com.privario.cdm

/**
 * Entity parsing function that handles validation
 * for [CDMSoundProcessorUsageMetricsSlotUsage].
 */
internal object CDMSoundProcessorUsageMetricsSlotUsageFromJsonStrict :
    Function1<Map<String, Any?>, CDMSoundProcessorUsageMetricsSlotUsage> {
    /**
     * The keys here are string literals rather than Key constants, and each sub-object whose
     * lookup gives null is left null instead of being decoded.
     */
    override fun invoke(
        json: Map<String, Any?>
    ) = CDMSoundProcessorUsageMetricsSlotUsage(
        sensitivity = json.tryLookupOptionalObject("sensitivity")?.let { entityJson ->
            CDMSoundProcessorUsageMetricsSlotUsageSensitivity.fromJson(entityJson)
        },
        volume = json.tryLookupOptionalObject("volume")?.let { entityJson ->
            CDMSoundProcessorUsageMetricsSlotUsageVolume.fromJson(entityJson)
        },
        autoscenes = json.tryLookupOptionalObject("autoscenes")?.let { entityJson ->
            CDMSoundProcessorUsageMetricsSlotUsageAutoscenes.fromJson(entityJson)
        }
    )
}
