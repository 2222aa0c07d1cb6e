/*
 * Lists the start, finish and error stages of enabling streaming as analytics values, each pair
 * created lazily under "Stage".
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class EnablingStreamingStageProperty(val value: String) : AnalyticsProperty<String> {
    START("Start"),
    FINISH("Finish"),
    ERROR("Error");

    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key(), value)
    }

    companion object {
        fun key() = "Stage"
    }
}
