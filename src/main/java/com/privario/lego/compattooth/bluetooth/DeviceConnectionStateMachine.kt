/*
 * Runs the connection of one device as a coroutine state machine. createFsm builds it, and
 * transitionState turns each Input into a State. Whenever the new State carries a device state,
 * that state is kept in current. Inputs that carry a GATT context take effect only when that
 * context is the one held in current. newContextState builds each new context, and its callbacks
 * send connection and service reports back into the machine through consume. The deviceState
 * extension decides which states replace current.
 */
package com.privario.lego.compattooth.bluetooth

import android.content.Context
import com.privario.common.util.SLog
import com.privario.lego.compattooth.CompatBluetoothAdapter
import com.privario.lego.compattooth.CompatBluetoothDevice
import com.privario.lego.compattooth.android.BluetoothStateProvider
import com.privario.lego.compattooth.bluetooth.CoroutinesFiniteStateMachine.Response
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt
import no.nordicsemi.android.kotlin.ble.core.data.BleGattConnectOptions
import no.nordicsemi.android.kotlin.ble.core.data.GattConnectionState

/**
 * The device state a state carries; the states without one (created, disconnected and the dropped
 * inputs) give null.
 */
internal val State.deviceState: BluetoothDeviceState?
    get() = when (this) {
        is State.BluetoothAdapterEnabledChanged -> state
        is State.Connect -> state
        is State.MacAddressChanged -> state
        is State.DisconnectForReconnect -> state
        is State.AutoConnectFlagChanged -> state
        is State.ServicesStateChanged -> state
        is State.RecreatedGattContext -> state
        is State.ConnectionStateChanged -> state
        is State.DisconnectedWithAutoConnectFlagFalse -> state
        else -> null
    }

/**
 * Creates the connection state machine of one device.
 */
internal fun createFsm(
    context: Context,
    dispatcher: CoroutineDispatcher,
    address: String,
    isRandomAddress: Boolean,
    bluetoothStateProvider: BluetoothStateProvider,
    bleGattClientFactory: suspend (Context, String, CoroutineScope, BleGattConnectOptions, String) -> ClientBleGatt,
    getLoggingIdentifier: () -> String
): CoroutinesFiniteStateMachine<Input, State> = DeviceConnectionStateMachine(
    context, dispatcher, address, isRandomAddress, bluetoothStateProvider, bleGattClientFactory, getLoggingIdentifier
)

/**
 * Connection of one device: each state holds the GATT context in use (a GATT client with its own
 * scope), its connection state and services. Connect creates the context; a new address, a changed
 * auto-connect flag, the adapter coming back on or a disconnect without auto-connect replace it
 * with a new one; Disconnect disposes of it and ends the machine. Changes reported by a context
 * that is no longer the current one are dropped.
 */
internal class DeviceConnectionStateMachine(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher,
    private var address: String,
    private val isRandomAddress: Boolean,
    private val bluetoothStateProvider: BluetoothStateProvider,
    private val bleGattClientFactory: suspend (Context, String, CoroutineScope, BleGattConnectOptions, String) -> ClientBleGatt,
    private val getLoggingIdentifier: () -> String
) : CoroutinesFiniteStateMachine<Input, State>(State.Created, dispatcher) {

    // Read again on every access, so a changed identifier shows up in later log lines.
    override val loggingIdentifier: String
        get() = getLoggingIdentifier()

    // Replaced by each accepted Connect and read by isAutoConnect; until then it holds the
    // defaults.
    private var parameters = ReconnectionBySerialNumberParameters()

    // Device state of the last state that carried one; null before Connect and after Disconnected.
    // Its context is the one that incoming reports are compared with.
    private var current: BluetoothDeviceState? = null

    override suspend fun transitionState(currentState: Response<State>, input: Input): State {
        // Read once, before any branch can dispose of the context or create a new one.
        val currentContext = current?.context
        val newState = when (input) {
            Input.Created -> State.Created
            is Input.Connect ->
                if (currentContext != null) {
                    // A second Connect while a context exists changes nothing; address and
                    // parameters keep their values.
                    State.ThereIsExistingGattClient
                } else {
                    // Stored before newContextState, because the new context and isAutoConnect
                    // both read address and parameters.
                    address = input.address
                    parameters = input.parameters
                    State.Connect(newContextState(), input.parameters)
                }
            is Input.ConnectionStateChanged ->
                if (currentContext == null || input.context !== currentContext) {
                    // Compared by identity, so a report from a disposed context is dropped even if
                    // it would otherwise match.
                    State.ConnectionStateChangeDropped
                } else {
                    // current is non-null here because currentContext came from it; copy keeps the
                    // context and services and replaces only the connection state.
                    State.ConnectionStateChanged(current!!.copy(connectionState = input.state))
                }
            is Input.ServicesStateChanged ->
                if (currentContext == null || input.context !== currentContext) {
                    State.ServicesChangedDropped
                } else {
                    // A null services state becomes an empty list.
                    State.ServicesStateChanged(current!!.copy(services = input.state?.services.orEmpty()))
                }
            is Input.MacAddressChanged -> {
                // Handled even without a context: dispose is skipped, but a new context is still
                // created for the new address.
                currentContext?.dispose()
                address = input.address
                State.MacAddressChanged(newContextState(), input.address)
            }
            Input.AutoConnectFlagChange ->
                if (currentContext == null || currentContext.autoConnect == isAutoConnect()) {
                    State.DroppedAutoConnectFlagChange
                } else {
                    currentContext.dispose()
                    State.AutoConnectFlagChanged(newContextState())
                }
            Input.BluetoothAdapterEnabledChanged ->
                if (currentContext == null || bluetoothStateProvider.state.first().currentState != CompatBluetoothAdapter.AdapterState.ON) {
                    State.BluetoothAdapterStateChangeDropped
                } else {
                    currentContext.dispose()
                    State.BluetoothAdapterEnabledChanged(newContextState())
                }
            is Input.DisconnectedWithAutoConnectFlagFalse ->
                if (currentContext == null || input.context !== currentContext) {
                    State.DisconnectedWithAutoConnectFlagFalseDropped
                } else {
                    currentContext.dispose()
                    State.DisconnectedWithAutoConnectFlagFalse(newContextState())
                }
            is Input.RecreatedGattContext ->
                if (currentContext == null || input.context !== currentContext) {
                    State.RecreatedGattContextDropped
                } else {
                    currentContext.dispose()
                    State.RecreatedGattContext(newContextState())
                }
            // Disconnected carries no device state, so it is cleared further down and also ends
            // the machine.
            Input.Disconnect -> {
                currentContext?.dispose()
                State.Disconnected
            }
            Input.DisconnectForReconnect -> {
                currentContext?.dispose()
                // Stores a state with a null context. Later reports are then dropped, and a new
                // Connect is accepted.
                State.DisconnectForReconnect(
                    BluetoothDeviceState(null, GattConnectionState.STATE_DISCONNECTED, emptyList())
                )
            }
        }
        // Dropped states carry no device state, so current stays as it was.
        newState.deviceState?.let { current = it }
        if (newState == State.Disconnected) {
            current = null
        }
        return newState
    }

    override fun isTerminalState(input: Input, state: State): Boolean = state == State.Disconnected

    /**
     * A public address always connects with auto-connect. A random one does when bonded, and
     * otherwise only while no search by serial number is enabled (that search finds the device
     * under its next address instead).
     */
    private suspend fun isAutoConnect(): Boolean =
        !isRandomAddress ||
            getBondState(context, address) == CompatBluetoothDevice.BondState.BONDED ||
            !(parameters.isSearchBySerialNumberEnabledFlow.firstOrNull() ?: false)

    private suspend fun newContextState(): BluetoothDeviceState {
        // The flag is fixed for the whole life of the context, which is why AutoConnectFlagChange
        // compares against it.
        val autoConnect = isAutoConnect()
        SLog.i("[%s] device, new GATT context for %s, autoConnect: %s", loggingIdentifier, address, autoConnect)
        val gattContext = ClientBleGattContext(
            context = context,
            address = address,
            dispatcher = dispatcher,
            bleGattClientFactory = bleGattClientFactory,
            autoConnect = autoConnect,
            getBluetoothState = GattContextStateFetcher(bluetoothStateProvider)::invoke,
            getLoggingIdentifier = getLoggingIdentifier,
            onConnectionStateChanged = { gattContext, state -> consume(Input.ConnectionStateChanged(gattContext, state)) },
            onServicesStateChanged = { gattContext, services -> consume(Input.ServicesStateChanged(gattContext, services)) }
        )
        // Each new context starts as CONNECTING with no services until it reports.
        return BluetoothDeviceState(gattContext, GattConnectionState.STATE_CONNECTING, emptyList())
    }
}
