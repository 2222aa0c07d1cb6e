/*
 * Holds the single announcements event, the hearing aid setup selection, with its name.
 */
package com.privario.analytics.events

import com.privario.analytics.base.AnalyticsEvent

enum class AnnouncementsEvent(override val eventName: String) : AnalyticsEvent {

    SET_UP_HEARING_AID_SELECTED("Announcements: Set Up Hearing Aid Selected")

}
