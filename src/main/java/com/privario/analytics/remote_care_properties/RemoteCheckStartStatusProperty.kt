/*
 * Names how a remote check is started, as a first run, a resume or a restart, and reports it under
 * the "Starting Status" key.
 */
package com.privario.analytics.remote_care_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class RemoteCheckStartStatusProperty(val value: String) : AnalyticsProperty<String> {
    FIRST_TIME("First Time"),
    RESUME("Resume"),
    RESTART("Restart");

    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key(), value)
    }

    companion object {
        fun key() = "Starting Status"
    }
}
