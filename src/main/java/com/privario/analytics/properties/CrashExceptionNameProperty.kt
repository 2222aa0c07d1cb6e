/*
 * Wraps a free-form crash exception name as an analytics value under "Crash Exception Name".
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

class CrashExceptionNameProperty(val value: String) : AnalyticsProperty<String> {

    /**
     * Built eagerly in the constructor, because each instance holds its own caller-supplied name.
     */
    override val keyValue: KeyValue<String> = KeyValue<String>(CrashExceptionNameProperty.key(), value)

    companion object {
        fun key() = "Crash Exception Name"
    }

}
