/*
 * Records whether a logout was user initiated or forced. The key "Reason" matches
 * HearingTrackerDataIssueProperty's.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class LogOutReasonProperty(val value: String) : AnalyticsProperty<String> {
    USER_INITIATED("User Initiated"),
    FORCED("Forced");

    companion object {
        fun key() = "Reason"
    }

    override val keyValue by lazy { KeyValue(key(), value) }
}
