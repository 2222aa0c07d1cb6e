package com.privario.cdm

import com.privario.cdm.CDMSoundProcessorUsageMetricsStimulationStateStimulating.Key

// Builds the entity from a JSON object; absent keys stay null.
internal val CDMSoundProcessorUsageMetricsStimulationStateStimulatingFromJson: Map<String, Any?>.() -> CDMSoundProcessorUsageMetricsStimulationStateStimulating = {
    CDMSoundProcessorUsageMetricsStimulationStateStimulating(
        environmentalScenes = tryLookupOptionalObject(Key.ENVIRONMENTAL_SCENES)?.let { CDMSoundProcessorUsageMetricsEnvironmentalScenes.fromJson(it) },
        programUsage = tryLookupOptionalObject(Key.PROGRAM_USAGE)?.let { CDMSoundProcessorUsageMetricsProgramUsage.fromJson(it) },
        inputSource = tryLookupOptionalObject(Key.INPUT_SOURCE)?.let { CDMSoundProcessorUsageMetricsInputSource.fromJson(it) }
    )
}
