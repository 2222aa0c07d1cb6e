/*
 * Reports the current list of audio inputs as a spapi client analytics event.
 */
package com.privario.sabretooth.analytics

import com.privario.spapi.SpapiClientAnalyticsEvent
import com.privario.spapi.`val`.AudioInputVal

data class AudioSourcesAnalyticsEvent(
    val audioSources: List<AudioInputVal>
) : SpapiClientAnalyticsEvent()
