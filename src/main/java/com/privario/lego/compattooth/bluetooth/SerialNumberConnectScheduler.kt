/*
 * Runs one serial-number search. It clears the matcher cache and waits the configured delay. It
 * then takes the MAC address found by serial number from the merged streaming-profile and
 * advertising device flows, stores it as the device address and reports it to the state machine.
 */
package com.privario.lego.compattooth.bluetooth

import com.privario.common.util.SLog

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.merge

/**
 * Looks the device up by serial number and updates its MAC address once found.
 */
internal class SerialNumberConnectScheduler(private val matcher: DeviceTypeMatcher, private val device: AndroidBluetoothDevice) {
    suspend fun run() {
        matcher.resetCache()
        delay(device.reconnectionParameters.searchBySerialNumberDelay)
        SLog.i(
            "[%s] device, Searching for device by serial number.",
            device.loggingIdentifier
        )
        val newDevice =
            with(device) {
                merge(
                    device.getAttachedToHearingAidProfileDevices(),
                    device.getAdvertisingDevices(matcher)
                ).findMacAddressFoundBySerialNumber()
            }

        device._address.value = newDevice
        SLog.i(
            "[%s] device, Mac address has been updated",
            device.loggingIdentifier
        )
        // When fsm is null no input is sent, but the new address has already been stored.
        device.fsm?.consume(Input.MacAddressChanged(newDevice))
    }
}
