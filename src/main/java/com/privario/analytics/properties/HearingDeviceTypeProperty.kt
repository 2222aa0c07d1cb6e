/*
 * Lists the two hearing device types, each keyed as "Hearing Device Type". HearingDevicesProperty
 * reads their value strings to build its list.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class HearingDeviceTypeProperty(val value: String) : AnalyticsProperty<String> {
    SOUND_PROCESSOR("Sound Processor"),
    HEARING_AID("Hearing Aid");

    companion object {
        fun key() = "Hearing Device Type"
    }

    override val keyValue by lazy { KeyValue(key(), value) }
}
