/*
 * Carries the active control program and an optional combined program value as a spapi client
 * analytics event.
 */
package com.privario.sabretooth.analytics

import com.privario.spapi.SpapiClientAnalyticsEvent
import com.privario.spapi.`val`.ControlActiveProgramVal
import com.privario.spapi.`val`.combined.CombinedProgramVal

data class ActiveProgramAnalyticsEvent(
    val activeProgram: ControlActiveProgramVal.Enum,
    val combinedProgramVal: CombinedProgramVal?
) : SpapiClientAnalyticsEvent()
