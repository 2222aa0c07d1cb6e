package com.privario.sabretooth.analytics

import com.privario.spapi.SpapiClientAnalyticsEvent
import com.privario.spapi.model.SoundProcessor

/**
 * Represents the event of a SoundProcessor model update.
 */
data class ProcessorModelAnalyticsEvent(val model: SoundProcessor.Model?) : SpapiClientAnalyticsEvent()
