package com.privario.spapi.transport.ble

import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice
import com.privario.spapi.BondedDevicesAnalyticsEvent

/**
 * A mapper function to transform the bonded device list to an analytics event
 */
internal object BondedDevicesAnalyticsMapper :
    (List<AbstractBluetoothDevice>) -> BondedDevicesAnalyticsEvent {
    /**
     * Order and duplicates are kept.
     */
    override fun invoke(devices: List<AbstractBluetoothDevice>) = BondedDevicesAnalyticsEvent(
        devices.map { device ->
            with(BleSpapiManager) { device.address.value.analyticsMacAddress }
        }
    )
}
