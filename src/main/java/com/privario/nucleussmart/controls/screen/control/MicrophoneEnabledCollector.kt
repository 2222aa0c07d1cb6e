/*
 * Turns a Boolean collector into one that accepts microphone level states and passes on only their
 * enabled flag.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.device.abstraction.model.state.MicrophoneLevelAdapterState
import kotlinx.coroutines.flow.FlowCollector

class MicrophoneEnabledCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<MicrophoneLevelAdapterState> {

    override suspend fun emit(value: MicrophoneLevelAdapterState) {
        // Emits once per incoming state, even when the flag repeats.
        downstream.emit(value.isEnabled)
    }
}
