/*
 * Connects Bluetooth LE devices and reads GATT characteristics, mainly the Device Information
 * fields, through the Nordic BLE client. The public extensions on AbstractBluetoothDevice run
 * their reads inside executeGatt with a ClientBleGatt receiver. Only the device-information and
 * serial-number paths start service discovery when none is cached; the single-characteristic
 * readers return null until services exist. Every lookup ends in the private readCharacteristic
 * helper, which finds the service and then the characteristic by the UUIDs of a
 * BluetoothCharacteristicReference. Connection waits come from connectionFlow with a timeout that
 * yields false instead of throwing.
 */
package com.privario.lego.compattooth.bluetooth

import android.Manifest.permission.BLUETOOTH_CONNECT
import androidx.annotation.RequiresPermission
import com.privario.common.util.SLog
import com.privario.lego.compattooth.bluetooth.DeviceInformation.ServiceCharacteristics
import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice
import com.privario.lego.compattooth.bluetooth.android.isConnected
import com.privario.lego.compattooth.utils.asPnpId
import kotlin.time.Duration
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.timeout
import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt
import no.nordicsemi.android.kotlin.ble.client.main.service.ClientBleGattServices
import no.nordicsemi.android.kotlin.ble.core.data.util.DataByteArray

/**
 * Connects the device and reads its device information. The device is disconnected afterwards.
 *
 * @return The device information, or null if the device did not connect within [timeout]
 */
@RequiresPermission(BLUETOOTH_CONNECT)
suspend fun AbstractBluetoothDevice.readDeviceInformationOrNull(timeout: Duration = AbstractBluetoothDeviceManager.searchBySerialNumberDelay): DeviceInformation? {
    // The outer catch disconnects on any throwable, cancellation included, and then rethrows, so
    // failures from connect or from the reads still reach the caller.
    return try {
        connect(ReconnectionBySerialNumberParameters(AnyDeviceTypeMatcher))
        // This is the same wait as awaitConnected: the first connected state gives true, while a
        // timeout or any upstream error is caught and emitted as false.
        val isConnected = connectionFlow
            .filter { it.isConnected() }
            .map { true }
            .timeout(timeout)
            .catch { emit(false) }
            .first()
        return if (isConnected) {
            // The result can still be null when no services or no serial number are found.
            // Disconnect runs before returning, and a disconnect failure is only logged so it
            // cannot replace the result.
            val device = readDeviceInformation()
            try {
                disconnect()
            } catch (e: Throwable) {
                SLog.e("Failed to disconnect a device while reading a serial number", e)
            }
            device
        } else {
            try {
                disconnect()
            } catch (e: Throwable) {
                SLog.e("Failed to disconnect a device while reading a serial number", e)
            }
            null
        }
    } catch (e: Throwable) {
        try {
            disconnect()
        } catch (e: Throwable) {
            SLog.e("Failed to disconnect a device while reading a serial number", e)
        }
        throw e
    }
}

/**
 * Connects the device, waits up to [connectionTimeOut] for the connection and reads the serial number.
 *
 * @return The serial number, or an empty string if it could not be read
 */
@RequiresPermission(BLUETOOTH_CONNECT)
suspend fun AbstractBluetoothDevice.connectAndReadSerialNumber(connectionTimeOut: Duration): String {
    connect(ReconnectionBySerialNumberParameters())
    awaitConnected(connectionTimeOut)
    SLog.i("Reading serial number.")
    return executeGatt {
        // Cached services are reused, and discovery runs only when none have been discovered yet.
        val services = services.value ?: discoverServices()
        // A missing service or characteristic gives null, which orEmpty turns into "", so callers
        // cannot tell a missing serial number from an empty one.
        services.readCharacteristicAsString(DeviceInformation.ServiceCharacteristics.serialNumber).orEmpty()
    }
}

/**
 * Suspends until a device is connected or until the [connectionTimeOut] passes.
 *
 * @return True if a device connected within [connectionTimeOut] and false otherwise
 */
@RequiresPermission(BLUETOOTH_CONNECT)
suspend fun AbstractBluetoothDevice.awaitConnected(connectionTimeOut: Duration = AbstractBluetoothDevice.searchBySerialNumberDelay): Boolean {
    return connectionFlow
        .filter { it.isConnected() }
        .map { true }
        .timeout(connectionTimeOut)
        .catch { emit(false) }
        .first()
}

/**
 * Reads the Device Information characteristics one after another in a single executeGatt block.
 * The serial number is the only required field: the result is null when discovery finds no
 * services or the serial number cannot be read, while any other missing field just becomes null.
 */
@RequiresPermission(BLUETOOTH_CONNECT)
suspend fun AbstractBluetoothDevice.readDeviceInformation() = executeGatt {
    val services = services.value ?: discoverServices()
    if (services.services.isEmpty()) {
        return@executeGatt null
    }
    val manufacturerName = services.readCharacteristicAsString(ServiceCharacteristics.manufacturerName)
    val modelNumber = services.readCharacteristicAsString(ServiceCharacteristics.modelNumber)
    val serialNumber = services.readCharacteristicAsString(ServiceCharacteristics.serialNumber) ?: return@executeGatt null
    val hardwareRevision = services.readCharacteristicAsString(ServiceCharacteristics.hardwareRevision)
    val firmwareRevision = services.readCharacteristicAsString(ServiceCharacteristics.firmwareRevision)
    // The PnP ID is taken as raw bytes and parsed by asPnpId instead of being decoded as text.
    val pnpId = services.readCharacteristic(ServiceCharacteristics.pnpId)?.value?.asPnpId()
    return@executeGatt DeviceInformation(
        manufacturerName = manufacturerName,
        modelNumber = modelNumber,
        serialNumber = serialNumber,
        hardwareRevision = hardwareRevision,
        firmwareRevision = firmwareRevision,
        pnpId = pnpId
    )
}

/**
 * Returns the characteristic's raw bytes. It never starts discovery, so it yields null until
 * services have been discovered.
 */
@RequiresPermission(BLUETOOTH_CONNECT)
suspend fun AbstractBluetoothDevice.readCharacteristicAsByteArray(reference: BluetoothCharacteristicReference) = executeGatt {
    val services = services.value ?: return@executeGatt null
    services.readCharacteristic(reference)?.value
}

/**
 * Decodes with String(ByteArray), which in Kotlin is UTF-8, and returns null when this GATT has no
 * services yet.
 */
@RequiresPermission(BLUETOOTH_CONNECT)
private suspend fun ClientBleGatt.readCharacteristicAsString(reference: BluetoothCharacteristicReference): String? {
    val services = services.value ?: return null
    return services.readCharacteristic(reference)?.let { String(it.value) }
}

/**
 * This public variant yields null when services are undiscovered or the service or characteristic
 * is absent.
 */
@RequiresPermission(BLUETOOTH_CONNECT)
suspend fun AbstractBluetoothDevice.readCharacteristicAsString(reference: BluetoothCharacteristicReference) = executeGatt {
    val services = services.value ?: return@executeGatt null
    services.readCharacteristic(reference)?.let { String(it.value) }
}

/**
 * Used by readDeviceInformation and connectAndReadSerialNumber on services that are already
 * resolved.
 */
@RequiresPermission(BLUETOOTH_CONNECT)
private suspend fun ClientBleGattServices.readCharacteristicAsString(reference: BluetoothCharacteristicReference): String? {
    val bytes = readCharacteristic(reference)
    return bytes?.let { String(it.value) }
}

/**
 * Returns null when the service UUID is not found or the characteristic UUID is not in that
 * service; otherwise returns the result of read.
 */
@RequiresPermission(BLUETOOTH_CONNECT)
private suspend fun ClientBleGattServices.readCharacteristic(reference: BluetoothCharacteristicReference): DataByteArray? {
    return findService(reference.serviceUuid)
        ?.findCharacteristic(reference.characteristicUuid)
        ?.read()
}

/**
 * Reads the referenced characteristic. Null if the services or the characteristic cannot be found.
 */
@RequiresPermission(BLUETOOTH_CONNECT)
suspend fun AbstractBluetoothDevice.readCharacteristicOrNull(reference: BluetoothCharacteristicReference) = executeGatt {
    // Unlike readCharacteristicAsByteArray, this returns the DataByteArray wrapper itself rather
    // than its bytes.
    val services = services.value ?: return@executeGatt null
    services.readCharacteristic(reference)
}
