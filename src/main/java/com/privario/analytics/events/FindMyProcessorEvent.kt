/*
 * Names find my processor events: four screen views for the nearby and map pages and their help
 * pages, plus the vibration mode change action.
 */
package com.privario.analytics.events

import com.privario.analytics.base.AnalyticsEvent

enum class FindMyProcessorEvent(override val eventName: String) : AnalyticsEvent {

    NEARBY_SCREEN("Find My Processor: Nearby Screen"),
    NEARBY_HELP_SCREEN("Find My Processor: Nearby Help Screen"),
    MAP_SCREEN("Find My Processor: Map Screen"),
    MAP_HELP_SCREEN("Find My Processor: Map Help Screen"),
    VIBRATION_MODE_CHANGED("Find My Processor: Vibration Mode Changed")

}
