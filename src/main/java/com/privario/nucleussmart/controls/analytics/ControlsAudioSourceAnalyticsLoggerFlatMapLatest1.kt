package com.privario.nucleussmart.controls.analytics

import com.privario.sabretooth.model.Laterality
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll

// Two-sided setups share one filtered view of the audio source control flow; unilateral uses another.
suspend inline fun FlowCollector<Any?>.emitForLaterality(laterality: Laterality, audioSourceControlFlow: StateFlow<Any?>) {
    // emitAll suspends until the chosen filter completes. The when must stay exhaustive, so any
    // new Laterality case needs a filter here.
    emitAll((when (laterality) {
        is Laterality.Bilateral -> ControlsAudioSourceAnalyticsLoggerInitializedAudioSourceControlFlowFilter1(audioSourceControlFlow)
        Laterality.Bimodal -> ControlsAudioSourceAnalyticsLoggerInitializedAudioSourceControlFlowFilter1(audioSourceControlFlow)
        Laterality.Unilateral -> ControlsAudioSourceAnalyticsLoggerInitializedAudioSourceControlFlowFilter2(audioSourceControlFlow)
    }))
}
