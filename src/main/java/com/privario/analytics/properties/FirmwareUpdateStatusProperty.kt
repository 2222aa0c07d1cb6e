/*
 * Lists firmware update statuses, from deferral through consent, start and finish, as analytics
 * values, each pair built lazily under "New Value".
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class FirmwareUpdateStatusProperty(val value: String) : AnalyticsProperty<String> {
    REMIND_ME_LATER("Remind Me Later"),
    CONSENTED("Consented"),
    STARTED("Started"),
    FINISHED("Finished");

    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key(), value)
    }

    companion object {
        fun key() = "New Value"
    }
}
