/*
 * Wraps the analytics form of a firmware version value, produced by the toAnalytics extension, in
 * a firmware version analytics event.
 */
package com.privario.spapi.transport.ble

import com.privario.spapi.FirmwareVersionAnalyticsEvent
import com.privario.spapi.toAnalytics
import com.privario.spapi.`val`.FirmwareVersionVal

internal object FirmwareVersionAnalyticsMapper : (FirmwareVersionVal) -> FirmwareVersionAnalyticsEvent {
    override fun invoke(it: FirmwareVersionVal): FirmwareVersionAnalyticsEvent {
        return FirmwareVersionAnalyticsEvent(it.toAnalytics())
    }
}
