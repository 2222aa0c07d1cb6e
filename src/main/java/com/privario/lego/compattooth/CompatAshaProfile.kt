/*
 * Adds to the generic profile calls that start streaming to a device and stop it.
 */
package com.privario.lego.compattooth

import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice

interface CompatAshaProfile : CompatBluetoothProfile {
    fun enableStreaming(bluetoothDevice: AbstractBluetoothDevice): Boolean
    fun disableStreaming(): Boolean
}
