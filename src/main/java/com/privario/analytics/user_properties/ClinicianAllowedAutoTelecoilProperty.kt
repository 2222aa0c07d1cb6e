package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * User Property class delegating as the relevant value for User Property for the key is [Boolean].
 *
 * [value] represents whether Auto-Telecoil program control in allowed as [Boolean].
 *
 * @property keyValue Pair of ([key] to [value])
 */
class ClinicianAllowedAutoTelecoilProperty(val value: Boolean) : AnalyticsProperty<Boolean> {
    /**
     * Fixed at construction. Unlike the enums, a class can build this eagerly because its
     * companion is already initialized when an instance is created.
     */
    override val keyValue = KeyValue(key(), value)

    companion object {

        /**
         * User Property class delegating as the relevant User Property for the key is
         * "Clinician Allowed - Auto-Telecoil".
         */
        fun key() = "Clinician Allowed - Auto-Telecoil"
    }
}
