/*
 * Reports the active hearing aid program for one side as a super property. The key contains the
 * side's value, so each side gets a separate key. The value is the program property's value, read
 * once at construction.
 */
package com.privario.analytics.super_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue
import com.privario.analytics.properties.HearingAidProgramProperty
import com.privario.analytics.properties.SingleSideProperty

/**
 * Super Property:
 *
 * {side} Hearing Aid Active Program
 * String
 *
 */
class HearingAidActiveProgramProperty(
        val singleSideProperty: SingleSideProperty,
        val hearingAidProgramProperty: HearingAidProgramProperty
) : AnalyticsProperty<String> {

    companion object {
        /**
         * Example: a side whose value is "Left" gives "Left Hearing Aid Active Program". Callers
         * can pass the same side to look up the key without building a property.
         */
        fun key(singleSideProperty: SingleSideProperty) = "${singleSideProperty.value} Hearing Aid Active Program"
    }

    /**
     * Both inputs are read here, when the object is constructed.
     */
    override val keyValue: KeyValue<String> = KeyValue(key = key(singleSideProperty), value = hearingAidProgramProperty.value)
}
