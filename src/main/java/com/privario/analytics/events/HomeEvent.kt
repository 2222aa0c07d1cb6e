/*
 * Enumerates home events: in app update install and download consent, the home screen view,
 * application menu tap, open and close, the mode change, and one change event per audio control
 * such as volume, treble, bass and program.
 */
package com.privario.analytics.events

import com.privario.analytics.base.AnalyticsEvent

enum class HomeEvent(override val eventName: String) : AnalyticsEvent {

    IN_APP_UPDATE_INSTALLED("Home: In App Update Installed"),
    IN_APP_UPDATE_DOWNLOAD_CONSENT("Home: In App Update Download Consent"),
    APPLICATION_MENU_TAP("Home: Application Menu Tap"),
    HOME_SCREEN("Home: Home Screen"),
    APPLICATION_MENU_OPENED("Home: Application Menu Opened"),
    APPLICATION_MENU_CLOSED("Home: Application Menu Closed"),
    APPLICATION_MODE_CHANGED("Home: Application Mode Changed"),
    /**
     * The control change entries below keep their declared strings, which end in "Change" rather
     * than the "Changed" used by APPLICATION_MODE_CHANGED.
     */
    AUDIO_SOURCE_CHANGE("Home: Audio Source Change"),
    PROGRAM_CHANGE("Home: Program Change"),
    NOISE_FILTER_CHANGE("Home: Noise Filter Change"),
    VOLUME_CHANGE("Home: Volume Change"),
    TREBLE_CHANGE("Home: Treble Change"),
    SENSITIVITY_CHANGE("Home: Sensitivity Change"),
    SECOND_STREAM_CHANGE("Home: Second Stream Change"),
    MICROPHONE_VOLUME_CHANGE("Home: Microphone Volume Change"),
    MASTER_VOLUME_CHANGE("Home: Master Volume Change"),
    BASS_CHANGE("Home: Bass Change")

}
