package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * PIN Enabled:
 * If a Personal Identity Number (PIN) code has been set for the unit.
 * */
class PINEnabledProperty(val value: Boolean): AnalyticsProperty<Boolean> {

    companion object {
        private const val KEY = "PIN Enabled"
        fun key(): String = KEY
    }

    /**
     * Reports a Boolean rather than a string, so the value type is fixed as KeyValue<Boolean>.
     */
    override val keyValue: KeyValue<Boolean> = KeyValue(key = key(), value = value)
}
