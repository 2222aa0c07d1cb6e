/*
 * Bond-change source that emits nothing itself. Others may emit into its flow, which buffers ten
 * values and replays none.
 */
package com.privario.lego.compattooth.android

import com.privario.lego.compattooth.CompatBluetoothDevice
import kotlinx.coroutines.flow.MutableSharedFlow

internal class SimulatedDeviceBondChangesProvider : DeviceBondChangesProvider {
    override val changes: MutableSharedFlow<CompatBluetoothDevice.BondStateChange> =
        MutableSharedFlow(extraBufferCapacity = 10)
}
