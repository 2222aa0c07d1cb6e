/*
 * Turns each remote assist session state into an analytics property. Every constant reports under
 * one shared key, with its own display string as the value; for example, ONLINE gives "Current
 * Remote Assist State" = "Online".
 */
package com.privario.analytics.remote_care_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class SessionStateProperty(
        val value: String
) : AnalyticsProperty<String> {

    IDLE("Idle"),
    CONNECTING("Connecting"),
    WAITING("Waiting"),
    ONLINE("Online"),
    FAILED("Failed"),
    UNDEFINED("Undefined");

    companion object {
        fun key() = "Current Remote Assist State"
    }

    /**
     * Built on first access, then reused for that constant.
     */
    override val keyValue: KeyValue<String> by lazy { KeyValue(key = key(), value = value) }
}
