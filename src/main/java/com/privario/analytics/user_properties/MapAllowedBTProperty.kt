package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * Map Allowed - Bass Treble:
 * If the user has made `Bass/Treble` available to mapped buttons
 */
enum class MapAllowedBTProperty(val value: String): AnalyticsProperty<String> {
    /**
     * Three states rather than a boolean; each reports its quoted string under the same key as the
     * other two.
     */
    ALL("All"),
    SOME("Some"),
    NONE("None")
    ;

    companion object {
        private const val KEY = "Map Allowed - Bass Treble"
        fun key(): String = KEY
    }

    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key=key(), value=value)
    }
}
