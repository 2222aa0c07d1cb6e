package com.privario.spapi

/**
 * A firmware error counter of the processor that has gone up.
 *
 * @property counterName the name of the counter
 * @property error the new value of the counter
 */
data class FirmwareErrorAnalyticsEvent(val counterName: String, val error: Long) : SpapiClientAnalyticsEvent()
