/*
 * Lists the push notification types as analytics properties, and every constant reports its
 * display string under the single key returned by key().
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class PushNotificationTypeProperty(val value: String): AnalyticsProperty<String> {
    REMOTE_ASSIST_SESSION_DUE("Remote Assist Session Due"),
    REMOTE_CHECK_ENROLLMENT("Remote Check Enrollment"),
    REQUEST_ACCOUNT_UPDATE("Request Account Update"),
    REQUEST_DEVICE_UPGRADE("Request Device Upgrade");

    companion object {
        fun key(): String = "Push Notification Type"
    }

    /**
     * Lazy, so the pair is created only when it is first read.
     */
    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key(), value)
    }
}
