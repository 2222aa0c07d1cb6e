/*
 * Wraps one error type constant so that its display string is reported under the "Error Type" key.
 */
package com.privario.analytics.remote_care_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

class RemoteCheckErrorProperty(val remoteCheckErrorTypeProperty: RemoteCheckErrorTypeProperty) :
    AnalyticsProperty<String> {
    /**
     * Built eagerly from the wrapped constant's value.
     */
    override val keyValue: KeyValue<String> =
        KeyValue(key(), remoteCheckErrorTypeProperty.value)

    companion object {
        fun key() = "Error Type"
    }
}
