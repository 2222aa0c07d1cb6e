package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * Map Allowed - Master Volume:
 * If the user has made `Master Volume` available to mapped buttons
 */
enum class MapAllowedMVProperty(val value: String): AnalyticsProperty<String> {
    ALL("All"),
    SOME("Some"),
    NONE("None")
    ;

    companion object {
        /**
         * Differs from the Bass Treble key only by suffix; the two must stay distinct so their
         * values are kept apart.
         */
        private const val KEY = "Map Allowed - Master Volume"
        fun key(): String = KEY
    }

    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key=key(), value=value)
    }
}
