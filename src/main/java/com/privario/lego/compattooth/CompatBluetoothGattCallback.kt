/*
 * Receives the results of the operations started on a CompatBluetoothGatt. Each method matches one
 * request made on that connection, or a change it reports, and a subclass given to connectGatt
 * overrides only the ones it needs. The gatt argument is nullable in every method, so an override
 * has to cope with a null connection.
 */
package com.privario.lego.compattooth

/**
 * Results of the operations of a CompatBluetoothGatt.
 */
open class CompatBluetoothGattCallback {
    /**
     * Each callback has an empty default body, like CompatScanCallback, so subclasses override only
     * the results they wait for. Results that are not overridden are ignored.
     */
    open fun onCharacteristicChanged(gatt: CompatBluetoothGatt?, characteristic: CompatBluetoothGattCharacteristic?) {}
    open fun onCharacteristicRead(gatt: CompatBluetoothGatt?, characteristic: CompatBluetoothGattCharacteristic?, status: Int) {}
    open fun onCharacteristicWrite(gatt: CompatBluetoothGatt?, characteristic: CompatBluetoothGattCharacteristic?, status: Int) {}
    /**
     * newState arrives as the compat ConnectionState enum rather than a platform int.
     */
    open fun onConnectionStateChange(gatt: CompatBluetoothGatt?, status: Int, newState: CompatBluetoothAdapter.ConnectionState) {}
    open fun onConnectionUpdated(gatt: CompatBluetoothGatt?, interval: Int, latency: Int, timeout: Int, status: Int) {}
    open fun onDescriptorRead(gatt: CompatBluetoothGatt?, descriptor: CompatBluetoothGattDescriptor?, status: Int) {}
    open fun onDescriptorWrite(gatt: CompatBluetoothGatt?, descriptor: CompatBluetoothGattDescriptor?, status: Int) {}
    /**
     * mtu is a plain Int here, while the mtu property of CompatBluetoothGatt is nullable.
     */
    open fun onMtuChanged(gatt: CompatBluetoothGatt?, mtu: Int, status: Int) {}
    open fun onReadRemoteRssi(gatt: CompatBluetoothGatt?, rssi: Int, status: Int) {}
    open fun onReliableWriteCompleted(gatt: CompatBluetoothGatt?, status: Int) {}
    /**
     * Arrives after discoverServices; getService is only useful once this has reported.
     */
    open fun onServicesDiscovered(gatt: CompatBluetoothGatt?, status: Int) {}
    open fun onPhyUpdate(gatt: CompatBluetoothGatt?, txPhy: CompatBluetoothDevice.Phy, rxPhy: CompatBluetoothDevice.Phy, status: Int) {}
    /**
     * Answers readPhy; the PHYs come as the compat Phy enum.
     */
    open fun onPhyRead(gatt: CompatBluetoothGatt?, txPhy: CompatBluetoothDevice.Phy, rxPhy: CompatBluetoothDevice.Phy, status: Int) {}
}
