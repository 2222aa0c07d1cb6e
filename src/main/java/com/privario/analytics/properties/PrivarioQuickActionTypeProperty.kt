/*
 * Holds the one quick action, ForwardFocus, as an analytics value.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class PrivarioQuickActionTypeProperty(val value: String) : AnalyticsProperty<String> {

    FORWARDFOCUS("ForwardFocus");

    override val keyValue: KeyValue<String> by lazy { KeyValue<String>(PrivarioQuickActionTypeProperty.key(), value) }

    companion object {
        /**
         * The key reads "Filter Name", so ForwardFocus is reported under that label.
         */
        fun key() = "Filter Name"
    }
}
