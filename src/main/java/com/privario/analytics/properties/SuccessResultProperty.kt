/*
 * Reports an outcome as Success or Failure under the key Result, with one lazily built analytics
 * pair per constant.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class SuccessResultProperty(val value: String) : AnalyticsProperty<String> {
    SUCCESS("Success"),
    FAILURE("Failure");

    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key(), value)
    }

    companion object {
        fun key(): String = "Result"
    }
}
