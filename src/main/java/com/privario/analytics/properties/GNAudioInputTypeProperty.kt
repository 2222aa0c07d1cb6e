/*
 * Defines an enum with a single constant whose value, "N/A", is reported under the key "Audio
 * Source".
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class GNAudioInputTypeProperty(val value: String) : AnalyticsProperty< String > {
    NA("N/A")
    ;

    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key(), value)
    }

    companion object {
        fun key() = "Audio Source"
    }
}
