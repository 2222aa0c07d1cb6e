/*
 * Lists accessory names reported under the key "Accessory Name", including UNKNOWN, with each
 * constant's display string used as the value.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class GNAccessoryProperty(val value: String) : AnalyticsProperty<String> {
    MICS_ONLY("Mics Only"),
    SAS_TYPE_1("SAS Type 1"),
    SPOUSE_MIC_TYPE_1("Spouse Mic Type 1"),
    SAS_TYPE_2("SAS Type 2"),
    SPOUSE_MIC_TYPE_2("Spouse Mic Type 2"),
    SPOUSE_MIC_PRO_TYPE_2("Spouse Mic Pro Type 2"),
    SPOUSE_MIC_MICRO_TYPE_2("Spouse Mic Micro Type 2"),
    UNKNOWN("Unknown")
    ;

    /**
     * The pair is created on first read, then reused for that constant.
     */
    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key(), value)
    }

    companion object {
        fun key() = "Accessory Name"
    }
}
