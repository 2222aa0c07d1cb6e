package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * User Property class delegating as the relevant value for User Property for the key is [Boolean].
 *
 * [value] represents whether the Spatial NR Control is allowed as [Boolean].
 *
 * @property keyValue Pair of ([key] to [value])
 */
class ClinicianAllowedSpatialNRProperty(val value: Boolean) : AnalyticsProperty<Boolean> {
    /**
     * Created once per instance. To reflect a changed setting, build a new instance, since both
     * value and keyValue are read-only.
     */
    override val keyValue = KeyValue(key(), value)

    companion object {

        /**
         * User Property class delegating as the relevant User Property for the key is
         * "Clinician Allowed - Spatial NR".
         */
        fun key() = "Clinician Allowed - Spatial NR"
    }
}
