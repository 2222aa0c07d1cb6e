/*
 * Lists alert sides under the key "Side". NONE reports "None", the same string
 * AppTourNewSectionProperty.NONE uses under a different key.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

internal enum class AlertSideProperty(val value: String) : AnalyticsProperty<String> {
    LEFT("Left"),
    RIGHT("Right"),
    BOTH("Both"),
    NONE("None");

    override val keyValue: KeyValue<String> by lazy { KeyValue(key(), value) }

    companion object {
        fun key(): String = "Side"
    }
}
