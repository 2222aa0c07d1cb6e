package com.privario.nucleussmart.controls.analytics

import com.privario.nucleussmart.controls.model.AudioSourceValue
import com.privario.nucleussmart.core.model.Control
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the controls whose values contain the default audio source at most once.
 */
class AtMostOneDefaultAudioSourceFlow(
    private val upstream: Flow<Control<AudioSourceValue>>
) : Flow<Control<AudioSourceValue>> {

    /**
     * Each collection delegates to upstream with a new filter, so separate collectors are filtered
     * on their own.
     */
    override suspend fun collect(collector: FlowCollector<Control<AudioSourceValue>>) {
        upstream.collect(AtMostOneDefaultAudioSourceCollector(collector))
    }
}
