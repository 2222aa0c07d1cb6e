/*
 * Names remote check notification kinds and reports their display strings under the "Notification
 * Type" key.
 */
package com.privario.analytics.remote_care_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class RemoteCheckNotificationTypeProperty(val value: String) : AnalyticsProperty<String> {
    WELCOME_TO_REMOTE_CHECK("Welcome To Remote Check"),
    /**
     * The apostrophe here is the typographic one, so comparisons against text using a straight
     * apostrophe will not match.
     */
    ITS_TIME_FOR_YOUR_NEXT_REMOTE_CHECK("It’s Time For Your Next Remote Check"),
    REMOTE_CHECK_MESSAGE("Remote Check Message"),
    REMOTE_CHECK_REVIEW_COMPLETED("Remote Check Review Completed");

    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key(), value)
    }

    companion object {
        fun key() = "Notification Type"
    }
}
