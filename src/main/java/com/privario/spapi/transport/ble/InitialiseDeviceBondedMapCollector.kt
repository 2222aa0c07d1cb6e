/*
 * Collector adapter that forwards each connection state downstream, as true when it equals
 * CONNECTED and false for every other state.
 */
package com.privario.spapi.transport.ble

import com.privario.spapi.transport.ble.device.GattClient.ConnectionState
import com.privario.spapi.transport.ble.device.GattClient.ConnectionState.CONNECTED
import kotlinx.coroutines.flow.FlowCollector

internal class InitialiseDeviceBondedMapCollector<T> constructor(private val collector: FlowCollector<Boolean>) :
    FlowCollector<ConnectionState> {
    override suspend fun emit(value: ConnectionState) {
        collector.emit(value == CONNECTED)
    }
}
