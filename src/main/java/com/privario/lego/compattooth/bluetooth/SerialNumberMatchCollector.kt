/*
 * Connects to each incoming device, reads its serial number and emits the device's address when
 * that number equals the expected serial number. Addresses that did not match go into the shared
 * set, so later arrivals of the same device are skipped without connecting again.
 */
package com.privario.lego.compattooth.bluetooth

import com.privario.common.util.SLog
import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.flow.FlowCollector

internal class SerialNumberMatchCollector(
    private val collector: FlowCollector<String>,
    private val alreadyCheckedDeviceAddresses: ConcurrentHashMap.KeySetView<String, Boolean>,
    private val bluetoothDevice: AndroidBluetoothDevice
) : FlowCollector<AbstractBluetoothDevice> {
    override suspend fun emit(value: AbstractBluetoothDevice) {
        // Only non-matching addresses are recorded, so a matching device is read again and its
        // address emitted again each time it arrives.
        if (value.address.value in alreadyCheckedDeviceAddresses) return // device has already been checked.
        val address = value.address.value

        val serialNumber = try {
            value.connectAndReadSerialNumber(bluetoothDevice.reconnectionParameters.connectionTimeoutForReadingSerialNumber)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops instead of being logged as a failed
            // read.
            throw e
        } catch (e: TimeoutException) {
            SLog.i("Unable to connected to device to read serial number.")
            null
        } catch (e: Exception) {
            SLog.i("Failed to read serial number.")
            null
        } finally {
            // Runs on success, failure and cancellation alike, so the connection is always closed
            // after the attempt.
            value.disconnect()
        }

        if (serialNumber == bluetoothDevice.serialNumber) {
            SLog.i("[%s] device, Device has been found by serial number.", bluetoothDevice.loggingIdentifier)
            collector.emit(address)
        } else {
            alreadyCheckedDeviceAddresses.add(address)
        }
    }
}
