/*
 * Defines a closed set of states: nine singletons with no data, and nine data classes that each
 * carry a BluetoothDeviceState, two of them with an extra field.
 */
package com.privario.lego.compattooth.bluetooth

/**
 * Because the class is sealed, a when expression over State can cover every case without an else
 * branch, and a new subclass must be handled there before it compiles.
 */
sealed class State {
    object Created : State()

    object ThereIsExistingGattClient : State()

    object ServicesChangedDropped : State()

    object Disconnected : State()

    object BluetoothAdapterStateChangeDropped : State()

    object DroppedAutoConnectFlagChange : State()

    object RecreatedGattContextDropped : State()

    object ConnectionStateChangeDropped : State()

    object DisconnectedWithAutoConnectFlagFalseDropped : State()

    /**
     * Data classes compare by value, so two instances holding equal fields are equal and hash
     * alike.
     */
    data class BluetoothAdapterEnabledChanged(val state: BluetoothDeviceState) : State()

    /**
     * The only state that also carries ReconnectionBySerialNumberParameters.
     */
    data class Connect(
        val state: BluetoothDeviceState,
        val parameters: ReconnectionBySerialNumberParameters
    ) : State()

    data class MacAddressChanged(
        val state: BluetoothDeviceState,
        val newMacAddress: String
    ) : State()

    data class DisconnectForReconnect(val state: BluetoothDeviceState) : State()

    data class AutoConnectFlagChanged(val state: BluetoothDeviceState) : State()

    data class ServicesStateChanged(val state: BluetoothDeviceState) : State()

    data class RecreatedGattContext(val state: BluetoothDeviceState) : State()

    data class ConnectionStateChanged(val state: BluetoothDeviceState) : State()

    data class DisconnectedWithAutoConnectFlagFalse(val state: BluetoothDeviceState) : State()
}
