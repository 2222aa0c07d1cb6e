package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * User Property class delegating as the relevant value for User Property for the key is [Boolean].
 *
 * [value] represents whether Wired Accessory program control in allowed as [Boolean].
 *
 * @property keyValue Pair of ([key] to [value])
 */
class ClinicianAllowedWiredAccessoryProperty(val value: Boolean) : AnalyticsProperty<Boolean> {
    /**
     * This is separate from the wireless accessory property. Each setting has its own key, so the
     * two booleans stay independent pairs.
     */
    override val keyValue = KeyValue(key(), value)

    companion object {

        /**
         * User Property class delegating as the relevant User Property for the key is
         * "Clinician Allowed - Wired Accessory".
         */
        fun key() = "Clinician Allowed - Wired Accessory"
    }
}
