package com.privario.spapi

/**
 * The firmware version a client read from its processor, for analytics.
 *
 * @property firmwareVersion The version as the analytics name it.
 */
data class FirmwareVersionAnalyticsEvent(val firmwareVersion: String) : SpapiClientAnalyticsEvent()
