/*
 * Turns Find My Processor screen views and setting changes into analytics events sent through the
 * adapter. The one exception is the location-permission result, which goes to the shared common
 * logger. The help-screen event is chosen from the current mode. The vibration change attaches a
 * side property worked out by FindMyProcessorMapper.
 */
package com.privario.nucleussmart.features.findmyprocessor.services.analytics

import com.privario.analytics.events.FindMyProcessorEvent
import com.privario.nucleussmart.core.util.analytics.NucleusSmartCommonAnalyticsLogger
import com.privario.nucleussmart.features.findmyprocessor.domain.models.FindMyProcessorMode
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.FindMyProcessorAnalyticsLogger
import com.privario.nucleussmart.shared.domain.soundprocessor.models.DomainLocus
import com.privario.sabretooth.util.analytics.AnalyticsAdapter
import javax.inject.Inject

internal class DefaultFindMyProcessorAnalyticsLogger @Inject constructor(
    private val adapter: AnalyticsAdapter,
    private val nucleusSmartCommonAnalyticsLogger: NucleusSmartCommonAnalyticsLogger
) : FindMyProcessorAnalyticsLogger {

    /**
     * Runs the block with this logger as its receiver, so callers can write logger {
     * logMapScreen() }.
     */
    operator fun invoke(action: FindMyProcessorAnalyticsLogger.() -> Unit) {
        action(this)
    }

    override fun logHelpScreen(findMyProcessorMode: FindMyProcessorMode) {
        // This `when` is an expression over the enum, so it must cover every mode, and a new mode
        // fails to compile until it gets an event here.
        when (findMyProcessorMode) {
            FindMyProcessorMode.GEOLOCATION -> FindMyProcessorEvent.MAP_HELP_SCREEN
            FindMyProcessorMode.PROXIMITY -> FindMyProcessorEvent.NEARBY_HELP_SCREEN
        }.let { adapter.logEvent(it) }
    }

    override fun logLocationPermissionEvent(isGranted: Boolean) =
        nucleusSmartCommonAnalyticsLogger.logLocationPermissionGranted(isGranted)

    override fun logMapScreen() = adapter.logEvent(FindMyProcessorEvent.MAP_SCREEN)

    override fun logNearbyScreen() = adapter.logEvent(FindMyProcessorEvent.NEARBY_SCREEN)

    /**
     * The side property folds both arguments into one value, e.g. (LEFT, true) gives LEFT, and any
     * locus with false gives NONE.
     */
    override fun logVibrationModeChanged(locus: DomainLocus, enabled: Boolean) {
        adapter.logEvent(
            FindMyProcessorEvent.VIBRATION_MODE_CHANGED,
            FindMyProcessorMapper.mapToSideEnabledProperty(locus, enabled)
        )
    }
}
