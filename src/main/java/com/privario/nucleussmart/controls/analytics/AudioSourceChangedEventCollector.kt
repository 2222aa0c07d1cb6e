/*
 * Converts each audio source value into a ControlValuesChangedEvent for the side fixed at
 * construction and emits it downstream. A HaAudioSourceValue yields an event only when it has a
 * selected accessory. A SpapiAudioSourceValue always yields one, with null type and model when no
 * current input is set.
 */
package com.privario.nucleussmart.controls.analytics

import com.privario.nucleussmart.controls.model.AudioSourceValue
import com.privario.nucleussmart.controls.ui.view.control.ControlModifiedSide
import com.privario.nucleussmart.controls.ui.view.control.ControlValuesChangedEvent
import com.privario.sabretooth.model.BiPair
import kotlinx.coroutines.flow.FlowCollector

class AudioSourceChangedEventCollector<T>(
    private val downstream: FlowCollector<ControlValuesChangedEvent>,
    private val modifiedSide: ControlModifiedSide
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val event = when (val source = (value as AudioSourceValue)) {
            is AudioSourceValue.HaAudioSourceValue -> source.selectedAccessory?.let {
                ControlValuesChangedEvent.HaAudioSource(modifiedSide, BiPair.Nullable(), it)
            }
            is AudioSourceValue.SpapiAudioSourceValue -> with(source.currentAudioInput) {
                ControlValuesChangedEvent.SpAudioSource(
                    modifiedSide,
                    BiPair.Nullable(),
                    this?.audioInputType?.get(),
                    this?.deviceModel?.get()
                )
            }
        }

        // Null events are skipped, so downstream receives nothing for that value.
        event?.also { downstream.emit(it) }
    }
}
