/*
 * Wraps a platform GATT descriptor, forwarding UUID and value access to it. Its parent
 * characteristic is obtained through the owning device's factoryGattCharacteristic.
 */
package com.privario.lego.compattooth.android

import android.bluetooth.BluetoothGattDescriptor

import com.privario.lego.compattooth.CompatBluetoothGattCharacteristic
import com.privario.lego.compattooth.CompatBluetoothGattDescriptor
import com.privario.lego.compattooth.utils.Proxy

import java.util.UUID

class AndroidBluetoothGattDescriptor(
    private val androidBluetoothDevice: AndroidBluetoothDevice,
    val bluetoothGattDescriptor: BluetoothGattDescriptor
) : CompatBluetoothGattDescriptor, Proxy<BluetoothGattDescriptor> {
    override fun getCharacteristic(): CompatBluetoothGattCharacteristic =
        androidBluetoothDevice.factoryGattCharacteristic(bluetoothGattDescriptor.characteristic)

    override fun getUuid(): UUID = bluetoothGattDescriptor.uuid

    /**
     * The nullable result is the platform value passed through as it is.
     */
    override fun getValue(): ByteArray? {
        return bluetoothGattDescriptor.value
    }

    /**
     * Returns the platform setter's result unchanged, and nothing is validated here.
     */
    override fun setValue(value: ByteArray): Boolean {
        return bluetoothGattDescriptor.setValue(value)
    }

    /**
     * Matches only the exact instance wrapped, using reference identity.
     */
    override fun isProxyFor(instance: BluetoothGattDescriptor) = bluetoothGattDescriptor === instance
}
