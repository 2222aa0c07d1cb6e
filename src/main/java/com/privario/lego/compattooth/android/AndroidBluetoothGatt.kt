/*
 * Adapts the platform BluetoothGatt to the CompatBluetoothGatt interface so callers work with
 * compat types only. Each operation logs the device address with SLog and then forwards to the
 * wrapped platform gatt. Compat characteristics and descriptors are unwrapped to their platform
 * objects, and services are wrapped again through the device's factory. The mtu property is
 * written from AndroidBluetoothGattCallback, which resets it on connection changes and removes the
 * offset that requestMtu adds here.
 */
package com.privario.lego.compattooth.android

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.os.Build
import android.os.DeadObjectException
import androidx.annotation.RequiresApi
import com.privario.common.util.SLog
import com.privario.lego.compattooth.CompatBluetoothGatt
import com.privario.lego.compattooth.CompatBluetoothGattCharacteristic
import com.privario.lego.compattooth.CompatBluetoothGattDescriptor
import com.privario.lego.compattooth.CompatBluetoothGattService
import com.privario.lego.compattooth.utils.Proxy
import com.privario.lego.compattooth.utils.findCallingMethod
import java.util.UUID

/**
 * Wraps one platform gatt. The mtu field stays null until the connection callback sets it, so
 * callers must treat null as "not connected or not yet known".
 */
class AndroidBluetoothGatt(
  override val device: AndroidBluetoothDevice,
  val bluetoothGatt: BluetoothGatt,
  override var mtu: Int? = null
) : CompatBluetoothGatt, Proxy<BluetoothGatt> {

  @SuppressLint("MissingPermission")
  override fun close() {
    SLog.d("BLE [%s] close() called", device.bluetoothDevice.address)
    // A DeadObjectException from the platform call is swallowed, so close() returns normally even
    // when the remote Bluetooth service process has gone away.
    try {
      bluetoothGatt.close()
    } catch (e: DeadObjectException) {
    }
  }

  @SuppressLint("MissingPermission")
  override fun disconnect() {
    // The identity hash distinguishes separate platform gatt objects that share the same device
    // address in the log.
    SLog.d(
        "BLE [%s] [%d] disconnect() called from: %s",
        device.bluetoothDevice.address,
        System.identityHashCode(bluetoothGatt),
        findCallingMethod())
    bluetoothGatt.disconnect()
  }

  @SuppressLint("MissingPermission")
  override fun discoverServices(): Boolean {
    SLog.d("BLE [%s] discoverServicesCalled()", device.bluetoothDevice.address)
    return bluetoothGatt.discoverServices()
  }

  override fun getService(uuid: UUID): CompatBluetoothGattService? {
    // Returns null when the platform has no service with this UUID; otherwise the platform service
    // is wrapped through the device's factory.
    return bluetoothGatt.getService(uuid)?.let { device.factoryGattService(it) }
  }

  @SuppressLint("MissingPermission")
  override fun readCharacteristic(characteristic: CompatBluetoothGattCharacteristic): Boolean {
    SLog.d(
        "BLE [%s] readCharacteristic(characteristic=%s)",
        device.bluetoothDevice.address, characteristic.uuid)
    // Any characteristic that is not an AndroidBluetoothGattCharacteristic, or one whose platform
    // object is null, gives false and never reaches the platform.
    return (characteristic as? AndroidBluetoothGattCharacteristic)?.let { characteristic ->
      characteristic.bluetoothGattCharacteristic?.let { characteristic ->
        bluetoothGatt.readCharacteristic(characteristic)
      }
    } ?: false
  }

  @SuppressLint("MissingPermission")
  override fun readDescriptor(descriptor: CompatBluetoothGattDescriptor): Boolean {
    SLog.d(
        "BLE [%s] readDescriptor(descriptor=%s)",
        device.bluetoothDevice.address, descriptor.uuid)
    return (descriptor as? AndroidBluetoothGattDescriptor)?.let { descriptor ->
      descriptor.bluetoothGattDescriptor?.let { descriptor ->
        bluetoothGatt.readDescriptor(descriptor)
      }
    } ?: false
  }

  /**
   * Needs API 26 (Android O), so callers must check the SDK level before calling; the result
   * arrives through the callback's onPhyRead.
   */
  @SuppressLint("MissingPermission")
  @RequiresApi(Build.VERSION_CODES.O)
  override fun readPhy() {
    SLog.d("BLE [%s] readPhy() called", device.bluetoothDevice.address)
    bluetoothGatt.readPhy()
  }

  @SuppressLint("MissingPermission")
  override fun readRemoteRssi(): Boolean {
    SLog.d("BLE [%s] readRemoteRssi() called", device.bluetoothDevice.address)
    return bluetoothGatt.readRemoteRssi()
  }

  @SuppressLint("MissingPermission")
  override fun requestConnectionPriority(connectionPriority: Int): Boolean {
    SLog.d(
        "BLE [%s] requestConnectionPriority(%s) called",
        device.bluetoothDevice.address, connectionPriority.asConnectionPriority())
    return bluetoothGatt.requestConnectionPriority(connectionPriority)
  }

  /**
   * Example: requestMtu(247) sends 251 to the platform on SDK levels above R, and onMtuChanged
   * reports 251 - 4 = 247. On R and below both values stay 247. The platform's Boolean result is
   * returned unchanged.
   */
  @SuppressLint("MissingPermission")
  override fun requestMtu(mtu: Int) =
      mtu
          .let { mtu ->
            // The offset is taken off again in AndroidBluetoothGattCallback.onMtuChanged
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) mtu + 4 else mtu
          }
          .also { mtu ->
            SLog.d("BLE [%s] requestMtu(mtu=%d) called", device.bluetoothDevice.address, mtu)
          }
          .let { bluetoothGatt.requestMtu(it) }

  /**
   * Only changes local notification routing on the platform gatt; nothing in this method writes a
   * descriptor to the remote device.
   */
  @SuppressLint("MissingPermission")
  override fun setCharacteristicNotification(
      characteristic: CompatBluetoothGattCharacteristic,
      enable: Boolean
  ): Boolean {
    SLog.d(
        "BLE [%s] setCharacteristicNotification(characteristic=%s,enable=%s)",
        device.bluetoothDevice.address, characteristic.uuid, enable)
    return (characteristic as? AndroidBluetoothGattCharacteristic)?.let { characteristic ->
      characteristic.bluetoothGattCharacteristic?.let { characteristic ->
        bluetoothGatt.setCharacteristicNotification(characteristic, enable)
      }
    } ?: false
  }

  @SuppressLint("MissingPermission")
  @RequiresApi(Build.VERSION_CODES.O)
  override fun setPreferredPhy(
      txPhy: Int,
      rxPhy: Int,
      options: Int
  ) {
    SLog.d(
        "BLE [%s] setPreferredPhy(txPhy=%d,rxPhy=%d,options=%d) called",
        device.bluetoothDevice.address, txPhy, rxPhy, options)
    bluetoothGatt.setPreferredPhy(txPhy, rxPhy, options)
  }

  @SuppressLint("MissingPermission")
  override fun writeCharacteristic(characteristic: CompatBluetoothGattCharacteristic): Boolean {
    SLog.d(
        "BLE [%s] writeCharacteristic(characteristic=%s) called withValue: %s",
        device.bluetoothDevice.address, characteristic.uuid, characteristic.value)

    // The single-argument platform write sends the value held by the wrapped platform
    // characteristic, so that value must already be set there. The same downcast rule as in
    // readCharacteristic gives false for unsupported input.
    return (characteristic as? AndroidBluetoothGattCharacteristic)?.let { characteristic ->
      characteristic.bluetoothGattCharacteristic?.let { characteristic ->
        bluetoothGatt.writeCharacteristic(characteristic)
      }
    } ?: false
  }

  @SuppressLint("MissingPermission")
  override fun writeDescriptor(descriptor: CompatBluetoothGattDescriptor): Boolean {
    SLog.d(
        "BLE [%s] writeDescriptor(descriptor=%s) called withValue: %s",
        device.bluetoothDevice.address, descriptor.uuid, descriptor.value)
    // Same unwrapping rule as writeCharacteristic: a foreign descriptor type or a null platform
    // descriptor returns false.
    return (descriptor as? AndroidBluetoothGattDescriptor)?.let { descriptor ->
      descriptor.bluetoothGattDescriptor?.let { descriptor ->
        bluetoothGatt.writeDescriptor(descriptor)
      }
    } ?: false
  }

  /**
   * Uses reference identity, so an equal but different platform gatt object does not match.
   */
  override fun isProxyFor(instance: BluetoothGatt) = bluetoothGatt === instance
}
