/*
 * Gives each app-tour section a fixed display string, used as the "Previous Section" analytics
 * value.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class AppTourPreviousSectionProperty(val value: String) : AnalyticsProperty<String> {

    WELCOME("Welcome"),
    VOLUME("Volume"),
    STATUS("Status"),
    HEARING_TRACKER("Hearing Tracker"),
    FMP("FMP"),
    GET_STARTED("Get Started"),
    NONE("None");

    /**
     * Built on first use and then reused; each constant pairs the one shared key with its own
     * string.
     */
    override val keyValue: KeyValue<String> by lazy { KeyValue<String>(AppTourPreviousSectionProperty.key(), value) }

    companion object {
        fun key() = "Previous Section"
    }
}
