package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * User Property enum delegating as the relevant value for User Property for the key is [String].
 *
 * [value] represents the status of background location authorization as [String].
 *
 * @property keyValue Pair of ([key] to [value])
 */
enum class BackgroundLocationAuthorizationStatusProperty(val value: String) : AnalyticsProperty<String> {
    AUTHORIZED("Authorized"),
    DENIED("Denied"),
    UNKNOWN("Unknown");

    /**
     * Lazy so that key() is not called while the entries are being built, before the companion is
     * initialized. Each entry then keeps one shared pair.
     */
    override val keyValue by lazy { KeyValue(key(), value) }

    companion object {

        /**
         * User Property enum delegating as the relevant User Property for the key is
         * "Background Location Authorization Status".
         */
        fun key() = "Background Location Authorization Status"
    }
}
