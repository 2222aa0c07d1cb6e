/*
 * Lists three device verification stages as analytics values, each building its pair lazily;
 * EnablingStreamingStageProperty uses the same "Stage" key.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class DeviceVerificationStageProperty(val value: String) : AnalyticsProperty<String> {
    STEP_1("Step 1"),
    STEP_2("Step 2"),
    COMPLETE("Complete");

    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key(), value)
    }


    companion object {
        fun key() = "Stage"
    }
}
