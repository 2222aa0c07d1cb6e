package com.privario.analytics.super_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue
import com.privario.analytics.properties.PrivarioAudioSourceTypeProperty
import com.privario.analytics.properties.SingleSideProperty

/**
 * Int value stored under a key that combines the side and the Privario audio source type, so each
 * type gets its own key per side.
 */
class SoundProcessorAudioSourceProperty(
    val singleSideProperty: SingleSideProperty,
    val privarioAudioSourceTypeProperty: PrivarioAudioSourceTypeProperty,
    val value: Int
) : AnalyticsProperty<Int> {

    companion object {
        fun key(
            singleSideProperty: SingleSideProperty,
            privarioAudioSourceTypeProperty: PrivarioAudioSourceTypeProperty
        ): String {
            // Gives "<side> Sound Processor Audio Source <type>".
            return "${singleSideProperty.value} Sound Processor Audio Source ${privarioAudioSourceTypeProperty.value}"
        }
    }

    override val keyValue: KeyValue<Int> = KeyValue(
        key = key(singleSideProperty, privarioAudioSourceTypeProperty),
        value = value
    )
}
