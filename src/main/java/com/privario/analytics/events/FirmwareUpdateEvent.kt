/*
 * Holds firmware update events: the release notes screen view and a status change.
 */
package com.privario.analytics.events

import com.privario.analytics.base.AnalyticsEvent

enum class FirmwareUpdateEvent(override val eventName: String) : AnalyticsEvent {

    RELEASE_NOTES_SCREEN("Firmware Update: Release Notes Screen"),
    STATUS_CHANGED("Firmware Update: Status Changed")

}
