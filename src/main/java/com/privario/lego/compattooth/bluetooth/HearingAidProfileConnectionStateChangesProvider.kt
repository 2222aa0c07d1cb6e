/*
 * Turns hearing-aid connections into a shared flow of connection states for the Hearing Aid
 * profile. On the first subscription, a lazily built callback flow registers a broadcast receiver
 * for profile connection changes. It then emits a CONNECTED state for each bonded device that the
 * device manager reports as connected to the streaming profile. The receiver stays registered only
 * while the shared flow has subscribers. getState hands out this flow only on Android Q or later
 * with BLUETOOTH_CONNECT granted; otherwise it returns a shared flow that never emits.
 */
package com.privario.lego.compattooth.bluetooth

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.RequiresPermission
import androidx.core.content.ContextCompat
import com.privario.lego.compattooth.CompatBluetoothAdapter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.shareIn

/**
 * Provides the state of the Hearing Aid profile of attached hearing aids
 */
class HearingAidProfileConnectionStateChangesProvider(
    private val context: Context,
    private val bluetoothDeviceManager: AbstractBluetoothDeviceManager,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * Built once and reused by every getState call; the receiver is registered only while at least
     * one collector is active, and a replay of 1 gives late subscribers the latest state.
     */
    private val attachedToHearingAidProfileFlow by lazy {
        connectionStateFlow()
            .shareIn(
                CoroutineScope(dispatcher),
                SharingStarted.WhileSubscribed(),
                1
            )
    }

    @RequiresPermission("android.permission.BLUETOOTH_CONNECT")
    private fun getHearingAidAttachedDevices(): List<CompatBluetoothAdapter.HearingAidProfileConnectionState> =
        context.getSystemService(BluetoothManager::class.java)
            .adapter
            .bondedDevices
            .mapNotNull {
                // The manager builds its own device from the bonded device's address and name, and
                // the device is kept only if the manager reports a streaming-profile connection.
                val deviceState = bluetoothDeviceManager.getRemoteDevice(it.address, null, it.name)
                    .takeIf { bluetoothDeviceManager.isConnectedToStreamingProfile(it) }
                    ?.let { device ->
                        CompatBluetoothAdapter.HearingAidProfileConnectionState(
                            connectionState = CompatBluetoothAdapter.ProfileConnectionState.CONNECTED,
                            deviceAddress = device.address.value,
                        )
                    }
                // Null here drops the bonded device from the result, so disconnected devices
                // produce no state at all.
                deviceState
            }

    /**
     * The state of the Hearing Aid profile of attached hearing aids
     */
    fun getState(): SharedFlow<CompatBluetoothAdapter.HearingAidProfileConnectionState> =
        if (
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            attachedToHearingAidProfileFlow
        } else {
            // A new shared flow is built on each call; collectors of it receive nothing.
            emptyFlow<CompatBluetoothAdapter.HearingAidProfileConnectionState>()
                .shareIn(
                    CoroutineScope(dispatcher),
                    SharingStarted.WhileSubscribed(),
                    0,
                )
        }

    /**
     * Suppression relies on getState, the only path to this flow, having checked the version and
     * the BLUETOOTH_CONNECT permission.
     */
    @SuppressLint("MissingPermission", "InlinedApi")
    private fun connectionStateFlow(): Flow<CompatBluetoothAdapter.HearingAidProfileConnectionState> =
        callbackFlow {
            val receiver = HearingAidConnectionStateBroadcastReceiver {
                // trySend does not suspend the broadcast callback; if the channel buffer is full,
                // the state is dropped.
                trySend(it)
            }

            val hearingAidIntentFilter =
                IntentFilter(HEARING_AID_PROFILE_CONNECTION_STATE_CHANGED)

            try {
                // The receiver is registered before the snapshot is taken, so changes broadcast
                // while bonded devices are being read still reach the flow.
                ContextCompat.registerReceiver(
                    context,
                    receiver,
                    hearingAidIntentFilter,
                    ContextCompat.RECEIVER_EXPORTED,
                )

                // send initial state
                getHearingAidAttachedDevices()
                    .forEach { state -> send(state) }
            } finally {
                // Suspends until the collector cancels or the channel closes, then unregisters the
                // receiver.
                awaitClose {
                    context.unregisterReceiver(receiver)
                }
            }
        }

    /**
     * Android Bluetooth system constants
     */
    private companion object {
        /**
         * Intent used to broadcast the change in connection state of the Hearing Aid profile to the
         * Android system.
         */
        const val HEARING_AID_PROFILE_CONNECTION_STATE_CHANGED =
            "android.bluetooth.hearingaid.profile.action.CONNECTION_STATE_CHANGED"
    }
}
