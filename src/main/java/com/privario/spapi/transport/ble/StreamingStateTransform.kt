/*
 * Computes streaming state for a given connection status and emits it into the calling collector.
 * Unsupported or disconnected cases emit one fixed state and complete; the connected case keeps
 * emitting as hearing-aid profile events arrive, querying the Bluetooth manager about the client's
 * device.
 */
package com.privario.spapi.transport.ble

import com.privario.spapi.SpapiClient
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.rx2.asFlow

internal class StreamingStateTransform(
    private val supportsStreaming: Boolean,
    private val client: BleSpapiClient
) {

    suspend fun FlowCollector<SpapiClient.StreamingState>.transform(connected: Boolean) {
        val flow = when {
            !supportsStreaming -> {
                flowOf(SpapiClient.StreamingState.STREAMING_STATE_UNSUPPORTED)
            }
            !connected -> {
                flowOf(SpapiClient.StreamingState.STREAMING_STATE_NOT_SET_UP)
            }
            connected -> {
                client.bluetoothAdapter
                    .hearingAidProfileConnectionStateObservable
                    .asFlow()
                    // Any profile connection change only triggers a re-check of the device
                    .map { }
                    .onStart { emit(Unit) }
                    .map { client.bluetoothManager.isConnectedToStreamingProfile(client.bluetoothDevice) }
                    .distinctUntilChanged()
                    .map {
                        when {
                            it -> { SpapiClient.StreamingState.STREAMING_STATE_SET_UP_AND_ENABLED }
                            // Not connected but attached gives SET_UP_AND_DISABLED; neither gives
                            // BONDED_AND_NOT_SET_UP.
                            client.bluetoothManager.isAttachedToStreamingProfile(client.bluetoothDevice) -> {
                                SpapiClient.StreamingState.STREAMING_STATE_SET_UP_AND_DISABLED
                            }
                            else ->  SpapiClient.StreamingState.STREAMING_STATE_BONDED_AND_NOT_SET_UP
                        }
                    }
            }
            else -> {
                flowOf(SpapiClient.StreamingState.STREAMING_STATE_UNKNOWN)
            }
        }
        emitAll(flow)
    }
}
