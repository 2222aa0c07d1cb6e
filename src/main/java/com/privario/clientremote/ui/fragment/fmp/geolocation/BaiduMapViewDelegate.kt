/*
 * Adapts the Baidu map SDK to the MapViewDelegate contract by converting base LatLng, bounds and
 * Location values to Baidu types and back, forwarding lifecycle calls to the MapView, and
 * reporting load, camera, idling and marker-click events through the listener properties. Calls
 * must come in order: createMapView sets mapView and the info window adapter,
 * createMyLocationButton needs mapView and must exist before the map loads, and onCreate assigns
 * baiduMap, which every camera, marker and location call reads. markersInfo links SDK markers to
 * their BaiduProcessorMarker wrappers and is shared with each wrapper, the click listeners and
 * onDestroy.
 */
package com.privario.clientremote.ui.fragment.fmp.geolocation

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MyLocationData
import com.privario.nucleussmart.features.findmyprocessor.presentation.R
import com.privario.sabretooth.location.MapViewDelegate
import com.privario.sabretooth.location.ProcessorMarker
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.service.baidu.location.toBaiduLatLng
import com.privario.sabretooth.service.baidu.location.toBaseLatLng
import com.privario.sabretooth.service.base.location.LatLng
import com.privario.sabretooth.service.base.location.LatLngBounds
import com.privario.sabretooth.service.base.location.Location
import com.privario.sabretooth.util.distanceTo
import com.privario.sabretooth.util.isGone
import com.privario.sabretooth.util.setStartDrawable
import com.privario.sabretooth.util.setTintColor
import java.util.Date

class BaiduMapViewDelegate : MapViewDelegate {

    /**
     * Records whether the MapView was last paused, so onDestroy knows whether to run an extra
     * resume/pause pair first.
     */
    private var paused = false
    private var mapView: MapView? = null
    /**
     * Assigned only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var baiduMap: BaiduMap
    private var myLocationButton: Button? = null
    /**
     * Created in createMapView and handed to every marker built by createMarker.
     */
    private lateinit var infoWindowAdapter: InfoWindowAdapter

    override var onMapReadyListener: (() -> Unit)? = null
    override var onMapCameraIdle: ((zoomLevel: Float) -> Unit)? = null
    override var onIdlingResourceStateChanged: ((isIdlingResourceReady: Boolean) -> Unit)? = null
    override var onMarkerClicked: ((marker: ProcessorMarker) -> Unit)? = null
    override var onMapLoadedCallback: (() -> Unit)? = null

    /**
     * Looked up by the marker click listener, emptied of info windows on a map click, and used in
     * onDestroy to cancel marker animations before it is cleared.
     */
    internal val markersInfo = HashMap<Marker, BaiduProcessorMarker>()

    /**
     * Throws if called before createMapView or after onDestroy has nulled mapView.
     */
    private fun getContext(): Context = mapView!!.context

    override fun onStart() {
        // no-op
    }

    override fun onStop() {
        // no-op
    }

    override fun onLowMemory() {
        // no-op
    }

    override fun animateCamera(latLng: LatLng, zoom: Float?) {
        // A null zoom keeps the current zoom level, so only the target changes.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng.toBaiduLatLng(), zoom ?: this.zoom))
    }

    /**
     * Both positions are projected to screen points, so the result is an on-screen distance rather
     * than a geographic one.
     */
    override fun calculateDistance(leftMarkerPosition: LatLng, rightMarkerPosition: LatLng): Double {
        val projection = baiduMap.projection
        val pointLeft = projection.toScreenLocation(leftMarkerPosition.toBaiduLatLng())
        val pointRight = projection.toScreenLocation(rightMarkerPosition.toBaiduLatLng())
        return pointLeft.distanceTo(pointRight)
    }

    override fun calculateVisibleRegion(): Double {
        // Gives the horizontal span of the map status winRound rectangle.
        val visibleRegion = baiduMap.mapStatus.winRound
        return (visibleRegion.right - visibleRegion.left).toDouble()
    }

    override fun getCenter(latLngBounds: LatLngBounds): LatLng {
        return latLngBounds.toBaiduLatLng().center.toBaseLatLng()
    }

    override fun getLatLngBounds(locations: List<Location>): LatLngBounds {
        val builder = com.baidu.mapapi.model.LatLngBounds.Builder()
        locations.forEach { builder.include(it.toBaiduLatLng()) }

        return builder.build().toBaseLatLng()
    }

    override val zoom: Float
        get() = baiduMap.mapStatus.zoom

    /**
     * The bearing argument is applied as the status overlook; target and zoom are set together in
     * one status update.
     */
    override fun moveCamera(position: Location, zoom: Float, bearing: Float, animate: Boolean) {
        val update = MapStatusUpdateFactory.newMapStatus(
                MapStatus.Builder()
                        .target(position.toBaiduLatLng())
                        .zoom(zoom)
                        .overlook(bearing)
                        .build()
        )
        // animate chooses between a smooth transition and an immediate jump to the same status.
        if (animate) baiduMap.animateMapStatus(update) else baiduMap.setMapStatus(update)
    }

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Requires createMapView to have run first; the SDK map object becomes available here.
        mapView!!.apply {
            onCreate(context, savedInstanceState)
            showZoomControls(false)
            baiduMap = map
        }
        // All listeners are registered only once the map has loaded; until then the location
        // button stays hidden and no camera events are reported.
        baiduMap.setOnMapLoadedCallback {
            myLocationButton!!.isGone = false
            // Signals that the map is idle now that loading has finished.
            onIdlingResourceStateChanged?.invoke(true)

            baiduMap.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
                override fun onMapStatusChangeFinish(status: MapStatus?) {
                    // Each finished camera change reports the zoom read from the current map
                    // status.
                    onMapCameraIdle?.invoke(zoom)
                }

                // Both overloads of the start callback mark the map as busy, whichever one the SDK
                // calls.
                override fun onMapStatusChangeStart(status: MapStatus?) {
                    onIdlingResourceStateChanged?.invoke(false)
                }

                override fun onMapStatusChangeStart(status: MapStatus?, reason: Int) {
                    onIdlingResourceStateChanged?.invoke(false)
                }

                override fun onMapStatusChange(status: MapStatus?) {
                    // no-op
                }

            })
            baiduMap.isMyLocationEnabled = true
            baiduMap.uiSettings.isCompassEnabled = true
            baiduMap.setOnMarkerClickListener { marker ->
                val markerInfoWindow = requireNotNull(markersInfo[marker])
                // A second click on a marker whose window is open closes it instead of notifying
                // onMarkerClicked.
                if (markerInfoWindow.isInfoWindowShown) {
                    markerInfoWindow.hideInfoWindow()
                } else {
                    onMarkerClicked?.invoke(markerInfoWindow)
                }
                // Returning true consumes the click so the SDK applies no default marker handling.
                true
            }

            baiduMap.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
                override fun onMapPoiClick(poi: MapPoi?) {
                }

                override fun onMapClick(point: com.baidu.mapapi.model.LatLng?) {
                    // Iterates over a list snapshot of the wrappers rather than the live map
                    // values while each window is hidden.
                    markersInfo.values.toList().forEach { it.hideInfoWindow() }
                }
            })

            // Called last, so listeners can rely on the map being fully configured.
            onMapReadyListener?.invoke()
        }
    }

    override fun onResume() {
        mapView!!.onResume()
        paused = false
    }

    override fun onPause() {
        mapView!!.onPause()
        paused = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        mapView!!.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        markersInfo.keys.forEach(Marker::cancelAnimation)
        // If the map is still resumed, a resume/pause pair is run first so the MapView is paused
        // before it is destroyed.
        if (!paused) {
            mapView?.apply {
                onResume()
                onPause()
            }
        }
        mapView?.onDestroy()
        // After this, any method that uses mapView!! or myLocationButton!! throws.
        mapView = null
        myLocationButton = null
        markersInfo.clear()
    }

    override fun onLocationChanged(location: Location) {
        // Only latitude, longitude and accuracy are set on the location dot; the Location
        // timestamp is not used.
        baiduMap.setMyLocationData(MyLocationData.Builder().apply {
            latitude(location.latitude)
            longitude(location.longitude)
            accuracy(location.accuracy)
        }.build())
    }

    override fun stopAnimation() {
        // no-op
    }

    /**
     * Must run before onCreate and createMyLocationButton, since both read the mapView stored
     * here.
     */
    override fun createMapView(context: Context): MapView {
        return MapView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            mapView = this
            infoWindowAdapter = InfoWindowAdapter(context)
        }
    }

    /**
     * Requires onCreate to have assigned baiduMap; the wrapper gets the shared markersInfo map.
     */
    override fun createMarker(icon: Bitmap, locus: Locus?): BaiduProcessorMarker {
        return BaiduProcessorMarker(infoWindowAdapter, markersInfo, baiduMap, icon, locus)
    }

    /**
     * The button starts hidden and is stored so the map loaded callback can reveal it.
     */
    override fun createMyLocationButton(): Button {
        return Button(getContext()).apply {
            val margin = resources.getDimensionPixelSize(R.dimen.fmp_my_location_button_spacing)
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.TOP or Gravity.END
                marginEnd = margin
                topMargin = margin
            }
            setPadding(margin, margin, margin, margin)
            val drawable = requireNotNull(ResourcesCompat.getDrawable(context.resources, R.drawable.ic_my_location_24dp, context.theme))
                    .apply {
                        setTintColor(ResourcesCompat.getColor(context.resources, R.color.fmp_my_location_button_tint, context.theme))
                    }
            elevation = resources.getDimension(R.dimen.fmp_my_location_button_elevation)
            setStartDrawable(drawable)
            setBackgroundResource(R.drawable.bg_my_location)
            // The Button and View minimum sizes are both zeroed so the button sizes to its
            // drawable plus padding.
            minWidth = 0
            minHeight = 0
            minimumWidth = 0
            minimumHeight = 0
            contentDescription = resources.getText(com.privario.nucleussmart.sharedresources.R.string.find_my_processor_my_location)
            setOnClickListener {
                // Clicks do nothing until the SDK has location data and a map status.
                val myLocation = baiduMap.locationData ?: return@setOnClickListener
                val status = baiduMap.mapStatus ?: return@setOnClickListener
                val deviceOrientationBearing = status.overlook
                // Recenters on the last known location with the current zoom and overlook,
                // stamping the Location with the current time; e.g. zoom 15 and overlook 0 stay 15
                // and 0.
                moveCamera(Location(Date().time, myLocation.latitude, myLocation.longitude, myLocation.accuracy), zoom, deviceOrientationBearing, true)
            }

            isGone = true
            myLocationButton = this
        }
    }

    override fun animateCamera(updatedZoomLevel: Float) {
        // zoomTo changes only the zoom level and keeps the current center.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(updatedZoomLevel))
    }

    override fun moveCamera(latLngBounds: LatLngBounds, width: Int, height: Int, padding: Int, animate: Boolean) {
        // width and height give the pixel area that the bounds are fitted into.
        val update = MapStatusUpdateFactory.newLatLngBounds(latLngBounds.toBaiduLatLng(), width, height)
        if (animate) baiduMap.animateMapStatus(update) else baiduMap.setMapStatus(update)
    }
}
