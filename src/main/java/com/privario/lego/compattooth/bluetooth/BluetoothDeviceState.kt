/*
 * Holds one snapshot of a device: its GATT context, which may be null, its connection state and
 * its list of services.
 */
package com.privario.lego.compattooth.bluetooth

import no.nordicsemi.android.kotlin.ble.client.main.service.ClientBleGattService
import no.nordicsemi.android.kotlin.ble.core.data.GattConnectionState

data class BluetoothDeviceState(
    val context: ClientBleGattContext?,
    val connectionState: GattConnectionState,
    val services: List<ClientBleGattService>
)
