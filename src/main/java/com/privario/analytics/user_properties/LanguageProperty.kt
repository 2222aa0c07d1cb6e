package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * Language:
 * The language in which the App is currently set.
 * */
class LanguageProperty(val value: String): AnalyticsProperty<String> {

    companion object {
        private const val KEY = "Language"
        fun key(): String = KEY
    }

    /**
     * Unlike the enum properties, any string is accepted here and no check is made.
     */
    override val keyValue: KeyValue<String> = KeyValue(key = key(), value = value)
}
