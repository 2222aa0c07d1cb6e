/*
 * Forwards only ControlValuesChangedEvent.SpAudioSource events to the wrapped collector and drops
 * every other value, including null.
 */
package com.privario.nucleussmart.controls.analytics

import com.privario.nucleussmart.controls.ui.view.control.ControlValuesChangedEvent
import kotlinx.coroutines.flow.FlowCollector

class LeftSpAudioSourceEventCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is ControlValuesChangedEvent.SpAudioSource) {
            // The cast is unchecked, so T must accept this event type.
            collector.emit(value as T)
        }
    }
}
