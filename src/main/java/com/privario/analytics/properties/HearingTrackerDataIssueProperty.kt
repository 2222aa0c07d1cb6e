/*
 * Enumerates the reasons hearing tracker data can be unavailable. Each constant's keyValue pairs
 * its display string with the key "Reason". LogOutReasonProperty uses the same key, so the key
 * alone does not tell the two apart.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class HearingTrackerDataIssueProperty(val value: String) : AnalyticsProperty<String> {
    INSUFFICIENT_DATA("Insufficient Data"),
    AMBIGUOUS_DATA("Ambiguous Data"),
    DATA_SYNC_REQUIRED("Data Sync Required"),
    INTERNET_REQUIRED("Internet Required"),
    SERVICE_DOWN("Service Down"),
    WAITING_FOR_AUTHORIZATION("Waiting For Authorization"),
    INCOMPATIBLE_IMPLANT("Incompatible Implant");

    companion object {
        fun key() = "Reason"
    }

    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key(), value)
    }
}
