package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * User Property class delegating as the relevant value for User Property for the key is [Boolean].
 *
 * [value] represents whether Wireless Accessory program control in allowed as [Boolean].
 *
 * @property keyValue Pair of ([key] to [value])
 */
class ClinicianAllowedWirelessAccessoryProperty(val value: Boolean) : AnalyticsProperty<Boolean> {
    /**
     * Evaluated in the constructor using the companion's key. Changing that key string moves this
     * setting to a different property name for every instance.
     */
    override val keyValue = KeyValue(key(), value)

    companion object {

        /**
         * User Property class delegating as the relevant User Property for the key is
         * "Clinician Allowed - Wireless Accessory".
         */
        fun key() = "Clinician Allowed - Wireless Accessory"
    }
}
