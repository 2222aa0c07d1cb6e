package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * User Property class delegating as the relevant value for User Property for the key is [Boolean].
 *
 * [value] represents whether Sensitivity control in allowed as [Boolean].
 *
 * @property keyValue Pair of ([key] to [value])
 */
class ClinicianAllowedSensitivityProperty(val value: Boolean) : AnalyticsProperty<Boolean> {
    /**
     * The pair holds false as well as true. Nothing here drops a disallowed control, so false is
     * kept as a real value.
     */
    override val keyValue = KeyValue(key(), value)

    companion object {

        /**
         * User Property class delegating as the relevant User Property for the key is
         * "Clinician Allowed - Sensitivity".
         */
        fun key() = "Clinician Allowed - Sensitivity"
    }
}
