/*
 * Defines the closed set of events for the Bluetooth connection logic: GATT service and connection
 * state changes carrying their ClientBleGattContext, address and flag changes, and connect or
 * disconnect requests. Since Input is sealed, a `when` over it can be exhaustive.
 */
package com.privario.lego.compattooth.bluetooth

import no.nordicsemi.android.kotlin.ble.client.main.service.ClientBleGattServices
import no.nordicsemi.android.kotlin.ble.core.data.GattConnectionState

sealed class Input {
    object Created : Input()
    data class ServicesStateChanged(
        val context: ClientBleGattContext,
        val state: ClientBleGattServices?
    ) : Input()

    data class ConnectionStateChanged(val context: ClientBleGattContext, val state: GattConnectionState) :
        Input()

    data class MacAddressChanged(val address: String) : Input()

    object AutoConnectFlagChange : Input()
    object BluetoothAdapterEnabledChanged : Input()
    data class Connect(
        val address: String,
        val parameters: ReconnectionBySerialNumberParameters
    ) : Input()
    data class DisconnectedWithAutoConnectFlagFalse(val context: ClientBleGattContext) : Input()
    /**
     * As a plain class, equality is by identity, so two instances with the same context are never
     * equal.
     */
    class RecreatedGattContext(val context: ClientBleGattContext): Input()
    object Disconnect : Input()
    object DisconnectForReconnect : Input()
}
