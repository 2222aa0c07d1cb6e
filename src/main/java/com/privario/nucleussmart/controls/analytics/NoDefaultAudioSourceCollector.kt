/*
 * Forwards a control downstream only when none of its values equals the presenter's default audio
 * source. A control with an empty value list passes.
 */
package com.privario.nucleussmart.controls.analytics

import com.privario.nucleussmart.controls.model.AudioSourceValue
import com.privario.nucleussmart.controls.screen.control.RootControl
import com.privario.nucleussmart.core.model.Control
import kotlinx.coroutines.flow.FlowCollector

class NoDefaultAudioSourceCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {

    /**
     * Only the Control class is checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        (value as Control<AudioSourceValue>)
            .takeIf { it.values.none { source -> source == RootControl.Presenter.DEFAULT_AUDIO_SOURCE } }
            ?.also { downstream.emit(value) }
    }
}
