/*
 * Lists the reasons a sound check recording stopped or never began, each reported under the key
 * Reason that SoundCheckInterferenceReasonProperty also emits.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class SoundCheckRecordingStopReasonProperty(val value: String): AnalyticsProperty<String> {
    USER_TRIGGERED("User Triggered"),
    APP_BACKGROUNDED("App Backgrounded"),
    CANNOT_START("Cannot Start"),
    SP_TRIGGERED("SP Triggered"),
    UNABLE_TO_START("Unable To Start");

    companion object {
        fun key(): String = "Reason"
    }

    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key(), value)
    }
}
