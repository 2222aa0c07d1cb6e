/*
 * Maps a list of audio input values to a completable that logs them as one
 * AudioSourcesAnalyticsEvent through the SpapiClient, passing the list to the event unchanged.
 */
package com.privario.sabretooth.connection

import com.privario.sabretooth.analytics.AudioSourcesAnalyticsEvent
import com.privario.spapi.SpapiClient
import com.privario.spapi.`val`.AudioInputVal
import io.reactivex.CompletableSource

private class LogAudioSourcesAnalytics(
    private val client: SpapiClient
) : (List<AudioInputVal>) -> CompletableSource {
    override fun invoke(audioSources: List<AudioInputVal>): CompletableSource =
        client.logAnalyticsEvent(AudioSourcesAnalyticsEvent(audioSources))
}
