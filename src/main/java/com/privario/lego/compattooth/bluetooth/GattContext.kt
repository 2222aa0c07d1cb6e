/*
 * Opens a GATT connection to one device as soon as it is constructed, and publishes whether that
 * link is up as a read-only StateFlow. The platform callback writes each connection change into a
 * private mutable flow, which starts at false. Calling close() disconnects and releases the
 * handle.
 */
package com.privario.lego.compattooth.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothProfile
import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.io.Closeable

internal class GattContext(
    context: Context,
    val device: BluetoothDevice,
    autoConnect: Boolean
) : Closeable {
    private val _isConnected = MutableStateFlow(false)
    val isConnected: StateFlow<Boolean> = _isConnected.asStateFlow()

    private val callback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
            super.onConnectionStateChange(gatt, status, newState)
            // A non-success status is treated as disconnected.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Other states, such as connecting or disconnecting, match no branch, so the last
                // value stays.
                when (newState) {
                    BluetoothProfile.STATE_DISCONNECTED -> _isConnected.value = false
                    BluetoothProfile.STATE_CONNECTED -> _isConnected.value = true
                }
            } else {
                _isConnected.value = false
            }
        }
    }

    /**
     * The connection attempt starts as soon as the object is constructed. Null when the platform
     * gives no GATT handle; isConnected then stays false.
     */
    @SuppressLint("MissingPermission")
    val gatt: BluetoothGatt? = device.connectGatt(
        context,
        autoConnect,
        callback
    )

    @SuppressLint("MissingPermission")
    override fun close() {
        // Disconnect comes before close, which releases the handle; both calls are skipped when
        // gatt is null.
        gatt?.disconnect()
        gatt?.close()
    }
}
