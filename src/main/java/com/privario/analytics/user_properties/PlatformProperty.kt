/*
 * Tags analytics with the platform: each entry's string becomes the value beside the fixed
 * "Platform" key.
 */
package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class PlatformProperty(val value: String): AnalyticsProperty<String> {
    IOS("iOS"),
    ANDROID("Android")
    ;

    companion object {
        private const val KEY = "Platform"
        fun key(): String = KEY
    }

    /**
     * Created on first access, then cached per entry.
     */
    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key=key(), value=value)
    }
}
