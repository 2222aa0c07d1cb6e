/*
 * Lists the account-uplift roles as analytics properties. Each keyValue pairs the shared key
 * "Role" with the constant's value, and is built on first read and then reused by that constant.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

internal enum class AccountUpliftRoleProperty(val value: String) :
    AnalyticsProperty<String> {
    MY_PROCESSOR("My Processor"),
    CARER_PERSON("Carer Person"),
    TEMPORARY_PERSON("Temporary Person");

    override val keyValue: KeyValue<String> by lazy { KeyValue(key(), value) }

    companion object {
        fun key(): String = "Role"
    }
}
