/*
 * Wraps an Int under a key built from both the side and the hearing aid audio source type, so each
 * source type gets its own key on each side. The key comes from the companion key function when
 * keyValue is initialised, so the key and the value are fixed for the object's life.
 */
package com.privario.analytics.super_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue
import com.privario.analytics.properties.GNAudioSourceTypeProperty
import com.privario.analytics.properties.SingleSideProperty

class HearingAidAudioSourceProperty(
    val singleSideProperty: SingleSideProperty,
    val gNAudioSourceTypeProperty: GNAudioSourceTypeProperty,
    val value: Int
) : AnalyticsProperty<Int> {

    companion object {
        fun key(
            singleSideProperty: SingleSideProperty,
            gNAudioSourceTypeProperty: GNAudioSourceTypeProperty
        ): String {
            // For example, side value X and type value Y give "X Hearing Aid Audio Source Y".
            return "${singleSideProperty.value} Hearing Aid Audio Source ${gNAudioSourceTypeProperty.value}"
        }
    }

    override val keyValue: KeyValue<Int> = KeyValue(
        key = key(singleSideProperty, gNAudioSourceTypeProperty),
        value = value
    )
}
