/*
 * Combines a side label and a manufacturer value into one analytics key-value entry. The key
 * depends only on the side, so the companion key function lets callers build the same key without
 * creating an instance.
 */
package com.privario.analytics.super_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue
import com.privario.analytics.properties.SingleSideProperty
import com.privario.analytics.properties.SoundProcessorManufacturerTypeProperty

/**
 * Key: side value followed by " Sound Processor Manufacturer".
 *
 * @property key built from [singleSideProperty]
 * @property singleSideProperty [SingleSideProperty]
 * @property  soundProcessorManufacturerTypeProperty [SoundProcessorManufacturerTypeProperty]
 *
 */
class SoundProcessorManufacturerProperty(
        val singleSideProperty: SingleSideProperty,
        val soundProcessorManufacturerTypeProperty: SoundProcessorManufacturerTypeProperty
) : AnalyticsProperty<String> {
    companion object {
        fun key(singleSideProperty: SingleSideProperty): String {
            // The side value is turned into text and the suffix is appended; for example, a side
            // value of Left gives "Left Sound Processor Manufacturer".
            return singleSideProperty.value + " Sound Processor Manufacturer"
        }
    }

    /**
     * Computed once when the object is constructed, not each time it is read.
     */
    override val keyValue = KeyValue(
            key = key(singleSideProperty),
            value = soundProcessorManufacturerTypeProperty.value
    )
}
