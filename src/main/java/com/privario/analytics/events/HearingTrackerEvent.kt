/*
 * Enumerates hearing tracker events: screen views for the tracker, tips, time in speech, coil offs
 * and goal change pages, the goal change and tip selection actions, and data issue entries for
 * time in speech and coil offs. All names share the "Hearing Tracker:" prefix.
 */
package com.privario.analytics.events

import com.privario.analytics.base.AnalyticsEvent

enum class HearingTrackerEvent(override val eventName: String) : AnalyticsEvent {

    UNAVAILABLE_FOR_PROFESSIONAL_ACCOUNTS_SCREEN("Hearing Tracker: Unavailable For Professional Accounts Screen"),
    UNAVAILABLE_FOR_PROCESSORS_SCREEN("Hearing Tracker: Unavailable For Processors Screen"),
    TIPS_SCREEN("Hearing Tracker: Tips Screen"),
    TIME_IN_SPEECH_SCREEN("Hearing Tracker: Time In Speech Screen"),
    HEARING_TRACKER_SCREEN("Hearing Tracker: Hearing Tracker Screen"),
    COIL_OFFS_SCREEN("Hearing Tracker: Coil Offs Screen"),
    CHANGE_TIME_IN_SPEECH_GOAL_SCREEN("Hearing Tracker: Change Time In Speech Goal Screen"),
    /**
     * Differs from the entry above only by the missing "Screen" suffix: that one marks viewing the
     * page, this one the change itself.
     */
    CHANGE_TIME_IN_SPEECH_GOAL("Hearing Tracker: Change Time In Speech Goal"),
    TIME_IN_SPEECH_DATA_ISSUE("Hearing Tracker: Time In Speech Data Issue"),
    COIL_OFFS_DATA_ISSUE("Hearing Tracker: Coil Offs Data Issue"),
    TIP_SELECTED("Hearing Tracker: Tip Selected")

}
