/*
 * Builds a durations object from a JSON map by looking up each of the nine keys as an optional
 * nested object. Each found object is passed to that section's own fromJson, and a lookup that
 * returns null leaves the section null.
 */
package com.privario.cdm

import com.privario.cdm.CDMSoundProcessorUsageMetricsDurations.Key

/**
 * Implementing Function1 lets this reader be passed wherever a function from a map to the entity
 * is expected.
 */
internal object CDMSoundProcessorUsageMetricsDurationsFromJsonStrict :
    Function1<Map<String, Any?>, CDMSoundProcessorUsageMetricsDurations> {

    /**
     * The arguments are positional, so their order must match the constructor's parameter order
     * exactly, or sections would be built into the wrong slots.
     */
    override operator fun invoke(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsDurations {
        // Each ?.let skips the nested parse when the lookup returns null.
        return CDMSoundProcessorUsageMetricsDurations(
            json.tryLookupOptionalObject(Key.STIMULATION_STATE)?.let {
                CDMSoundProcessorUsageMetricsStimulationState.fromJson(it)
            },
            json.tryLookupOptionalObject(Key.ACCESSORY_STATE)?.let {
                CDMSoundProcessorUsageMetricsAccessoryStateDurations.fromJson(it)
            },
            json.tryLookupOptionalObject(Key.BATTERY_TYPES)?.let {
                CDMSoundProcessorUsageMetricsBatteryTypes.fromJson(it)
            },
            json.tryLookupOptionalObject(Key.SPATIAL_NOISE_REDUCTION)?.let {
                CDMSoundProcessorUsageMetricsSpatialNR.fromJson(it)
            },
            json.tryLookupOptionalObject(Key.POWER_LEVELS)?.let {
                CDMSoundProcessorUsageMetricsPowerLevels.fromJson(it)
            },
            json.tryLookupOptionalObject(Key.POWER_LEVEL_PERCENTAGES)?.let {
                CDMSoundProcessorUsageMetricsPowerLevelMatrix.fromJson(it)
            },
            json.tryLookupOptionalObject(Key.RF_LINK_INTEGRITY)?.let {
                CDMSoundProcessorUsageMetricsRFLink.fromJson(it)
            },
            json.tryLookupOptionalObject(Key.IMPLANT_VOLTAGE_COMPLIANCE)?.let {
                CDMSoundProcessorUsageMetricsCompliance.fromJson(it)
            },
            json.tryLookupOptionalObject(Key.VOICE_ACTIVITY)?.let {
                CDMSoundProcessorUsageMetricsVoiceActivityDurations.fromJson(it)
            }
        )
    }
}
