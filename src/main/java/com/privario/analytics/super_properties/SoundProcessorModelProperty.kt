package com.privario.analytics.super_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue
import com.privario.analytics.properties.SingleSideProperty
import com.privario.analytics.properties.SoundProcessorModelTypeProperty

/**
 * Key: side value followed by " Sound Processor Model".
 *
 * @property key built from [singleSideProperty]
 * @property singleSideProperty [SingleSideProperty]
 * @property  soundProcessorModelTypeProperty [SoundProcessorModelTypeProperty]
 *
 */
class SoundProcessorModelProperty(
        val singleSideProperty: SingleSideProperty,
        val soundProcessorModelTypeProperty: SoundProcessorModelTypeProperty
) : AnalyticsProperty<String> {
    /**
     * The key depends only on the side, so it can be built without a model value.
     */
    companion object {
        fun key(singleSideProperty: SingleSideProperty): String {
            // The suffix supplies the separating space; the side value is used as given.
            return singleSideProperty.value + " Sound Processor Model"
        }
    }

    /**
     * Built once at construction; both inputs are read-only, so it never goes stale.
     */
    override val keyValue = KeyValue(
            key = key(singleSideProperty),
            value = soundProcessorModelTypeProperty.value
    )
}
