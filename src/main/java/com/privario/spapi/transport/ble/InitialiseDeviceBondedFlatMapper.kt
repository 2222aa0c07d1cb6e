/*
 * Flat-maps a bonded flag into what a flow collector receives. It emits nothing when not bonded,
 * and otherwise a running scan over the GATT client's distinct bond states.
 */
package com.privario.spapi.transport.ble

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.scan

class InitialiseDeviceBondedFlatMapper(private val client: BleSpapiClient) {
    suspend fun invoke(collector: FlowCollector<Any?>, bonded: Boolean) {
        return collector.emitAll(
            if (!bonded) {
                emptyFlow()
            } else {
                // The scan starts from the current bond state, so that value is emitted first,
                // before any change.
                client.gattClient.bondStateFlow.distinctUntilChanged()
                    .scan(
                        initial = client.gattClient.bondState,
                        operation = bondedStateScan(client)
                    )
            }
        )
    }
}
