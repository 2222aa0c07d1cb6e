package com.privario.lego.compattooth

import java.util.UUID

/**
 * A GATT connection to a remote device. Each call starts the matching platform operation; its
 * result arrives on the CompatBluetoothGattCallback given to connectGatt.
 */
interface CompatBluetoothGatt {

    val device: CompatBluetoothDevice

    /**
     * The ATT MTU of the current connection, or null while not connected.
     */
    var mtu: Int?

    fun close()
    fun disconnect()
    fun discoverServices(): Boolean
    fun getService(uuid: UUID): CompatBluetoothGattService?
    fun readCharacteristic(characteristic: CompatBluetoothGattCharacteristic): Boolean
    fun readDescriptor(descriptor: CompatBluetoothGattDescriptor): Boolean
    fun readPhy()
    fun readRemoteRssi(): Boolean
    fun requestConnectionPriority(connectionPriority: Int): Boolean
    fun requestMtu(mtu: Int): Boolean
    fun setCharacteristicNotification(characteristic: CompatBluetoothGattCharacteristic, enable: Boolean): Boolean
    fun setPreferredPhy(txPhy: Int, rxPhy: Int, options: Int)
    fun writeCharacteristic(characteristic: CompatBluetoothGattCharacteristic): Boolean
    fun writeDescriptor(descriptor: CompatBluetoothGattDescriptor): Boolean
}
