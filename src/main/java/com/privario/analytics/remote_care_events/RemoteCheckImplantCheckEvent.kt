/*
 * Defines the three Remote Check Implant Check events, each tied to a fixed eventName label
 * prefixed "Remote Check Implant Check: ".
 */
package com.privario.analytics.remote_care_events

import com.privario.analytics.base.AnalyticsEvent

enum class RemoteCheckImplantCheckEvent(
    override val eventName: String
) : AnalyticsEvent {
    INTRODUCTION_SCREEN("Remote Check Implant Check: Introduction Screen"),
    CHECKING_YOUR_IMPLANT_SCREEN("Remote Check Implant Check: Checking Your Implant Screen"),
    SECTION_COMPLETED_SCREEN("Remote Check Implant Check: Section Completed Screen")
}
