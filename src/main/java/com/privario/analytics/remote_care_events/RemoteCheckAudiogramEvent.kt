/*
 * Defines the Remote Check Audiogram analytics events, each constant mapping to a fixed eventName
 * label prefixed "Remote Check Audiogram: ". They cover the introduction, the tutorial, the real
 * audiogram and per-side completion, feedback, and the retry choice for unreliable frequencies.
 */
package com.privario.analytics.remote_care_events

import com.privario.analytics.base.AnalyticsEvent

enum class RemoteCheckAudiogramEvent(
    override val eventName: String
) : AnalyticsEvent {
    INTRODUCTION_SCREEN("Remote Check Audiogram: Introduction Screen"),
    TUTORIAL_STARTED("Remote Check Audiogram: Tutorial Started"),
    TUTORIAL_EXITED_WITHOUT_COMPLETING("Remote Check Audiogram: Tutorial Exited Without Completing"),
    REAL_AUDIOGRAM_STARTED("Remote Check Audiogram: Real Audiogram Started"),
    /**
     * RemoteCheckPhotoEvent also has a SIDE_COMPLETED constant with a different label, so the enum
     * type decides which label eventName returns.
     */
    SIDE_COMPLETED("Remote Check Audiogram: Side Completed"),
    SECTION_COMPLETED_SCREEN("Remote Check Audiogram: Section Completed Screen"),
    FEEDBACK_SCREEN("Remote Check Audiogram: Feedback Screen"),
    FEEDBACK_SKIPPED("Remote Check Audiogram: Feedback Skipped"),
    UNRELIABLE_FREQUENCIES_TRY_AGAIN_SELECTED("Remote Check Audiogram: Unreliable Frequencies Try Again Selected"),
    UNRELIABLE_FREQUENCIES_TRY_AGAIN_SKIPPED("Remote Check Audiogram: Unreliable Frequencies Try Again Skipped")
}
