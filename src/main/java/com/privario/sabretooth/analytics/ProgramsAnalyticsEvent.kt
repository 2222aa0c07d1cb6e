package com.privario.sabretooth.analytics

import com.privario.nucleussmart.device.abstraction.spapi.model.Program
import com.privario.spapi.SpapiClientAnalyticsEvent

/**
 * Represents the event of setting the programs in the SoundProcessor
 */
data class ProgramsAnalyticsEvent(val programs: List<Program>) : SpapiClientAnalyticsEvent()
