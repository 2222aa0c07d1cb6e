/*
 * Carries the current question number as an Int. Its key-value pair is fixed at construction
 * because the value never changes.
 */
package com.privario.analytics.remote_care_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

class CurrentQuestionProperty(val value: Int) : AnalyticsProperty<Int> {
    override val keyValue = KeyValue(key(), value)

    companion object {
        fun key() = "Current Question"
    }
}
