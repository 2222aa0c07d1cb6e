package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * User Property class delegating as the relevant value for User Property for the key is [Boolean].
 *
 * [value] represents whether Volume control in allowed as [Boolean].
 *
 * @property keyValue Pair of ([key] to [value])
 */
class ClinicianAllowedVolumeProperty(val value: Boolean) : AnalyticsProperty<Boolean> {
    /**
     * Built eagerly from a non-null Boolean, so the pair never holds null and stays equal to value
     * for the object's lifetime.
     */
    override val keyValue = KeyValue(key(), value)

    companion object {

        /**
         * User Property class delegating as the relevant User Property for the key is "Clinician Allowed - Volume".
         */
        fun key() = "Clinician Allowed - Volume"
    }
}
