package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * User Property enum delegating as the relevant value for User Property for the key is [String].
 *
 * [value] represents the status of camera authorization as [String].
 *
 * @property keyValue Pair of ([key] to [value])
 */
enum class CameraAuthorizationStatusProperty(val value: String) : AnalyticsProperty<String> {
    AUTHORIZED("Authorized"),
    DENIED("Denied"),
    UNKNOWN("Unknown");

    /**
     * Lazy to avoid calling the companion's key() during entry construction. The stored strings
     * are the reported values, so renaming a constant does not change them.
     */
    override val keyValue by lazy { KeyValue(key(), value) }

    companion object {

        /**
         * User Property enum delegating as the relevant User Property for the key is
         * "Camera Authorization Status".
         */
        fun key() = "Camera Authorization Status"
    }
}
