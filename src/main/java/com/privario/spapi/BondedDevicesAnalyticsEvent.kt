package com.privario.spapi

import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice
import com.privario.spapi.transport.ble.BondedDevicesAnalyticsMapper

/**
 * The Bluetooth devices bonded to the phone, by their analytics form of the MAC address.
 */
data class BondedDevicesAnalyticsEvent(val bondedDevices: List<String>) : SpapiManagerAnalyticsEvent() {

    companion object {
        /** Builds the event from the bonded devices reported by the Bluetooth adapter. */
        internal fun fromDevices(devices: List<AbstractBluetoothDevice>): BondedDevicesAnalyticsEvent =
            BondedDevicesAnalyticsMapper(devices)
    }
}
