/*
 * Flow of booleans derived from an upstream connection state flow: collecting it collects the
 * upstream once, with each state mapped by InitialiseDeviceBondedMapCollector.
 */
package com.privario.spapi.transport.ble

import com.privario.spapi.transport.ble.device.GattClient.ConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class InitialiseDeviceBondedMapFlow(private val upstream: Flow<ConnectionState>) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(InitialiseDeviceBondedMapCollector<ConnectionState>(collector))
    }

}
