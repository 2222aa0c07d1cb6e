/*
 * Names the state the remote check home screen is in and reports it under the "Screen State" key.
 * Each state maps to exactly one fixed string.
 */
package com.privario.analytics.remote_care_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class RemoteCheckHomeScreenStateProperty(val value: String) : AnalyticsProperty<String> {
    NO_CHECKS_AVAILABLE("No Checks Available"),
    COMPLETED_WITHOUT_UPLOADING("Completed Without Uploading"),
    RESUME_PAYMENT_STEP("Resume Payment Step"),
    REVIEWED("Reviewed"),
    CONTINUE_CHECK("Continue Check"),
    AVAILABLE("Available"),
    COMPLETED("Completed"),
    UNREAD_MESSAGE("Unread Message"),
    UNREAD_MESSAGE_ON_MINOR_ACCOUNT("Unread Message On Minor Account"),
    DATA_SYNC_IN_PROGRESS("Data Sync In Progress");

    /**
     * Lazily built and cached per constant.
     */
    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key(), value)
    }

    companion object {
        fun key() = "Screen State"
    }
}
