/*
 * Wraps a platform GATT characteristic behind the library's characteristic interface. UUID, value
 * and write-type calls go straight to the platform object. Descriptor and service lookups are sent
 * back through the owning AndroidBluetoothDevice's factory methods, so those wrappers are made in
 * one place.
 */
package com.privario.lego.compattooth.android

import android.bluetooth.BluetoothGattCharacteristic

import com.privario.lego.compattooth.CompatBluetoothGattCharacteristic
import com.privario.lego.compattooth.CompatBluetoothGattDescriptor
import com.privario.lego.compattooth.utils.Proxy

import java.util.UUID

class AndroidBluetoothGattCharacteristic(
    val androidBluetoothDevice: AndroidBluetoothDevice,
    val bluetoothGattCharacteristic: BluetoothGattCharacteristic
) : CompatBluetoothGattCharacteristic, Proxy<BluetoothGattCharacteristic> {
    /**
     * A missing descriptor stays null, and only a found descriptor is passed to
     * factoryGattDescriptor.
     */
    override fun getDescriptor(uuid: UUID): CompatBluetoothGattDescriptor? {
        return bluetoothGattCharacteristic.getDescriptor(uuid)
            ?.let(androidBluetoothDevice::factoryGattDescriptor)
    }

    override fun getUuid(): UUID = bluetoothGattCharacteristic.uuid

    override fun getValue(): ByteArray? = bluetoothGattCharacteristic.value

    override fun setValue(value: ByteArray): Boolean {
        return bluetoothGattCharacteristic.setValue(value)
    }

    override fun setWriteType(writeType: Int) {
        bluetoothGattCharacteristic.writeType = writeType
    }

    override fun getService(): AndroidBluetoothGattService {
        return androidBluetoothDevice.factoryGattService(bluetoothGattCharacteristic.service)
    }

    /**
     * Uses identity comparison, so an equal but distinct platform object does not match.
     */
    override fun isProxyFor(instance: BluetoothGattCharacteristic) = bluetoothGattCharacteristic === instance
}
