/*
 * Holds the single device status event, the device status screen view, with its name.
 */
package com.privario.analytics.events

import com.privario.analytics.base.AnalyticsEvent

enum class DeviceStatusEvent(override val eventName: String) : AnalyticsEvent {

    DEVICE_STATUS_SCREEN("Device Status: Device Status Screen")

}
