package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * User Property class delegating as the relevant value for User Property for the key is [Boolean].
 *
 * [value] represents whether Tinnitus masker control in allowed as [Boolean].
 *
 * @property keyValue Pair of ([key] to [value])
 */
class ClinicianAllowedTinnitusMaskerProperty(val value: Boolean) : AnalyticsProperty<Boolean> {
    /**
     * Only value feeds keyValue here. The key comes from the companion, so it can be read without
     * creating an instance.
     */
    override val keyValue = KeyValue(key(), value)

    companion object {

        /**
         * User Property class delegating as the relevant User Property for the key is
         * "Clinician Allowed - Tinnitus Masker".
         */
        fun key() = "Clinician Allowed - Tinnitus Masker"
    }
}
