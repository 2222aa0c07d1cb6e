/*
 * Lists three phone call states reported under "Phone Call Status". For example, CONNECTED gives
 * the value "Connected" in a pair built on first use.
 */
package com.privario.analytics.remote_care_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * Call state of the device
 */
enum class CallStateProperty(val value: String) : AnalyticsProperty<String> {
    INCOMING("Incoming"),
    DISCONNECTED("Disconnected"),
    CONNECTED("Connected");

    override val keyValue by lazy { KeyValue(key(), value) }

    companion object {
        fun key() = "Phone Call Status"
    }
}
