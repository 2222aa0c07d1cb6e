/*
 * Turns each received broadcast into a HearingAidProfileConnectionState and hands it to the
 * callback given at construction. It pairs the profile state read from EXTRA_STATE with the
 * address of the device in EXTRA_DEVICE.
 */
package com.privario.lego.compattooth.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.os.BundleCompat
import com.privario.lego.compattooth.CompatBluetoothAdapter
import com.privario.lego.compattooth.android.toProfileConnectionState

internal class HearingAidConnectionStateBroadcastReceiver(
    private val onConnectionStateChanged: (CompatBluetoothAdapter.HearingAidProfileConnectionState) -> Unit
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Both the extras and the device are asserted non-null, so an intent that lacks either one
        // throws instead of reaching the callback.
        val extras = intent.extras!!
        onConnectionStateChanged(
            CompatBluetoothAdapter.HearingAidProfileConnectionState(
                extras.getInt(BluetoothProfile.EXTRA_STATE).toProfileConnectionState(),
                BundleCompat.getParcelable(extras, BluetoothDevice.EXTRA_DEVICE, BluetoothDevice::class.java)!!.address
            )
        )
    }
}
