/*
 * Publishes whether Bluetooth is on as one shared stream. A broadcast receiver turns adapter state
 * changes into true or false, debounced by one second, and the current adapter state is emitted
 * first. Sharing starts eagerly on an IO scope and replays one value, so every collector gets the
 * latest state at once. The receiver is registered a single time and is not tied to any collector.
 */
package com.privario.nucleussmart.shared.services.hostdevice

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.privario.nucleussmart.shared.domain.hostdevice.BluetoothConnectivityPort
import com.privario.sabretooth.util.DispatcherProvider
import com.privario.sabretooth.util.getBluetoothAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn

internal class BluetoothEnabledDelegate(
    private val appContext: Context,
    dispatcherProvider: DispatcherProvider
) : BluetoothConnectivityPort {

    private val bluetoothIsEnabledStateFlow: SharedFlow<Boolean> = observeBluetoothSettingChange()
        .onStart {
            // A device with no adapter reports false instead of failing.
            val bluetoothAdapter = appContext.getBluetoothAdapter()
            emit(bluetoothAdapter != null && bluetoothAdapter.isEnabled)
        }
        .shareIn(CoroutineScope(dispatcherProvider.IO), SharingStarted.Eagerly, 1)

    override fun bluetoothEnabledFlow(): Flow<Boolean> =
        bluetoothIsEnabledStateFlow

    /**
     * debounce(1000) drops a value followed by another within a second, so rapid toggles yield
     * only the final state. The onStart value sits after the debounce and is not delayed.
     */
    private fun observeBluetoothSettingChange(): Flow<Boolean> = callbackFlow {
        val bluetoothStateReceiver = object: BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Gives -1 when the extra is absent. That value and the transitional states match
                // no branch and emit nothing.
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)

                when (state) {
                    // trySend never suspends the callback. A value the channel cannot take is
                    // dropped.
                    BluetoothAdapter.STATE_OFF -> trySend(false)
                    BluetoothAdapter.STATE_ON -> trySend(true)
                }
            }
        }

        val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)

        appContext.registerReceiver(bluetoothStateReceiver, filter)
        // Suspends until collection ends, then unregisters the receiver.
        awaitClose { appContext.unregisterReceiver(bluetoothStateReceiver) }
    }.debounce(1000)
}
