/*
 * Reports the active sound processor slot for one side. Unlike HearingAidProgramSlotProperty, the
 * slot number is the value here rather than part of the key, so each side has one key holding its
 * current slot.
 */
package com.privario.analytics.super_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue
import com.privario.analytics.properties.SingleSideProperty
import com.privario.analytics.properties.SlotNumberProperty

class SoundProcessorActiveProgramSlotProperty(
    val singleSideProperty: SingleSideProperty,
    val slotNumberProperty: SlotNumberProperty
) : AnalyticsProperty<String> {

    companion object {
        /**
         * Only the side varies; for example, side X gives "X Sound Processor Active Program Slot".
         */
        fun key(
            singleSideProperty: SingleSideProperty
        ): String {
            return "${singleSideProperty.value} Sound Processor Active Program Slot"
        }
    }

    override val keyValue: KeyValue<String> = KeyValue(
        key = key(singleSideProperty),
        value = slotNumberProperty.value
    )
}
