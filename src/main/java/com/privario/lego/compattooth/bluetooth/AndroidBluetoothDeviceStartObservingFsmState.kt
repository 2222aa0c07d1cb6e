/*
 * Maps each FSM response onto the device's observable state. Result states pass the device state
 * they carry to setDeviceState, and some first update the stored reconnection parameters or the
 * address. Dropped states change nothing, and errors are only logged.
 */
package com.privario.lego.compattooth.bluetooth

import com.privario.common.util.SLog

/**
 * Responds to FSM events from [finiteStateMachine].
 */
internal fun AndroidBluetoothDevice.handleFsmResponse(
    response: CoroutinesFiniteStateMachine.Response<State>,
    finiteStateMachine: CoroutinesFiniteStateMachine<Input, State>
) {
    // Result carries the new FSM state, while Error carries a throwable that is only logged, so
    // the device state stays as it was.
    when (response) {
        is CoroutinesFiniteStateMachine.Response.Result -> when (val state = response.state) {
            is State.Created,
            is State.Disconnected -> {
                // Created and Disconnected carry no device state, so the device state is cleared
                // to null.
                setDeviceState(null)
            }
            is State.Connect -> {
                // Parameters are stored before the state is published, so anything that reacts to
                // the new state reads the parameters of this connect.
                reconnectionParameters = state.parameters
                setDeviceState(state.state)
            }
            is State.AutoConnectFlagChanged -> {
                setDeviceState(state.state)
            }
            is State.ConnectionStateChanged -> {
                setDeviceState(state.state)
            }
            is State.BluetoothAdapterEnabledChanged -> {
                setDeviceState(state.state)
            }
            is State.ServicesStateChanged -> {
                setDeviceState(state.state)
            }
            is State.MacAddressChanged -> {
                // The address is updated before the state, so observers of the new state already
                // see the new MAC address.
                _address.value = state.newMacAddress
                setDeviceState(state.state)
            }
            is State.DisconnectForReconnect -> {
                setDeviceState(state.state)
            }
            is State.DisconnectedWithAutoConnectFlagFalse -> {
                setDeviceState(state.state)
            }
            is State.RecreatedGattContext -> {
                setDeviceState(state.state)
            }
            is State.ThereIsExistingGattClient,
            State.DroppedAutoConnectFlagChange,
            State.BluetoothAdapterStateChangeDropped,
            State.ConnectionStateChangeDropped,
            State.ServicesChangedDropped,
            State.DisconnectedWithAutoConnectFlagFalseDropped,
            State.RecreatedGattContextDropped -> {}
        }
        is CoroutinesFiniteStateMachine.Response.Error<*, *> -> {
            SLog.e("[%s] FSM state transition errors are not properly handled", response.throwable, finiteStateMachine.loggingIdentifier)
        }
    }
}
