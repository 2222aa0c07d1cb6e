package com.privario.analytics.super_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue
import com.privario.analytics.properties.SingleSideProperty
import com.privario.analytics.properties.SlotNumberProperty
import com.privario.analytics.properties.SoundProcessorProgramProperty

/**
 * # Sound Processor Program Slot Property
 *
 * ### key
 * side value followed by " Sound Processor Program Slot " and the slot number
 *
 * ### value
 * the value of [soundProcessorProgramProperty]
 *
 * @param singleSideProperty [SingleSideProperty]
 * @param soundProcessorProgramProperty [SoundProcessorProgramProperty]
 * @param slotNumberProperty [SlotNumberProperty]
 *
 */

class SoundProcessorProgramSlotProperty(
        val singleSideProperty: SingleSideProperty,
        val soundProcessorProgramProperty: SoundProcessorProgramProperty,
        val slotNumberProperty: SlotNumberProperty
) : AnalyticsProperty<String> {
    /**
     * Side and slot alone are enough to build the key, so no program value is needed.
     */
    companion object {
        fun key(singleSideProperty: SingleSideProperty, slotNumberProperty: SlotNumberProperty): String {
            // The slot number is part of the key, so each slot on each side gets its own key. The
            // slot value is appended as text after a trailing space.
            return singleSideProperty.value + " Sound Processor Program Slot " + slotNumberProperty.value
        }
    }

    /**
     * Built once at construction from read-only inputs.
     */
    override val keyValue = KeyValue(
            key = key(singleSideProperty, slotNumberProperty),
            value = soundProcessorProgramProperty.value
    )
}
