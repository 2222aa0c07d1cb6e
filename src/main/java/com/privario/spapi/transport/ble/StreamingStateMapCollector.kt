/*
 * Wraps a downstream collector of client streaming states so it can collect transport streaming
 * states: each emitted value is translated, logged under the client's current logging identifier,
 * and then forwarded.
 */
package com.privario.spapi.transport.ble

import com.privario.common.util.SLog
import com.privario.spapi.SpapiClient
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes transport streaming states on as the client's streaming states.
 */
internal class StreamingStateMapCollector(
    private val collector: FlowCollector<SpapiClient.StreamingState>,
    private val client: BleSpapiClient
) : FlowCollector<SpapiBleTransport.StreamingState> {

    override suspend fun emit(value: SpapiBleTransport.StreamingState) {
        // DISCONNECTED and NOT_BONDED both become not set up, so downstream sees one value for
        // both; every other state has its own counterpart.
        val state = when (value) {
            SpapiBleTransport.StreamingState.UNSUPPORTED -> SpapiClient.StreamingState.STREAMING_STATE_UNSUPPORTED
            SpapiBleTransport.StreamingState.DISCONNECTED,
            SpapiBleTransport.StreamingState.NOT_BONDED -> SpapiClient.StreamingState.STREAMING_STATE_NOT_SET_UP
            SpapiBleTransport.StreamingState.BONDED -> SpapiClient.StreamingState.STREAMING_STATE_BONDED_AND_NOT_SET_UP
            SpapiBleTransport.StreamingState.ATTACHED -> SpapiClient.StreamingState.STREAMING_STATE_SET_UP_AND_DISABLED
            SpapiBleTransport.StreamingState.STREAMING -> SpapiClient.StreamingState.STREAMING_STATE_SET_UP_AND_ENABLED
        }
        // The identifier is read from the record state at each emit, not fixed at construction.
        SLog.v("[%s] streaming state %s -> %s", client.recordStateFlow.value.loggingIdentifier, value, state)
        collector.emit(state)
    }
}
