/*
 * Wraps a flow of audio source values so that collecting it passes each value through an
 * AudioSourceChangedEventCollector, which emits change events for one fixed side.
 */
package com.privario.nucleussmart.controls.analytics

import com.privario.nucleussmart.controls.model.AudioSourceValue
import com.privario.nucleussmart.controls.ui.view.control.ControlModifiedSide
import com.privario.nucleussmart.controls.ui.view.control.ControlValuesChangedEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps audio source values to change events, skipping values that yield none.
 */
class AudioSourceChangedEventFlow(
    private val upstream: Flow<AudioSourceValue>,
    private val modifiedSide: ControlModifiedSide
) : Flow<ControlValuesChangedEvent> {

    override suspend fun collect(collector: FlowCollector<ControlValuesChangedEvent>) {
        // A new collector is built on each collect call, so separate collections share no state.
        upstream.collect(AudioSourceChangedEventCollector<AudioSourceValue>(collector, modifiedSide))
    }
}
