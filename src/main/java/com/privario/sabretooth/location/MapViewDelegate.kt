package com.privario.sabretooth.location

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.service.base.location.LatLng
import com.privario.sabretooth.service.base.location.LatLngBounds
import com.privario.sabretooth.service.base.location.Location

/**
 * This marks a delegate for interacting with a map view's functionality.
 */
interface MapViewDelegate {

    /**
     * The current map zoom
     */
    val zoom: Float

    /**
     * Callback for zoom changed
     */
    var onMapCameraIdle: ((zoom: Float) -> Unit)?

    /**
     * Callback for marker clicked
     */
    var onMarkerClicked: ((marker: ProcessorMarker) -> Unit)?

    /**
     * Callback for map loaded
     */
    var onMapLoadedCallback: (() -> Unit)?

    /**
     * Callback for map ready
     */
    var onMapReadyListener: (() -> Unit)?

    /**
     * Callback for idling resource
     */
    var onIdlingResourceStateChanged: ((isIdle: Boolean) -> Unit)?

    /**
     * Creates a map view based on platform implementation
     */
    fun createMapView(context: Context): View

    /**
     * Creates the "my location" button based on platform implementation.
     */
    fun createMyLocationButton(): View?

    /**
     * Creates a [ProcessorMarker] with the specified [icon]
     *
     * @param icon the icon as a Bitmap
     * @param locus the locus for a marker, may be null
     * @returns [ProcessorMarker] with the specified [icon]
     *
     */
    fun createMarker(
        icon: Bitmap,
        locus: Locus? = null
    ): ProcessorMarker

    /**
     * Calculates the distance between two points on the map
     */
    fun calculateDistance(
        leftMarkerPosition: LatLng,
        rightMarkerPosition: LatLng
    ): Double

    /**
     * Calculates the current zoom visible region.
     */
    fun calculateVisibleRegion(): Double

    /**
     * Gets the center of a LatLngBounds object.
     */
    fun getCenter(latLngBounds: LatLngBounds): LatLng

    /**
     * Creates the map state from the provided [savedInstanceState]
     */
    fun onCreate(savedInstanceState: Bundle?)

    /**
     * Saves the map state to [outState]
     */
    fun onSaveInstanceState(outState: Bundle)

    /**
     * Calls relevant state methods along with this method
     */
    fun onResume()

    /**
     * Calls relevant state methods along with this method
     */
    fun onStart()

    /**
     * Calls relevant state methods along with this method
     */
    fun onPause()

    /**
     * Calls relevant state methods along with this method
     */
    fun onStop()

    /**
     * Calls relevant state methods along with this method
     */
    fun onDestroy()

    /**
     * Calls relevant state methods along with this method
     */
    fun onLowMemory()

    /**
     * Animates movement from current camera position
     */
    fun animateCamera(
        latLng: LatLng,
        zoom: Float?
    )

    /**
     * Gets the bounds containing all the [locations]
     */
    fun getLatLngBounds(locations: List<Location>): LatLngBounds

    /**
     * Stops the map animation
     */
    fun stopAnimation() {}

    /**
     * Moves the map camera to show the area of [latLngBounds]
     */
    fun moveCamera(
        latLngBounds: LatLngBounds,
        width: Int,
        height: Int,
        padding: Int,
        animate: Boolean
    )

    /**
     * Ensures that the map camera moves to the [position] with specified [zoom].
     * Position the map facing the [bearing]
     * Optionally [animate] the view if desired
     *
     */
    fun moveCamera(
        position: Location,
        zoom: Float,
        bearing: Float,
        animate: Boolean
    )

    /**
     * Animates the map view [zoom] from current camera position
     */
    fun animateCamera(updatedZoomLevel: Float)

    /**
     * Update the location to the map marker.
     */
    fun onLocationChanged(
        location: Location
    )
}
