/*
 * Gives the two alert types as analytics properties under the key "Alert Type". Each constant's
 * pair is built once, on first access to keyValue.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

internal enum class AlertTypeProperty(val value: String) : AnalyticsProperty<String> {
    ACKNOWLEDGEABLE("Acknowledgeable"),
    ALERT("Alert");

    override val keyValue: KeyValue<String> by lazy { KeyValue(key(), value) }

    companion object {
        fun key(): String = "Alert Type"
    }
}
