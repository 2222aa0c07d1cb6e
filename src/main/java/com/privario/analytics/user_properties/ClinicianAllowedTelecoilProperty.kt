package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * User Property class delegating as the relevant value for User Property for the key is [Boolean].
 *
 * [value] represents whether Telecoil program control in allowed as [Boolean].
 *
 * @property keyValue Pair of ([key] to [value])
 */
class ClinicianAllowedTelecoilProperty(val value: Boolean) : AnalyticsProperty<Boolean> {
    /**
     * The key must stay distinct from "Clinician Allowed - Auto-Telecoil". Sharing one key would
     * make the two settings indistinguishable in their pairs.
     */
    override val keyValue = KeyValue(key(), value)

    companion object {

        /**
         * User Property class delegating as the relevant User Property for the key is
         * "Clinician Allowed - Telecoil".
         */
        fun key() = "Clinician Allowed - Telecoil"
    }
}
