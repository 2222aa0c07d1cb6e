/*
 * Turns a list of activities into one analytics property under the "Activity" key.
 */
package com.privario.analytics.remote_care_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

class RemoteCheckActivitiesProperty(
    val value: List<ActivityProperty>
) : AnalyticsProperty<List<String>> {

    /**
     * Built at construction; an empty list gives an empty value.
     */
    override val keyValue: KeyValue<List<String>> =
        KeyValue(key(), value.map { it.value })

    companion object {
        fun key() = "Activity"
    }
}
