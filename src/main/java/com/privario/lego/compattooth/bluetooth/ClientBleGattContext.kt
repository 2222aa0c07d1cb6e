package com.privario.lego.compattooth.bluetooth

import android.annotation.SuppressLint
import android.content.Context
import com.privario.common.util.SLog
import com.privario.lego.compattooth.CompatBluetoothAdapter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt
import no.nordicsemi.android.kotlin.ble.client.main.service.ClientBleGattServices
import no.nordicsemi.android.kotlin.ble.core.data.BleGattConnectOptions
import no.nordicsemi.android.kotlin.ble.core.data.GattConnectionState

/**
 * Manages the lifecycle of a [ClientBleGatt] wrapper instance, including its creation, connection state
 * monitoring, and disposal.
 *
 * This class encapsulates the GATT client and its associated [CoroutineScope], ensuring that resources
 * are properly managed and cleaned up. It uses a [SharedFlow] to lazily create and share the [ClientBleGatt] instance
 * among multiple collectors.
 *
 * @param context The application context.
 * @param address The Bluetooth device address.
 * @param dispatcher The [CoroutineDispatcher] in which the lifecycle of this instance will be managed.
 * @param bleGattClientFactory A factory function to create [ClientBleGatt] instances.
 * @param autoConnect Whether to enable auto-connect for the GATT client.
 * @param getBluetoothState A suspending function to get the current Bluetooth adapter state.
 * @param getLoggingIdentifier A function that provides the logging identifier for the device.
 * @param onConnectionStateChanged Callback for when the GATT connection state changes.
 * @param onServicesStateChanged Callback for when the GATT services state changes.
 */
class ClientBleGattContext(
    private val context: Context,
    private val address: String,
    dispatcher: CoroutineDispatcher,
    private val bleGattClientFactory: suspend (
        Context, String, CoroutineScope, BleGattConnectOptions, String
    ) -> ClientBleGatt,
    val autoConnect: Boolean,
    private val getBluetoothState: suspend () -> CompatBluetoothAdapter.AdapterState,
    private val getLoggingIdentifier: () -> String,
    private val onConnectionStateChanged: (ClientBleGattContext, GattConnectionState) -> Unit,
    private val onServicesStateChanged: (ClientBleGattContext, ClientBleGattServices?) -> Unit
) {

    /**
     * Indicates whether the [dispose] method has been called on this instance.
     */
    private var hasDisposedBeenCalled: Boolean = false

    private val scope = CoroutineScope(dispatcher)

    private val clientFlow: SharedFlow<ClientBleGatt?> = flow<ClientBleGatt?> {
        val client = bleGattClientFactory(
            context,
            address,
            scope,
            BleGattConnectOptions(
                autoConnect = autoConnect,
                closeOnDisconnect = false,
                bufferSize = BUFFER_SIZE
            ),
            getLoggingIdentifier()
        )
        emit(client)
    }.catch { e ->
        // Handle client creation failure.
        SLog.w(
            "Device [%s], Failed to create GATT Client, Bluetooth adapter state: %s",
            e,
            getLoggingIdentifier(),
            getBluetoothState()
        )
        // A failure is cached as null instead of rethrown, so getClient() can see it and dispose
        // this context.
        emit(null)
    }.shareIn(scope, SharingStarted.Lazily, replay = 1)

    init {
        propagateClientStates()
    }

    /**
     * Launches coroutines to observe connection and service state changes from the [ClientBleGatt]
     * and propagates them to the registered callbacks.
     */
    private fun propagateClientStates() {
        scope.launch {
            val client = getClient() ?: return@launch
            client.connectionState.collectLatest { connectionState ->
                if (!hasDisposedBeenCalled) {
                    onConnectionStateChanged(this@ClientBleGattContext, connectionState)
                }
            }
        }
        scope.launch {
            val client = getClient() ?: return@launch
            client.services.collectLatest { services ->
                if (!hasDisposedBeenCalled) {
                    onServicesStateChanged(this@ClientBleGattContext, services)
                }
            }
        }
    }

    /**
     * Disposes of the GATT client and cancels the [CoroutineScope].
     * This method can be called multiple times, but will only take effect the first time.
     */
    suspend fun dispose() {
        if (hasDisposedBeenCalled) return

        // Set before getClient() below, because a null client makes getClient() call dispose()
        // again, and this flag stops that second call at the check above.
        hasDisposedBeenCalled = true

        val client = getClient()
        if (client != null) {
            // Disconnect before closing the client.
            try {
                client.disconnect()
                client.close()
            } catch (e: Exception) {
                SLog.w(
                    "Device [%s], failed to close current GATT Client",
                    e,
                    getLoggingIdentifier()
                )
            }
        }

        // Cancelled last because the client was created in this scope. Cancelling also ends the
        // two state collectors.
        scope.cancel()
    }

    /**
     * Retrieves the [ClientBleGatt] instance.
     *
     * @return The [ClientBleGatt] instance, or null if it failed to be created.
     */
    @SuppressLint("MissingPermission")
    suspend fun getClient(): ClientBleGatt? {
        val client = clientFlow.first()
        if (client != null) return client

        // If the client is null, it failed to be created, so we must dispose of this context.
        dispose()
        return null
    }

    /**
     * Checks if this context has been disposed or if its client has failed to initialize.
     *
     * @return true if disposed or client is null, false otherwise.
     */
    suspend fun isDisposed(): Boolean {
        // This may be the first collection, which creates the client and disposes the context if
        // creation fails.
        if (hasDisposedBeenCalled) return true

        // If the client is null, it's also considered "disposed".
        return getClient() == null
    }

    override fun toString(): String {
        // Shows only the flag, because isDisposed() is suspending and toString() cannot call it.
        return "isDisposed: $hasDisposedBeenCalled, autoConnect: $autoConnect, ${super.toString()}"
    }

    companion object {
        private const val BUFFER_SIZE = 1000
    }
}
