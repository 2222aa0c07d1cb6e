/*
 * Cold flow that passes on only its source's SpAudioSource events; each collect call collects the
 * source again through a new filter.
 */
package com.privario.nucleussmart.controls.analytics

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RightSpAudioSourceEventFlow(
    private val source: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = source.collect(RightSpAudioSourceEventCollector(collector))
}
