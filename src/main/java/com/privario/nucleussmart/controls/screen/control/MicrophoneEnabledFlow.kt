/*
 * A cold Boolean flow: every collect call starts a new collection of the upstream microphone state
 * flow and emits each state's enabled flag.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.device.abstraction.model.state.MicrophoneLevelAdapterState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MicrophoneEnabledFlow(
    private val upstream: Flow<MicrophoneLevelAdapterState>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Any failure or completion of the upstream flow ends this collect as well.
        upstream.collect(MicrophoneEnabledCollector(collector))
    }
}
