/*
 * Names the mode the application moves into, either Demo or Real, reported under "New Mode".
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class ApplicationNewModeProperty(val value: String) : AnalyticsProperty<String> {

    DEMO("Demo"),
    REAL("Real");

    /**
     * Built on first access and kept for later reads.
     */
    override val keyValue: KeyValue<String> by lazy { KeyValue<String>(ApplicationNewModeProperty.key(), value) }

    companion object {
        fun key() = "New Mode"
    }
}
