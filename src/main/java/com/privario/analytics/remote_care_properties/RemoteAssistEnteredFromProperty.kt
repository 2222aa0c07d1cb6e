/*
 * Lists where remote assist can be entered from; each constant's display string becomes an
 * analytics property under the "Entered From" key.
 */
package com.privario.analytics.remote_care_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class RemoteAssistEnteredFromProperty(val value: String) : AnalyticsProperty<String> {
    NSA_MENU("NSA Menu"),
    NOTIFICATION("Notification");

    /**
     * Built on first read and then reused for that constant.
     */
    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key(), value)
    }

    companion object {
        fun key() = "Entered From"
    }
}
