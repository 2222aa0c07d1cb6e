/*
 * Forwards Bluetooth adapter on/off transitions to the app's analytics logger. Only STATE_ON and
 * STATE_OFF are logged; transitional states and a missing extra produce nothing.
 */
package com.privario.nucleussmart.core.receiver

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsLogger
import com.privario.sabretooth.util.AnalyticsLoggerProvider

class BluetoothStateReceiver : BroadcastReceiver() {

    companion object {
        /**
         * Filter to register this receiver with; it matches the action checked first in onReceive.
         */
        val intentFilter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != BluetoothAdapter.ACTION_STATE_CHANGED) {
            return
        }

        // A missing extra yields -1, which matches no branch of the when and is ignored.
        val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
        when (state) {
            // Both casts throw ClassCastException unless the application implements
            // AnalyticsLoggerProvider and supplies a NucleusSmartAnalyticsLogger.
            BluetoothAdapter.STATE_ON -> ((context.applicationContext as AnalyticsLoggerProvider<*>).analyticsLogger as NucleusSmartAnalyticsLogger)
                .logBluetoothStateChanged(true)
            BluetoothAdapter.STATE_OFF -> ((context.applicationContext as AnalyticsLoggerProvider<*>).analyticsLogger as NucleusSmartAnalyticsLogger)
                .logBluetoothStateChanged(false)
        }
    }
}
