/*
 * Collecting this flow collects the source through ControlsAudioSourceMappedCollector, so the
 * mapping runs once per collection and nothing happens until collect is called.
 */
package com.privario.nucleussmart.controls.analytics

import com.privario.nucleussmart.controls.model.AudioSourceValue
import com.privario.nucleussmart.core.model.Control
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow<AudioSourceValue>] that is mapped from a [Flow<Control>]
 */
class ControlsAudioSourceMappedFlow(
    private val source: Flow<Control<*>>
) : Flow<AudioSourceValue> {

    override suspend fun collect(collector: FlowCollector<AudioSourceValue>) {
        source.collect(ControlsAudioSourceMappedCollector(collector))
    }
}
