package com.privario.spapi

import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice
import com.privario.spapi.transport.ble.BondedDevicesAnalyticsMapper

/**
 * The devices bonded with the phone, for analytics.
 *
 * @property bondedDevices The shortened (analytics) MAC addresses of the bonded devices.
 */
data class BondedDevicesAnalyticsEvent(val bondedDevices: List<String>) : SpapiManagerAnalyticsEvent() {

    companion object {
        internal fun fromDevices(devices: List<AbstractBluetoothDevice>): BondedDevicesAnalyticsEvent =
            BondedDevicesAnalyticsMapper(devices)
    }
}
