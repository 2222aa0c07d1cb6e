/*
 * Pairs a Boolean with the fixed key "Role Unknown" as an analytics property.
 */
package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

class RoleUnknownProperty(val value: Boolean) : AnalyticsProperty<Boolean> {

    override val keyValue = KeyValue(key(), value)

    companion object {
        // Readable without building an instance.
        fun key(): String {
            return "Role Unknown"
        }
    }
}
