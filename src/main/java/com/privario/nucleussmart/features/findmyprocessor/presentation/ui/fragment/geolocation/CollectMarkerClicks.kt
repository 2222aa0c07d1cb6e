/*
 * On each marker click from the view model, moves the camera as the click state asks, then opens
 * that locus's info window.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.geolocation

import com.privario.common.util.SLog

internal suspend fun GeolocationFragment.collectMarkerClicks() {
    viewModel.markerClickedState.collect { markerClicked ->
        markerClicked?.let {
            SLog.i("FMP: Marker clicked with: %s", markerClicked)
            onUpdateMapCameraPositionAndZoom(
                it.position,
                it.zoom,
                it.bearing,
                it.animate
            )
            onShowSoundProcessorMarkerInfoWindow(it.locus)
        }
    }
}
