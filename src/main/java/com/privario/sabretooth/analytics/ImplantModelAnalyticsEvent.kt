package com.privario.sabretooth.analytics

import com.privario.spapi.SpapiClientAnalyticsEvent
import com.privario.spapi.`val`.ImplantModelVal

/**
 * Analytics event containing information on the ImplantModel
 */
internal data class ImplantModelAnalyticsEvent(val model: ImplantModelVal.Enum?) : SpapiClientAnalyticsEvent()
