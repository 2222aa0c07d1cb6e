/*
 * Reports the active sound processor program for one side. The key depends only on the side, so a
 * newly active program produces the same key with a new value.
 */
package com.privario.analytics.super_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue
import com.privario.analytics.properties.SingleSideProperty
import com.privario.analytics.properties.SoundProcessorProgramProperty

class SoundProcessorActiveProgramProperty(
    val singleSideProperty: SingleSideProperty,
    val soundProcessorProgramProperty: SoundProcessorProgramProperty
) : AnalyticsProperty<String> {

    companion object {
        /**
         * The key can be built without an instance; for example, side X gives "X Sound Processor
         * Active Program".
         */
        fun key(
            singleSideProperty: SingleSideProperty
        ): String {
            return "${singleSideProperty.value} Sound Processor Active Program"
        }
    }

    /**
     * The program's value is copied in at construction, and the program is not part of the key.
     */
    override val keyValue: KeyValue<String> = KeyValue(
        key = key(singleSideProperty),
        value = soundProcessorProgramProperty.value
    )
}
