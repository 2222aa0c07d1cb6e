/*
 * Publishes Bluetooth adapter state changes as a flow. At construction it registers a receiver for
 * ACTION_STATE_CHANGED broadcasts and emits the adapter's current state with an UNKNOWN previous
 * state. After that, each broadcast is turned into an AdapterStateChange and emitted into the same
 * shared flow, which the state property exposes read-only.
 */
package com.privario.lego.compattooth.android

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.privario.common.util.SLog
import com.privario.lego.compattooth.CompatBluetoothAdapter.AdapterState
import com.privario.lego.compattooth.CompatBluetoothAdapter.AdapterStateChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class AndroidBluetoothStateProvider(
    context: Context
) : BluetoothStateProvider {

    /**
     * A replay of 1 keeps the latest change, so a collector that starts later still gets the
     * current state at once, such as the one emitted from init.
     */
    private val stateSharedFlow = MutableSharedFlow<AdapterStateChange>(1)
    override val state: Flow<AdapterStateChange> = stateSharedFlow

    init {
        context.registerReceiver(
            BluetoothAdapterStateBroadcastReceiver(stateSharedFlow),
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        )

        val previousState = AdapterState.UNKNOWN
        val currentState = context.getSystemService(BluetoothManager::class.java)
            .adapter
            .state
            .toAdapterState()

        stateSharedFlow.tryEmit(
            AdapterStateChange(
                currentState = currentState,
                previousState = previousState
            )
        )
    }

    private class BluetoothAdapterStateBroadcastReceiver(
        private val stateSharedFlow: MutableSharedFlow<AdapterStateChange>
    ) :
        BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                // -1 is the fallback when an extra is missing; an UNKNOWN state is warned about
                // below but still emitted.
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1).toAdapterState()
                val previousState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, -1).toAdapterState()

                SLog.d("BLE BluetoothAdapter.ACTION_STATE_CHANGED received with state=%s and previousState=%s", state, previousState)
                if (state == AdapterState.UNKNOWN) {
                    SLog.w("BLE BluetoothAdapter.ACTION_STATE_CHANGED action received with no value for state...")
                }
                // tryEmit does not suspend, so it can be called from the broadcast callback.
                stateSharedFlow.tryEmit(AdapterStateChange(state, previousState))
            }
        }
    }
}
