/*
 * Drives reconnection by serial number for one device, based on its GATT context. With no live
 * context it emits a single false. Otherwise it combines the adapter, bond, connection and setting
 * flows into one eligibility flag. Each time the flag turns true, it starts a scheduling
 * coroutine, and transformLatest cancels that coroutine as soon as a new flag value arrives.
 */
package com.privario.lego.compattooth.bluetooth

import com.privario.common.util.SLog
import com.privario.lego.compattooth.CompatBluetoothDevice
import com.privario.lego.compattooth.android.BluetoothStateProvider
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import no.nordicsemi.android.kotlin.ble.core.data.GattConnectionState

internal suspend fun FlowCollector<Boolean>.startSchedulingReconnectionWithSerialNumberFlatMapLatest(
    it: ClientBleGattContext?,
    bluetoothStateProvider: BluetoothStateProvider,
    bondStateFlow: Flow<CompatBluetoothDevice.BondState?>,
    connectionFlow: Flow<GattConnectionState>,
    isSearchBySerialNumberEnabledFlow: Flow<Boolean>,
    device: AndroidBluetoothDevice
) {
    // A null or disposed context leaves nothing to schedule on, so a constant false flow is used
    // instead.
    val flow: Flow<Boolean> = if (it == null || it.isDisposed()) {
        flowOf(false)
    } else {
        // The flag is recomputed whenever any of the four sources emits, and combine waits until
        // each source has emitted at least once.
        combine(
            bluetoothStateProvider.isAdapterOn,
            bondStateFlow,
            connectionFlow,
            isSearchBySerialNumberEnabledFlow
        ) { isAdapterOn, bondState, connectionState, isSearchBySerialNumberEnabled ->
            val isNotBonded = bondState != CompatBluetoothDevice.BondState.BONDING &&
                bondState != CompatBluetoothDevice.BondState.BONDED
            val isNotConnected = connectionState != GattConnectionState.STATE_CONNECTED
            // For example, adapter on, bond state null, STATE_DISCONNECTED and search enabled
            // gives true. BONDING, BONDED or STATE_CONNECTED gives false.
            isAdapterOn && isNotBonded && isNotConnected && isSearchBySerialNumberEnabled
        }
            .distinctUntilChanged()
            .transformLatest {
                if (it) {
                    SLog.i("Device %s, scheduling connection by serial number", device.loggingIdentifier)
                    // coroutineScope keeps this block suspended until all the scheduling work it
                    // starts has finished, so transformLatest can cancel all of it when the next
                    // value arrives.
                    coroutineScope {
                        with(device) { scheduleConnectWithSerialNumber(device.reconnectionParameters.deviceTypeMatcher) }
                    }
                } else {
                    // Nothing is cancelled explicitly here, because transformLatest already
                    // cancelled the previous true block when this value arrived.
                    SLog.i("Device %s, cancelling scheduled connection by serial number", device.loggingIdentifier)
                }
            }
    }

    // Collects the chosen flow and forwards its emissions to this collector, suspending until that
    // flow completes.
    emitAll(flow)
}
