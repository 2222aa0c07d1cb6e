/*
 * Enum of the two ASHA support states, each reported as its display text under the single fixed
 * key "ASHA Supported".
 */
package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class ASHASupportedProperty(val value: String) : AnalyticsProperty<String> {
    SUPPORTED("Supported"),
    NOT_SUPPORTED("Not Supported");

    companion object {
        fun key(): String {
            return "ASHA Supported"
        }
    }

    /**
     * Built on first read and then reused for that constant.
     */
    override val keyValue by lazy {
        KeyValue(key = ASHASupportedProperty.key(), value = value)
    }
}
