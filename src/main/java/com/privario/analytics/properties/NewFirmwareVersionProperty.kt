/*
 * Wraps a firmware version string as an analytics property, paired with the key returned by key().
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * New firmware version.
 */
class NewFirmwareVersionProperty(
    val value : String
) : AnalyticsProperty<String> {
    /**
     * The pair is built once at construction; value is read-only, so it always matches value.
     */
    override val keyValue: KeyValue<String> = KeyValue(key(), value)

    companion object {
        fun key(): String = "New Firmware Version"
    }
}
