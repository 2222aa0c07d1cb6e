package com.privario.lego.compattooth.bluetooth

import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Specifically designed flow
 * Checks whether a device matches by serial number
 * Emit address whenever serial number is match.
 */
internal class SerialNumberMatchFlow(
    private val upstream: Flow<AbstractBluetoothDevice>,
    private val alreadyCheckedDeviceAddresses: ConcurrentHashMap.KeySetView<String, Boolean>,
    private val bluetoothDevice: AndroidBluetoothDevice
) : Flow<String> {
    /**
     * The checked-address set is shared across collections, so a device rejected once stays
     * skipped in later collections too.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(SerialNumberMatchCollector(collector, alreadyCheckedDeviceAddresses, bluetoothDevice))
    }
}
