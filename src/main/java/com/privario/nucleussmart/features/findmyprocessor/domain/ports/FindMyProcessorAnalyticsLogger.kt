/*
 * Declares the analytics logging calls: screen views, with the help screen tagged by mode, plus
 * the location permission result and each vibration toggle per locus.
 */
package com.privario.nucleussmart.features.findmyprocessor.domain.ports

import com.privario.nucleussmart.features.findmyprocessor.domain.models.FindMyProcessorMode
import com.privario.nucleussmart.shared.domain.soundprocessor.models.DomainLocus

interface FindMyProcessorAnalyticsLogger {

    /**
     * Page Events
     */
    fun logNearbyScreen()
    fun logMapScreen()
    fun logHelpScreen(findMyProcessorMode: FindMyProcessorMode)

    fun logLocationPermissionEvent(isGranted: Boolean)

    /**
     * Action Events
     */
    fun logVibrationModeChanged(locus: DomainLocus, enabled: Boolean)
}
