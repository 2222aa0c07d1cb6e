/*
 * Declares the view-model contract for a map screen. State flows always hold a current value: map
 * locations, own location, processor location, laterality mode and info state. Shared flows carry
 * one-off events: marker-merge updates, marker clicks and animations. Subclasses implement the
 * commands the view calls for location updates, map readiness, camera idle, marker clicks and
 * connecting.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.viewmodel

import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.service.base.location.Location
import com.privario.sabretooth.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

abstract class GeolocationViewModel : BaseViewModel() {

    abstract val mapLocations: StateFlow<List<Location>>

    abstract val myLocation: StateFlow<Location?>

    abstract val processorLocationState: StateFlow<BiPair.Nullable<ProcessorLocationState>>

    abstract val lateralityMode: StateFlow<LateralityMode>

    abstract val infoState: StateFlow<InfoState>

    /**
     * Emits Unit, so each emission is only a signal with no payload.
     */
    abstract val updateMarkerMergeState: SharedFlow<Unit>

    abstract val markerClickedState: SharedFlow<MarkerClickedState>

    /**
     * A SharedFlow keeps no current value, so collectors see only events emitted while they are
     * collecting, unless the implementation configures replay.
     */
    abstract val animationState: SharedFlow<BiPair<Boolean>>

    abstract fun startUpdatingMyLocation(
        requiredLocationPermissions: Boolean,
        optionalLocationPermissions: Boolean
    )

    abstract fun stopUpdatingMyLocation()

    abstract fun processMapViewIsNotReady()

    abstract fun processMapViewIsReady()

    abstract fun processMapCameraIdle(zoom: Float)

    abstract fun processSoundProcessorMarkerClick(zoom: Float, locus: Locus)

    abstract fun connect()

    abstract fun disconnect()
}
