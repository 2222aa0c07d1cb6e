/*
 * Reports the active program slot for one side as a super property. The key contains the side's
 * value, so the two sides stay apart. The value is the slot property's value, read once at
 * construction.
 */
package com.privario.analytics.super_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue
import com.privario.analytics.properties.SingleSideProperty
import com.privario.analytics.properties.SlotNumberProperty

/**
 * Super Property:
 *
 * {side} Hearing Aid Active Program Slot
 * String
 *
 */
class HearingAidActiveProgramSlotProperty(
        val singleSideProperty: SingleSideProperty,
        val slotNumberProperty: SlotNumberProperty
) : AnalyticsProperty<String> {

    companion object {
        /**
         * Example: a side whose value is "Right" gives "Right Hearing Aid Active Program Slot".
         * The key is built from the side alone.
         */
        fun key(singleSideProperty: SingleSideProperty) = "${singleSideProperty.value} Hearing Aid Active Program Slot"
    }

    override val keyValue: KeyValue<String> = KeyValue(key = key(singleSideProperty), value = slotNumberProperty.value)
}
