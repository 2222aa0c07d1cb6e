/*
 * Forwards audio source controls from an untyped state flow to this collector, keeping only those
 * whose isInitialized check passes for the given laterality.
 */
package com.privario.nucleussmart.controls.analytics

import com.privario.nucleussmart.controls.model.AudioSourceValue
import com.privario.nucleussmart.core.model.Control
import com.privario.sabretooth.model.Laterality
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter

// Two-sided setups share one filtered view of the audio source control flow; unilateral uses another.
@Suppress("UNCHECKED_CAST")
internal suspend inline fun FlowCollector<Any?>.emitForLaterality(laterality: Laterality, audioSourceControlFlow: StateFlow<Any?>) {
    // The cast is unchecked, so element types are checked only when the filter reads them.
    val flow = audioSourceControlFlow as StateFlow<Control<AudioSourceValue>>
    // A StateFlow never completes, so emitAll keeps the caller suspended until its coroutine is
    // cancelled.
    emitAll((when (laterality) {
        is Laterality.Bilateral -> flow.filter { it.isInitialized(laterality) }
        Laterality.Bimodal -> flow.filter { it.isInitialized(laterality) }
        Laterality.Unilateral -> flow.filter { it.isInitialized(Laterality.Unilateral) }
    }))
}
