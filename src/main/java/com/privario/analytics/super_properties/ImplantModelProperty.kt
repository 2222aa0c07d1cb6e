/*
 * Reports the implant model for one side. The key depends only on the side, and the String value
 * is taken from implantModelTypeProperty when the object is constructed.
 */
package com.privario.analytics.super_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue
import com.privario.analytics.properties.ImplantModelTypeProperty
import com.privario.analytics.properties.SingleSideProperty

class ImplantModelProperty(
    val singleSideProperty: SingleSideProperty,
    val implantModelTypeProperty: ImplantModelTypeProperty
) : AnalyticsProperty<String> {

    companion object {
        /**
         * The key can be built without an instance; for example, side X gives "X Implant Model".
         */
        fun key(
            singleSideProperty: SingleSideProperty
        ): String {
            return "${singleSideProperty.value} Implant Model"
        }
    }

    /**
     * The value is read once here, so later changes in implantModelTypeProperty are not reflected.
     */
    override val keyValue: KeyValue<String> = KeyValue(
        key = key(singleSideProperty),
        value = implantModelTypeProperty.value
    )
}
