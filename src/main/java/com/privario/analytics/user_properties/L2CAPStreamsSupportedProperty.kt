/*
 * Defines the two values of an analytics property for L2CAP stream support, each paired with one
 * shared key.
 */
package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * L2CAP Streams Supported:
 * Does Nucleus Assistant support L2CAP connections?
 * */
enum class L2CAPStreamsSupportedProperty(val value: String): AnalyticsProperty<String> {
    SUPPORTED("Supported"),
    NOT_SUPPORTED("Not Supported")
    ;

    companion object {
        private const val KEY = "L2CAP Streams Supported"
        fun key(): String = KEY
    }

    /**
     * Lazy, so each entry builds its KeyValue once, on first read.
     */
    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key=key(), value=value)
    }
}
