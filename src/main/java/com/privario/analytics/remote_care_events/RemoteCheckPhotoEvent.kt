/*
 * Defines the Remote Check Photo analytics events, each with a fixed eventName label prefixed
 * "Remote Check Photo: ". They cover the screens and actions for capturing a photo or picking one
 * from the library, submitting it, and finishing a side and then the section.
 */
package com.privario.analytics.remote_care_events

import com.privario.analytics.base.AnalyticsEvent

enum class RemoteCheckPhotoEvent(
    override val eventName: String
) : AnalyticsEvent {
    INTRODUCTION_SCREEN("Remote Check Photo: Introduction Screen"),
    INSTRUCTION_SCREEN("Remote Check Photo: Instruction Screen"),
    PHOTO_CAPTURE_SCREEN("Remote Check Photo: Photo Capture Screen"),
    PHOTO_SELECTED_FROM_LIBRARY("Remote Check Photo: Photo Selected From Library"),
    PHOTO_TAKEN("Remote Check Photo: Photo Taken"),
    PHOTO_SUBMITTED("Remote Check Photo: Photo Submitted"),
    /**
     * The label differs from RemoteCheckAudiogramEvent.SIDE_COMPLETED even though the constant
     * names match.
     */
    SIDE_COMPLETED("Remote Check Photo: Side Completed"),
    SECTION_COMPLETED_SCREEN("Remote Check Photo: Section Completed Screen")
}
