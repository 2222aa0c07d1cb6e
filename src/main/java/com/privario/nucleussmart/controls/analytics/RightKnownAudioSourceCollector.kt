/*
 * Passes audio source values on to the wrapped collector, except those equal to the presenter's
 * default audio source.
 */
package com.privario.nucleussmart.controls.analytics

import com.privario.nucleussmart.controls.model.AudioSourceValue
import com.privario.nucleussmart.controls.screen.control.RootControl
import kotlinx.coroutines.flow.FlowCollector

class RightKnownAudioSourceCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Null input is forwarded unless the default is null; any other input that is not an
        // AudioSourceValue throws ClassCastException.
        if ((value as AudioSourceValue?) != RootControl.Presenter.DEFAULT_AUDIO_SOURCE) {
            collector.emit(value as T)
        }
    }
}
