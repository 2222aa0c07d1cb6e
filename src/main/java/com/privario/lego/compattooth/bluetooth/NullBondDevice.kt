/*
 * A device supplier that always returns null.
 */
package com.privario.lego.compattooth.bluetooth

import android.bluetooth.BluetoothDevice

internal object NullBondDevice : () -> BluetoothDevice? {
    override fun invoke(): BluetoothDevice? {
        return null
    }
}
