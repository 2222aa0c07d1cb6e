/*
 * Reports streaming-setup screen views to analytics: each method forwards one fixed
 * PermissionsEvent constant to the injected AnalyticsAdapter and keeps no state.
 */
package com.privario.nucleussmart.streamingsetup.analytics

import com.privario.analytics.events.PermissionsEvent
import com.privario.sabretooth.util.analytics.AnalyticsAdapter
import javax.inject.Inject

class StreamingSetupAnalyticsLogger @Inject constructor(
    private val adapter: AnalyticsAdapter
) {

    fun logAudioStreamingLoadingScreen() {
        adapter.logEvent(PermissionsEvent.AUDIO_STREAMING_SCREEN)
    }

    /**
     * Sends the same AUDIO_STREAMING_SCREEN event as logAudioStreamingLoadingScreen.
     */
    fun logEnableAudioStreamingScreen() {
        adapter.logEvent(PermissionsEvent.AUDIO_STREAMING_SCREEN)
    }

    fun logSystemSoundsScreen() {
        adapter.logEvent(PermissionsEvent.SYSTEM_SOUNDS_SCREEN)
    }
}
