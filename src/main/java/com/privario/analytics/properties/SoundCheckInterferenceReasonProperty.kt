/*
 * Names the reason a sound check flagged interference and reports it under the key Reason, the
 * same key string that SoundCheckRecordingStopReasonProperty uses.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class SoundCheckInterferenceReasonProperty(val value: String): AnalyticsProperty<String> {
    PACKETS_DROPPED("Packets Dropped"),
    OVERALL_PACKET_RATE_DROP("Overall Packet Rate Drop");

    companion object {
        fun key(): String = "Reason"
    }

    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key(), value)
    }
}
