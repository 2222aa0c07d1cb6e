/*
 * Exposes the transport's streaming-state flow as a flow of client streaming states, wrapping
 * every downstream collector together with the client.
 */
package com.privario.spapi.transport.ble

import com.privario.spapi.SpapiClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StreamingStateMapFlow(
    private val unsafeTransformFlow: Flow<SpapiBleTransport.StreamingState>,
    private val client: BleSpapiClient
): Flow<SpapiClient.StreamingState> {
    override suspend fun collect(collector: FlowCollector<SpapiClient.StreamingState>) {
        // Each collect call starts a new upstream collection through a fresh
        // StreamingStateMapCollector.
        unsafeTransformFlow.collect(StreamingStateMapCollector(collector, client))
    }
}
