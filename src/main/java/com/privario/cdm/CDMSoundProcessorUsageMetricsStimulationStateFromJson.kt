package com.privario.cdm

import com.privario.cdm.CDMSoundProcessorUsageMetricsStimulationState.Key

// Builds the entity from a JSON object; absent keys stay null.
internal val CDMSoundProcessorUsageMetricsStimulationStateFromJson: Map<String, Any?>.() -> CDMSoundProcessorUsageMetricsStimulationState = {
    CDMSoundProcessorUsageMetricsStimulationState(
        stimulating = tryLookupOptionalObject(Key.STIMULATING)?.let { CDMSoundProcessorUsageMetricsStimulationStateStimulating.fromJson(it) },
        notStimulating = tryLookupOptionalElement(Key.NOT_STIMULATING)?.let { UInt.fromJson(it) }
    )
}
