/*
 * Defines the general Remote Check analytics events, each with a fixed eventName label prefixed
 * "Remote Check: ". They cover entry and exit, errors, alerts, notifications and several screens
 * that are not tied to one check section.
 */
package com.privario.analytics.remote_care_events

import com.privario.analytics.base.AnalyticsEvent

enum class RemoteCheckEvent(
    override val eventName: String
) : AnalyticsEvent {
    HOME_SCREEN("Remote Check: Home Screen"),
    ACTIVITIES_PROGRESS_SCREEN("Remote Check: Activities Progress Screen"),
    /**
     * RemoteAssistEvent.ENTERED shares this name but reports "Remote Assist: Entered", so the two
     * must not be swapped when a type is inferred.
     */
    ENTERED("Remote Check: Entered"),
    STARTED("Remote Check: Started"),
    EXITED("Remote Check: Exited"),
    INTERRUPTED_BY_PHONE_CALL_IN_AUDIOMETRY_MODE("Remote Check: Interrupted By Phone Call In Audiometry Mode"),
    ERROR("Remote Check: Error"),
    NOTIFICATION("Remote Check: Notification"),
    REMOTE_CHECK_ALERT("Remote Check: Remote Check Alert"),
    THIRD_PARTY_SHARING_PERMISSION_SCREEN("Remote Check: Third Party Sharing Permission Screen"),
    MESSAGES_LIST_SCREEN("Remote Check: Messages List Screen"),
    MESSAGES_SCREEN("Remote Check: Messages Screen")
}
