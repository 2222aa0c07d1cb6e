/*
 * Lists app-tour sections as analytics properties under the key "New Section". Each pair is built
 * on the first keyValue access and reused after that.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

internal enum class AppTourNewSectionProperty(val value: String) :
    AnalyticsProperty<String> {
    WELCOME("Welcome"),
    VOLUME("Volume"),
    STATUS("Status"),
    HEARING_TRACKER("Hearing Tracker"),
    /**
     * Reported as the literal "FMP", the only value in this enum written entirely in capitals.
     */
    FMP("FMP"),
    GET_STARTED("Get Started"),
    NONE("None");

    override val keyValue: KeyValue<String> by lazy { KeyValue(key(), value) }

    companion object {
        fun key(): String = "New Section"
    }
}
