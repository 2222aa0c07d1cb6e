/*
 * Collects map locations from the view model and has the fragment fit its camera zoom and position
 * to each emitted set.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.geolocation

import com.privario.common.util.SLog

internal suspend fun GeolocationFragment.collectMapLocations() {
    viewModel.mapLocations.collect { locations ->
        SLog.i("FMP: Updating map locations")
        onAdjustMapCameraZoomAndPosition(locations)
    }
}
