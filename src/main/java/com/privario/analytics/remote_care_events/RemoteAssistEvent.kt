/*
 * Defines the fixed set of Remote Assist analytics events. Each constant binds one label to the
 * eventName property that AnalyticsEvent declares, so callers pass a constant instead of raw text.
 * Every label is "Remote Assist: " followed by the constant's name written out as words, for
 * example AV_FAILURE gives "Remote Assist: AV Failure".
 */
package com.privario.analytics.remote_care_events

import com.privario.analytics.base.AnalyticsEvent

/**
 * eventName is a constructor val, so each constant's label is set once and cannot change at run
 * time. Editing a string changes what every reader of eventName gets, while renaming a constant
 * leaves the label unchanged.
 */
enum class RemoteAssistEvent(
    override val eventName: String
) : AnalyticsEvent {
    CAMERA_STATUS_CHANGED("Remote Assist: Camera Status Changed"),
    MICROPHONE_STATUS_CHANGED("Remote Assist: Microphone Status Changed"),
    CAMERA_PERMISSION_STATUS_CHANGED("Remote Assist: Camera Permission Status Changed"),
    MICROPHONE_PERMISSION_STATUS_CHANGED("Remote Assist: Microphone Permission Status Changed"),
    SOUND_PROCESSOR_RESTARTED("Remote Assist: Sound Processor Restarted"),
    AV_FAILURE("Remote Assist: AV Failure"),
    DATA_CHANNEL_FAILURE("Remote Assist: Data Channel Failure"),
    IDLE_STATE("Remote Assist: Idle State"),
    ENTERED("Remote Assist: Entered"),
    INTERRUPTED_BY_PHONE_CALL("Remote Assist: Interrupted By Phone Call"),

    //Screens
    CHAT_SCREEN("Remote Assist: Chat Screen"),
    MESSAGE_SENT("Remote Assist: Message Sent"),
    HOME_SCREEN("Remote Assist: Home Screen"),
    ABOUT_SCREEN("Remote Assist: About Screen"),
    GET_STARTED_SCREEN("Remote Assist: Get Started Screen"),
    JOIN_THE_CALL_SCREEN("Remote Assist: Join The Call Screen"),
    CALL_SCREEN("Remote Assist: Call Screen"),
    /**
     * Kotlin accepts the trailing comma after the last constant, and no semicolon is needed
     * because the enum declares no members of its own.
     */
    SESSION_FINISHED_SCREEN("Remote Assist: Session Finished Screen"),
}
