/*
 * Names the sound-check analytics events. Each event reports its fixed "Sound Check: " string as
 * eventName, and that string is set once in the constructor.
 */
package com.privario.analytics.events

import com.privario.analytics.base.AnalyticsEvent

internal enum class SoundCheckEvent(override val eventName: String) : AnalyticsEvent {
    DISABLE_ASHA("Sound Check: Disable ASHA"),
    NO_SPACE_TO_RECORD("Sound Check: No Space To Record"),
    WELCOME_INTRO_SCREEN("Sound Check: Welcome Intro Screen"),
    AUDIO_SOURCE_UNSUPPORTED("Sound Check: Audio Source Unsupported"),
    UNSUPPORTED_PHONE("Sound Check: Unsupported Phone"),
    UNABLE_TO_SHARE_RECORDING("Sound Check: Unable To Share Recording"),
    /**
     * This reports "Sound Check: Sound Processor Disconnected". The prefix keeps it distinct from
     * the bare "Sound Processor Disconnected" value of AlertCauseProperty.
     */
    SOUND_PROCESSOR_DISCONNECTED("Sound Check: Sound Processor Disconnected"),
    RECORDING_START("Sound Check: Recording Start"),
    RECORDING_LIST_SCREEN("Sound Check: Recording List Screen"),
    INTERFERENCE("Sound Check: Interference"),
    RECORDING_STOP("Sound Check: Recording Stop"),
    SAVE_RECORDING("Sound Check: Save Recording"),
    SHARE_RECORDING("Sound Check: Share Recording"),
    PLAY_RECORDING("Sound Check: Play Recording"),
    PAUSE_RECORDING("Sound Check: Pause Recording"),
    DELETE_RECORDING("Sound Check: Delete Recording")
}
