package com.privario.nucleussmart.controls.analytics

import com.privario.nucleussmart.controls.model.AudioSourceValue
import com.privario.nucleussmart.core.model.Control
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the controls whose values contain no default audio source.
 */
class NoDefaultAudioSourceFlow(
    private val upstream: Flow<Control<AudioSourceValue>>
) : Flow<Control<AudioSourceValue>> {

    /**
     * Each collection wraps the given collector anew, so no filtering state is shared between
     * collectors.
     */
    override suspend fun collect(collector: FlowCollector<Control<AudioSourceValue>>) {
        upstream.collect(NoDefaultAudioSourceCollector(collector))
    }
}
