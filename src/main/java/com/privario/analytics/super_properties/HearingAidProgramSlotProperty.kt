/*
 * Records which hearing aid program occupies a numbered slot on one side. The side and the slot
 * form the key, and the program supplies the value. Two different programs reported for the same
 * side and slot therefore share one key.
 */
package com.privario.analytics.super_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue
import com.privario.analytics.properties.HearingAidProgramProperty
import com.privario.analytics.properties.SingleSideProperty
import com.privario.analytics.properties.SlotNumberProperty

class HearingAidProgramSlotProperty(
    val singleSideProperty: SingleSideProperty,
    val hearingAidProgramProperty: HearingAidProgramProperty,
    val slotNumberProperty: SlotNumberProperty
) : AnalyticsProperty<String> {

    companion object {
        /**
         * The program is not part of the key; for example, side X and slot value 2 give "X Hearing
         * Aid Program Slot 2".
         */
        fun key(
            singleSideProperty: SingleSideProperty,
            slotNumberProperty: SlotNumberProperty

        ): String {
            return "${singleSideProperty.value} Hearing Aid Program Slot ${slotNumberProperty.value}"
        }
    }

    /**
     * The slot feeds the key here, and the program's value becomes the String value.
     */
    override val keyValue: KeyValue<String> = KeyValue(
        key = key(singleSideProperty, slotNumberProperty),
        value = hearingAidProgramProperty.value
    )
}
