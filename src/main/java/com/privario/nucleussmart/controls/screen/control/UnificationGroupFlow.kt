/*
 * Turns a flow of microphone level adapter states into a flow of their unification groups,
 * emitting one group per upstream state in the same order. A null group passes through unchanged.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.device.abstraction.model.UnificationGroup
import com.privario.nucleussmart.device.abstraction.model.state.MicrophoneLevelAdapterState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class UnificationGroupFlow(
    private val upstream: Flow<MicrophoneLevelAdapterState>
) : Flow<UnificationGroup?> {
    override suspend fun collect(collector: FlowCollector<UnificationGroup?>) =
        upstream.collect { collector.emit(it.unificationGroup) }
}
