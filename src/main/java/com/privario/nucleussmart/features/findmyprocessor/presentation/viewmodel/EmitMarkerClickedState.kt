/*
 * Emits a marker-click state for the given location and locus into the view model's marker-click
 * flow, raising the zoom to at least 15.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.viewmodel

import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.service.base.location.Location

internal suspend fun emitMarkerClickedState(zoom: Float, model: DefaultGeolocationViewModel, location: Location, locus: Locus) {
    // Zoom is only ever raised, never lowered: a zoom of 12 is emitted as 15, while 17 stays 17.
    if (zoom < 15f) model._markerClickedState.emit(
        MarkerClickedState(
            zoom = 15f,
            position = location,
            locus = locus
        )
    ) else model._markerClickedState.emit(
        MarkerClickedState(
            zoom = zoom,
            position = location,
            locus = locus
        )
    )
}
