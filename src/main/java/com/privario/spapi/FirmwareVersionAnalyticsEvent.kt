package com.privario.spapi

/**
 * The firmware version of the connected processor, in its analytics form.
 */
data class FirmwareVersionAnalyticsEvent(val firmwareVersion: String) : SpapiClientAnalyticsEvent()
