package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * User Property enum delegating as the relevant value for User Property for the key is [String].
 *
 * [value] represents the status of bluetooth authorization as [String].
 *
 * @property keyValue Pair of ([key] to [value])
 */
enum class BluetoothAuthorizationStatusProperty(val value: String) : AnalyticsProperty<String> {
    AUTHORIZED("Authorized"),
    DENIED("Denied"),
    UNKNOWN("Unknown");

    /**
     * Deferred until first read because enum entries initialize before the companion. The value
     * strings match the other authorization enums, so only the key tells them apart.
     */
    override val keyValue by lazy { KeyValue(key(), value) }

    companion object {

        /**
         * User Property enum delegating as the relevant User Property for the key is
         * "Bluetooth Authorization Status".
         */
        fun key() = "Bluetooth Authorization Status"
    }
}
