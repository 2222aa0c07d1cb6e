/*
 * Lists the reasons an account uplift was skipped, as analytics properties. Each lazily built
 * keyValue pairs the generic key "Reason" with the constant's string and is reused afterwards.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

internal enum class AccountUpliftSkippedReasonProperty(val value: String) :
    AnalyticsProperty<String> {
    AUTO_ASSOCIATION("Auto Association"),
    EXISTING_ASSOCIATION("Existing Association");

    override val keyValue: KeyValue<String> by lazy { KeyValue(key(), value) }

    companion object {
        fun key(): String = "Reason"
    }
}
