/*
 * Lists where a remote check can be entered from; each constant's display string becomes an
 * analytics property under the "Entered From" key.
 */
package com.privario.analytics.remote_care_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class RemoteCheckEnteredFromProperty(val value: String) : AnalyticsProperty<String> {
    NSA_MENU("NSA Menu"),
    URL("URL"),
    NOTIFICATION("Notification");

    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key(), value)
    }

    companion object {
        /**
         * Same key text as the remote assist variant.
         */
        fun key() = "Entered From"
    }
}
