/*
 * Receives platform GATT events and forwards each one to a CompatBluetoothGattCallback. Before
 * forwarding, it logs the event and rewraps the platform gatt, characteristic or descriptor into
 * compat objects through the owning device's factories. A null platform gatt or attribute is
 * passed on as null. Besides this translation, the class keeps the compat gatt's mtu in step. It
 * resets mtu on every connection state change and removes the SDK-dependent offset added by
 * AndroidBluetoothGatt.requestMtu when an MTU change is reported.
 */
package com.privario.lego.compattooth.android

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.os.Build
import com.privario.common.util.SLog
import com.privario.lego.compattooth.CompatBluetoothAdapter
import com.privario.lego.compattooth.CompatBluetoothGattCallback
import com.privario.lego.compattooth.utils.Proxy

/**
 * The device supplies both the address used in logs and the factories that turn platform objects
 * into compat objects.
 */
internal class AndroidBluetoothGattCallback(
    val device: AndroidBluetoothDevice,
    val callback: CompatBluetoothGattCallback
) : BluetoothGattCallback(), Proxy<CompatBluetoothGattCallback> {

  override fun onCharacteristicChanged(
      gatt: BluetoothGatt?,
      characteristic: BluetoothGattCharacteristic?
  ) {
    // Logs both the stored device address and the address reported by the gatt, so a mismatch
    // between the two shows up in the log.
    SLog.d(
        "BLE [%s] [%s] onCharacteristicChanged() with value: %s",
        device.bluetoothDevice.address,
        gatt?.device?.address,
        characteristic?.value)
    callback.onCharacteristicChanged(
        gatt?.synced(device), characteristic?.synced(this.device))
  }

  override fun onCharacteristicRead(
      gatt: BluetoothGatt?,
      characteristic: BluetoothGattCharacteristic?,
      status: Int
  ) {
    SLog.d(
        "BLE [%s] [%s] onCharacteristicRead(status=%d) with value: %s",
        device.bluetoothDevice.address,
        gatt?.device?.address,
        status,
        characteristic?.value)
    callback.onCharacteristicRead(
        gatt?.synced(device), characteristic?.synced(device), status)
  }

  override fun onCharacteristicWrite(
      gatt: BluetoothGatt?,
      characteristic: BluetoothGattCharacteristic?,
      status: Int
  ) {
    SLog.d(
        "BLE [%s] [%s] onCharacteristicWrite(status=%d)",
        device.bluetoothDevice.address,
        gatt?.device?.address,
        status)
    callback.onCharacteristicWrite(
        gatt?.synced(device), characteristic?.synced(device), status)
  }

  override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
    // The Int state is converted once and reused for the log, the mtu reset and the forwarded
    // event.
    val connectionState = newState.toConnectionState()
    SLog.d(
        "BLE [%s] [%s] onConnectionStateChange(status=%d,newState=%s)",
        device.bluetoothDevice.address,
        gatt?.device?.address,
        status,
        connectionState)
    // Sets mtu before forwarding, so the compat callback already sees the reset value. CONNECTED
    // gives 23 until onMtuChanged reports a negotiated size. Any other state clears mtu to null.
    val syncedGatt = gatt?.synced(device)
    syncedGatt?.let { gatt ->
      gatt.mtu =
          when (connectionState) {
            // Default ATT MTU
            CompatBluetoothAdapter.ConnectionState.CONNECTED -> 23
            else -> null
          }
    }
    callback.onConnectionStateChange(syncedGatt, status, connectionState)
  }

  /**
   * Forwards the connection parameters exactly as received; only the gatt is rewrapped.
   */
  final override fun onConnectionUpdated(
      gatt: BluetoothGatt?,
      interval: Int,
      latency: Int,
      timeout: Int,
      status: Int
  ) {
    SLog.d(
        "BLE [%s] [%s] onConnectionUpdated(interval=%d,latency=%d,timeout=%d,status=%d)",
        device.bluetoothDevice.address,
        gatt?.device?.address,
        interval,
        latency,
        timeout,
        status)
    callback.onConnectionUpdated(
        gatt?.synced(device), interval, latency, timeout, status)
  }

  override fun onDescriptorRead(
      gatt: BluetoothGatt?,
      descriptor: BluetoothGattDescriptor?,
      status: Int
  ) {
    SLog.d(
        "BLE [%s] [%s] onDescriptorRead(status=%d) with value: %s",
        device.bluetoothDevice.address,
        gatt?.device?.address,
        status,
        descriptor?.value)
    callback.onDescriptorRead(gatt?.synced(device), descriptor?.synced(device), status)
  }

  override fun onDescriptorWrite(
      gatt: BluetoothGatt?,
      descriptor: BluetoothGattDescriptor?,
      status: Int
  ) {
    SLog.d(
        "BLE [%s] [%s] onDescriptorWrite(status=%d)",
        device.bluetoothDevice.address,
        gatt?.device?.address,
        status)
    callback.onDescriptorWrite(
        gatt?.synced(device), descriptor?.synced(device), status)
  }

  /**
   * On SDK levels above R, a reported 251 becomes 247, matching what was passed to requestMtu.
   */
  override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
    SLog.d(
        "BLE [%s] [%s] onMtuChanged(mtu=%d,status=%d)",
        device.bluetoothDevice.address, gatt?.device?.address, mtu, status)
    // Takes off the offset added in AndroidBluetoothGatt.requestMtu
    val normalisedMtu =
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) mtu - 4 else mtu
    val syncedGatt = gatt?.synced(device)
    // Stores the MTU only on GATT_SUCCESS, so a failed negotiation keeps the previous value. The
    // normalised number is still forwarded with the failing status.
    syncedGatt.let { gatt ->
      if (status == BluetoothGatt.GATT_SUCCESS) {
        gatt?.mtu = normalisedMtu
      }
    }
    callback.onMtuChanged(syncedGatt, normalisedMtu, status)
  }

  override fun onReadRemoteRssi(gatt: BluetoothGatt?, rssi: Int, status: Int) {
    SLog.d(
        "BLE [%s] [%s] onReadRemoteRssi(rssi=%d, status=%d)",
        device.bluetoothDevice.address,
        gatt?.device?.address,
        rssi,
        status)
    callback.onReadRemoteRssi(gatt?.synced(device), rssi, status)
  }

  override fun onReliableWriteCompleted(gatt: BluetoothGatt?, status: Int) {
    SLog.d(
        "BLE [%s] [%s] onReliableWriteCompleted(status=%d)",
        device.bluetoothDevice.address,
        gatt?.device?.address,
        status)
    callback.onReliableWriteCompleted(gatt?.synced(device), status)
  }

  override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
    SLog.d(
        "BLE [%s] [%s] onServicesDiscovered(status=%d)",
        device.bluetoothDevice.address,
        gatt?.device?.address,
        status)
    callback.onServicesDiscovered(gatt?.synced(device), status)
  }

  override fun onPhyUpdate(gatt: BluetoothGatt?, txPhy: Int, rxPhy: Int, status: Int) {
    SLog.d(
        "BLE [%s] [%s] onPhyUpdate(txPhy=%d,rxPhy=%d,status=%d)",
        device.bluetoothDevice.address, gatt?.device?.address, txPhy, rxPhy, status)
    // Both PHY values are converted with toPhy before forwarding; the raw Int values appear only
    // in the log.
    callback.onPhyUpdate(gatt?.synced(device), txPhy.toPhy(), rxPhy.toPhy(), status)
  }

  override fun onPhyRead(gatt: BluetoothGatt?, txPhy: Int, rxPhy: Int, status: Int) {
    SLog.d(
        "BLE [%s] [%s] onPhyRead(txPhy=%d,rxPhy=%d,status=%d)",
        device.bluetoothDevice.address, gatt?.device?.address, txPhy, rxPhy, status)
    callback.onPhyRead(gatt?.synced(device), txPhy.toPhy(), rxPhy.toPhy(), status)
  }

  /**
   * Matches by reference, so an equal but distinct callback object is not treated as proxied.
   */
  override fun isProxyFor(instance: CompatBluetoothGattCallback) = callback === instance

  /**
   * These helpers route every platform object through the device's factory methods, so all
   * wrapping happens in one place per type.
   */
  private fun BluetoothGattDescriptor.synced(device: AndroidBluetoothDevice) =
      device.factoryGattDescriptor(this)

  private fun BluetoothGattCharacteristic.synced(
      device: AndroidBluetoothDevice) = device.factoryGattCharacteristic(this)

  private fun BluetoothGatt.synced(device: AndroidBluetoothDevice) =
      device.factoryGatt(this)
}
