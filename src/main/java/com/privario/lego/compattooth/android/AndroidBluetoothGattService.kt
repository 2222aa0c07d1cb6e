/*
 * Wraps a platform GATT service and exposes its UUID. Characteristic lookups are turned into
 * wrappers made by the owning device's factoryGattCharacteristic.
 */
package com.privario.lego.compattooth.android

import android.bluetooth.BluetoothGattService

import com.privario.lego.compattooth.CompatBluetoothGattCharacteristic
import com.privario.lego.compattooth.CompatBluetoothGattService
import com.privario.lego.compattooth.utils.Proxy

import java.util.UUID

class AndroidBluetoothGattService(
    val androidBluetoothDevice: AndroidBluetoothDevice,
    val bluetoothGattService: BluetoothGattService
) : CompatBluetoothGattService, Proxy<BluetoothGattService> {
    override fun getUuid(): UUID = bluetoothGattService.uuid

    /**
     * A UUID the service lacks yields null without calling the factory.
     */
    override fun getCharacteristic(uuid: UUID): CompatBluetoothGattCharacteristic? {
        return bluetoothGattService.getCharacteristic(uuid)
            ?.let(androidBluetoothDevice::factoryGattCharacteristic)
    }

    /**
     * Compares by reference identity, not equality.
     */
    override fun isProxyFor(instance: BluetoothGattService) = bluetoothGattService === instance
}
