/*
 * Forwards each control downstream only if at most one of its values equals the presenter's
 * default audio source; controls with two or more are dropped.
 */
package com.privario.nucleussmart.controls.analytics

import com.privario.nucleussmart.controls.model.AudioSourceValue
import com.privario.nucleussmart.controls.screen.control.RootControl
import com.privario.nucleussmart.core.model.Control
import kotlinx.coroutines.flow.FlowCollector

class AtMostOneDefaultAudioSourceCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {

    /**
     * Only the Control class is checked at runtime; the type argument is erased.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        (value as Control<AudioSourceValue>)
            .takeIf { it.values.count { source -> source == RootControl.Presenter.DEFAULT_AUDIO_SOURCE } <= 1 }
            ?.also { downstream.emit(value) }
    }
}
