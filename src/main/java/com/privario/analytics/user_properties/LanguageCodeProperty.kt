package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * Language Code:
 * The code for the language in which the App is currently set.
 * */
class LanguageCodeProperty(val value: String): AnalyticsProperty<String> {

    companion object {
        private const val KEY = "Language Code"
        fun key(): String = KEY
    }

    /**
     * Built at construction; the value is passed on unchanged, so an empty string is reported as
     * is.
     */
    override val keyValue: KeyValue<String> = KeyValue(key = key(), value = value)
}
