/*
 * Holds a sound processor firmware version String for one side, under a key that changes only with
 * the side.
 */
package com.privario.analytics.super_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue
import com.privario.analytics.properties.SingleSideProperty

class SoundProcessorFirmwareVersionProperty(
    val singleSideProperty: SingleSideProperty,
    val value: String
) : AnalyticsProperty<String> {

    companion object {
        /**
         * The key lives in the companion so it can be built without an instance; for example, side
         * X gives "X Sound Processor Firmware Version".
         */
        fun key(
            singleSideProperty: SingleSideProperty
        ): String {
            return "${singleSideProperty.value} Sound Processor Firmware Version"
        }
    }

    /**
     * Evaluated once, at construction.
     */
    override val keyValue: KeyValue<String> = KeyValue(
        key = key(singleSideProperty),
        value = value
    )
}
