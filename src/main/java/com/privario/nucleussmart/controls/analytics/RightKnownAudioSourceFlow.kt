/*
 * Cold flow over its source that hides default audio source values, building a new
 * RightKnownAudioSourceCollector for each collect call.
 */
package com.privario.nucleussmart.controls.analytics

import com.privario.nucleussmart.controls.model.AudioSourceValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RightKnownAudioSourceFlow(
    private val source: Flow<Any?>
) : Flow<AudioSourceValue> {
    override suspend fun collect(collector: FlowCollector<AudioSourceValue>) = source.collect(RightKnownAudioSourceCollector(collector))
}
