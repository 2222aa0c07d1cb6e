/*
 * Adapts a flow of controls into audio source values by collecting the source through
 * ControlsAudioSourceMappedCollector, which forwards only non-null left values.
 */
package com.privario.nucleussmart.controls.analytics

import com.privario.nucleussmart.controls.model.AudioSourceValue
import com.privario.nucleussmart.core.model.Control
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ControlsAudioSourceMapNotNullFlow(
    private val source: Flow<Control<*>>
) : Flow<AudioSourceValue> {

    override suspend fun collect(collector: FlowCollector<AudioSourceValue>) {
        source.collect(ControlsAudioSourceMappedCollector(collector))
    }
}
