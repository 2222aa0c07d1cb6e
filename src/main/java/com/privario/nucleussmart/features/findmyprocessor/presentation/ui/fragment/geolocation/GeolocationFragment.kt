/*
 * Shows the user's own location and one or two sound processor markers on a map hosted by
 * MapViewDelegate, and frames the camera around them. The view model drives the fragment through
 * its internal methods: laterality picks a MarkerManager, processor state moves markers and sets
 * their info text, and camera requests move or fit the map. Lifecycle callbacks are forwarded to
 * mapsDelegate, and map events (ready, marker click, camera idle) go back to the view model.
 * markerManager exists only between a laterality change and onDestroyView, so every marker call
 * before or after that is a no-op. The bilateral manager merges the two markers into one when they
 * would overlap on screen.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.geolocation

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import com.privario.nucleussmart.device.abstraction.spapi.model.Recipient
import com.privario.nucleussmart.features.findmyprocessor.presentation.R
import com.privario.nucleussmart.features.findmyprocessor.presentation.databinding.FragmentFindMyProcessorMapBinding
import com.privario.nucleussmart.features.findmyprocessor.presentation.ui.activity.FindMyProcessorActivity
import com.privario.nucleussmart.features.findmyprocessor.presentation.ui.view.MarkerView
import com.privario.nucleussmart.features.findmyprocessor.presentation.util.getComponent
import com.privario.nucleussmart.features.findmyprocessor.presentation.util.getNsaComponent
import com.privario.nucleussmart.features.findmyprocessor.presentation.viewmodel.ConnectionState
import com.privario.nucleussmart.features.findmyprocessor.presentation.viewmodel.GeolocationViewModel
import com.privario.nucleussmart.features.findmyprocessor.presentation.viewmodel.InfoState
import com.privario.nucleussmart.features.findmyprocessor.presentation.viewmodel.ProcessorLocationState
import com.privario.nucleussmart.sharedresources.R as sharedresourcesR
import com.privario.nucleussmart.sharedresources.util.ResourceUtils
import com.privario.sabretooth.location.MapViewDelegate
import com.privario.sabretooth.location.ProcessorMarker
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.service.base.location.LatLng
import com.privario.sabretooth.service.base.location.LatLngBounds
import com.privario.sabretooth.service.base.location.Location
import com.privario.sabretooth.service.base.location.getDistance
import com.privario.sabretooth.service.base.location.getLatLng
import com.privario.sabretooth.service.base.location.isBackgroundLocationPermissionGranted
import com.privario.sabretooth.service.base.location.isRequiredLocationPermissionsGranted
import com.privario.sabretooth.service.base.location.toLatLng
import com.privario.sabretooth.service.base.location.toLocation
import com.privario.sabretooth.ui.fragment.BaseFragment
import com.privario.sabretooth.util.sabretoothViewModels
import com.privario.sabretooth.util.DrawingUtils
import com.privario.sabretooth.util.TargetCastException
import com.privario.sabretooth.util.ViewUtils
import com.privario.sabretooth.util.getLocusValue
import java.text.DateFormat
import java.util.Date
import javax.inject.Inject
import kotlin.math.sqrt
import kotlinx.coroutines.launch

@SuppressLint("InflateParams")
class GeolocationFragment : BaseFragment() {

    /**
     * Read only from lifecycle callbacks and the coroutines started in onViewCreated, after
     * onAttach has set providerFactory.
     */
    internal val viewModel by sabretoothViewModels<GeolocationViewModel>()

    /**
     * Null until onLateralityModeChanged runs and again after onDestroyView; callers use safe
     * calls, so marker updates in that window are dropped.
     */
    private var markerManager: MarkerManager? = null

    /**
     * Last zoom sent through onUpdateMapCameraPositionAndZoom; it starts at 0, so
     * adjustZoomIfNeeded does nothing until a zoom has been requested.
     */
    private var updatedZoomLevel: Float = 0f

    @Inject
    lateinit var mapsDelegate: MapViewDelegate

    /**
     * Frames a single location as a square around it whose half-side is MIN_ZOOM_RADIUS, so one
     * point never zooms the map in without limit.
     */
    internal fun onAdjustMapCameraZoomAndPosition(location: Location, animate: Boolean = false) {
        actualAdjustMapCameraZoomAndPosition(
            latLngBounds = LatLngBounds(getSouthWest(location.toLatLng(), MIN_ZOOM_RADIUS),
                                        getNorthEast(location.toLatLng(), MIN_ZOOM_RADIUS)),
            animate = animate
        )
    }

    /**
     * Fits several locations, but never frames an area smaller than the single-location square.
     * Example: two points each 200 from their center give maxDistance 200 < 5000, so the fixed
     * square around the center is used instead of their tight bounds. An empty list leaves the
     * camera unchanged.
     */
    internal fun onAdjustMapCameraZoomAndPosition(locations: List<Location>, animate: Boolean = false) {
        when {
            locations.size > 1 -> {
                val latLngBounds = mapsDelegate.getLatLngBounds(locations)
                val center = mapsDelegate.getCenter(latLngBounds)

                // Largest distance from the bounds' center to any location, which is the radius
                // actually needed to show them all.
                val maxDistance = locations.maxOf { location ->
                    center.getDistance(location)
                }

                actualAdjustMapCameraZoomAndPosition(
                    if (maxDistance < MIN_ZOOM_RADIUS) {
                        LatLngBounds(getSouthWest(center, MIN_ZOOM_RADIUS), getNorthEast(center, MIN_ZOOM_RADIUS))
                    } else {
                        latLngBounds
                    },
                    animate
                )
            }
            locations.size == 1 -> {
                // One location takes the same path as the single-location overload.
                onAdjustMapCameraZoomAndPosition(locations.first(), animate)
            }
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Shared by both fit paths: moves the camera to the bounds, then may zoom to the last
     * requested zoom level.
     */
    private fun actualAdjustMapCameraZoomAndPosition(latLngBounds: LatLngBounds, animate: Boolean) {
        // Marks the test idling resource idle once the map reports it has loaded after this move.
        mapsDelegate.onMapLoadedCallback = {
            updateIdlingResourceState(true)
        }
        // Cancels any running camera animation so it does not fight the new move.
        mapsDelegate.stopAnimation()
        val screenWidth = resources.displayMetrics.widthPixels
        val screenHeight = resources.displayMetrics.heightPixels
        // Padding comes from the smaller side so it fits in both orientations: on a 1080 x 2340
        // screen, 1080 gives a padding of 216 pixels.
        val shorterDimension = screenWidth.coerceAtMost(screenHeight)
        // Pad the bounds by a fifth of the shorter screen side
        val padding = (shorterDimension * 0.2).toInt()

        mapsDelegate.moveCamera(latLngBounds, screenWidth, screenHeight, padding, animate)
        adjustZoomIfNeeded()
    }

    /**
     * If the fitted zoom is at or below the last requested zoom, animates to the requested one.
     * Example: fit gives 12 and the last request was 14, so the map animates to 14; a fit of 16
     * stays at 16.
     */
    private fun adjustZoomIfNeeded() {
        val currentZoom = mapsDelegate.zoom
        if (updatedZoomLevel >= currentZoom) {
            mapsDelegate.animateCamera(updatedZoomLevel)
        }
    }

    /**
     * The corner lies radius·√2 away on the 45° diagonal, which is the corner of a square with
     * half-side radius; for 5000 that is about 7071.
     */
    private fun getNorthEast(origin: LatLng, radius: Double): LatLng = origin.getLatLng(radius * sqrt(2.0), NORTH_EAST_HEADING)

    private fun getSouthWest(origin: LatLng, radius: Double): LatLng = origin.getLatLng(radius * sqrt(2.0), SOUTH_WEST_HEADING)

    /**
     * Returns null when the drawable cannot be loaded; onInitUnilateralMode treats null as fatal
     * through !!.
     */
    private fun createMarkerIcon(@DrawableRes iconResId: Int): Bitmap? {
        return AppCompatResources.getDrawable(requireContext(), iconResId)?.let { drawable ->
            DrawingUtils.createBitmapFromDrawable(drawable)
        }
    }

    internal fun onShowMyLocation(location: Location) {
        mapsDelegate.onLocationChanged(location)
    }

    /**
     * Before a laterality mode is chosen markerManager is null and the position is dropped.
     */
    private fun onShowProcessorLocation(locus: Locus, location: Location) {
        markerManager?.setMarkerPosition(locus, location)
    }

    internal fun onShowSoundProcessorMarkerInfoWindow(locus: Locus) {
        markerManager?.get(locus)?.showInfoWindow()
    }

    /**
     * A connected processor shows only the in-range title; the snippet is cleared so stale
     * last-seen text does not remain.
     */
    private fun onSetProcessorConnectedInfoMessage(locus: Locus) {
        markerManager?.get(locus)?.apply {
            title = getString(sharedresourcesR.string.find_my_processor_in_range)
            snippet = null
        }
    }

    /**
     * Title is the recipient's name in the left or right phrasing when a recipient is given,
     * otherwise the side-only "your processor" text; getLocusValue picks the string by locus.
     */
    private fun onSetProcessorDisconnectedInfoMessage(locus: Locus, location: Location, recipient: Recipient?) {
        markerManager?.get(locus)?.apply {
            val recipientTitle = recipient?.let {
                val nameStringId = getLocusValue(
                    locus = locus,
                    left = sharedresourcesR.string.find_my_processor_recipient_processor_left,
                    right = sharedresourcesR.string.find_my_processor_recipient_processor_right)

                getString(nameStringId, recipient.firstName)
            }

            val sideStringId = getLocusValue(
                locus = locus,
                left = sharedresourcesR.string.find_my_processor_your_processor_left,
                right = sharedresourcesR.string.find_my_processor_your_processor_right)

            title = recipientTitle ?: getString(sideStringId)

            // Snippet has three lines: the last-known-location label, the time in short style and
            // the date in full style, both in the default locale.
            location.timestamp.let { storedTimestamp ->
                val date = Date(storedTimestamp)
                snippet = buildString {
                    append(getString(sharedresourcesR.string.find_my_processor_last_known_location))
                    append("\n")
                    append(DateFormat.getTimeInstance(DateFormat.SHORT).format(date))
                    append("\n")
                    append(DateFormat.getDateInstance(DateFormat.FULL).format(date))
                }
            }
        }
    }

    internal fun onStartSoundProcessorMarkerAlphaAnimation(locus: Locus) {
    }

    internal fun onStopSoundProcessorMarkerAlphaAnimation(locus: Locus) {
    }

    /**
     * Stores zoom so a later fit in adjustZoomIfNeeded can return to it, then moves the camera;
     * the idle callback is set the same way as in actualAdjustMapCameraZoomAndPosition.
     */
    internal fun onUpdateMapCameraPositionAndZoom(position: Location, zoom: Float, bearing: Float, animate: Boolean) {
        updatedZoomLevel = zoom
        mapsDelegate.onMapLoadedCallback = {
            updateIdlingResourceState(true)
        }
        mapsDelegate.moveCamera(
            position = position,
            zoom = zoom,
            bearing = bearing,
            animate = animate
        )
    }

    /**
     * Builds left, right and merged marker icons and replaces markerManager with a
     * BilateralMarkerManager that owns all three.
     */
    private fun onInitBilateralMode() {
        val layoutInflater = LayoutInflater.from(context)
        val context = requireContext()
        // One MarkerView is reused for both side icons; each apply swaps its drawable and label
        // before the bitmap is taken.
        val markerView = MarkerView(context).apply {
            mode = MarkerView.Mode.MEDIUM
        }
        val mergeView = layoutInflater.inflate(R.layout.map_marker_merged_processors, null, false)

        markerManager = BilateralMarkerManager(
            leftMarker = mapsDelegate.createMarker(
                icon = ViewUtils.createBitmapFromView(
                    markerView.apply {
                        setImageDrawable(AppCompatResources.getDrawable(
                            markerView.context,
                            R.drawable.map_marker_left_processor
                        ))
                        setLabel(ResourceUtils.getLocusName(Locus.LEFT, true))
                    }
                ),
                locus = Locus.LEFT
            ),
            rightMarker = mapsDelegate.createMarker(
                icon = ViewUtils.createBitmapFromView(
                    markerView.apply {
                        setImageDrawable(AppCompatResources.getDrawable(
                            markerView.context,
                            R.drawable.map_marker_right_processor
                        ))
                        setLabel(ResourceUtils.getLocusName(Locus.RIGHT, true))
                    }
                ),
                locus = Locus.RIGHT
            ),
            mergedMarker = mapsDelegate.createMarker(ViewUtils.createBitmapFromView(mergeView)),
            mapsDelegate = mapsDelegate
        )
    }

    /**
     * Single marker with the unilateral icon; the !! throws if the drawable cannot be loaded.
     */
    private fun onInitUnilateralMode(locus: Locus) {
        markerManager = UnilateralMarkerManager(
            mapsDelegate,
            mapsDelegate.createMarker(
                createMarkerIcon(R.drawable.map_marker_unilateral_processor)!!,
                locus
            )
        )
    }

    internal fun onUpdateMarkersMergeState() {
        markerManager?.onUpdateMarkersMergeState()
    }

    /**
     * Expects the host to be FindMyProcessorActivity; a null activity is skipped.
     */
    private fun updateIdlingResourceState(idle: Boolean) {
        if (activity != null) {
            (activity as FindMyProcessorActivity?)?.idlingResource?.setIdleState(idle)
        }
    }


    /**
     * Must be implemented by the host activity; onAttach throws otherwise.
     */
    interface EventListener {
        fun onGeolocationStateChanged(state: InfoState)
    }

    /**
     * Moves the marker first, then sets its info text from the connection state; other connection
     * states keep the previous text.
     */
    internal fun handleProcessorStateChange(locus: Locus, state: ProcessorLocationState) {
        onShowProcessorLocation(locus, state.location)

        when (val connection = state.connection) {
            ConnectionState.Connected -> onSetProcessorConnectedInfoMessage(locus)
            is ConnectionState.Disconnected -> onSetProcessorDisconnectedInfoMessage(locus, state.location,
                                                                                     connection.recipient)
            else -> {
            }
        }
    }

    /**
     * Unilateral and Bimodal both use a single marker; each call replaces markerManager with a new
     * one.
     */
    internal fun onLateralityModeChanged(laterality: Laterality, locus: Locus) {
        when (laterality) {
            is Laterality.Unilateral, is Laterality.Bimodal -> onInitUnilateralMode(locus)
            is Laterality.Bilateral -> onInitBilateralMode()
        }
    }

    /**
     * Owns the marker pulse animator and the click behaviour shared by both layouts; subclasses
     * map a Locus to their markers.
     */
    abstract class MarkerManager(
        val mapsDelegate: MapViewDelegate
    ) {
        /**
         * Alpha pulses between 0.5 and 1, reversing forever, so it runs until cancel is called.
         */
        private val alphaAnimation = ValueAnimator.ofFloat(0.5f, 1.0f).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }

        abstract fun setMarkerPosition(locus: Locus, location: Location)
        abstract fun get(locus: Locus): ProcessorMarker
        abstract fun onUpdateMarkersMergeState()
        abstract fun startAlphaAnimation(locus: Locus)

        protected fun getAlphaAnimation() = alphaAnimation

        /**
         * Centers the camera on the marker and zooms in to STREET_ZOOM_LEVEL only when the map is
         * further out; otherwise zoom is passed as null. Returns true to the caller after showing
         * the info window.
         */
        open fun onMarkerClick(marker: ProcessorMarker): Boolean {
            mapsDelegate.stopAnimation()
            mapsDelegate.animateCamera(
                latLng = marker.position!!,
                zoom = STREET_ZOOM_LEVEL.takeIf { mapsDelegate.zoom < STREET_ZOOM_LEVEL }
            )
            marker.showInfoWindow()
            return true
        }

        abstract fun stopAlphaAnimation(locus: Locus)

        companion object {
            const val STREET_ZOOM_LEVEL = 15f
        }
    }

    /**
     * Keeps left, right and merged markers; only the merged one or the two side ones are visible
     * at a time.
     */
    class BilateralMarkerManager(
        private val leftMarker: ProcessorMarker,
        private val rightMarker: ProcessorMarker,
        private val mergedMarker: ProcessorMarker,
        mapsDelegate: MapViewDelegate
    ) : MarkerManager(mapsDelegate) {

        init {
            // Shift the anchors so the left and right markers sit side by side
            leftMarker.setAnchor(0.6f, 1f)
            rightMarker.setAnchor(0.4f, 1f)

            // Starts unmerged: both side markers shown, merged marker hidden.
            mergedMarker.visible = false

            // The listener reads animateLeft and animateRight only when the animator ticks, after
            // construction has assigned them, so each side pulses only while its flag is set.
            getAlphaAnimation().addUpdateListener { updatedAnimation ->
                val alpha = updatedAnimation.animatedValue as Float
                (leftMarker.takeIf { animateLeft })?.alpha = alpha
                (rightMarker.takeIf { animateRight })?.alpha = alpha
            }
        }

        private var animateLeft = false
        private var animateRight = false

        override fun onUpdateMarkersMergeState() {
            mergeMarkersIfNeeded()
        }

        /**
         * Each position change can bring the markers together or apart, so merge state is
         * rechecked.
         */
        override fun setMarkerPosition(locus: Locus, location: Location) {
            get(locus).position = location.toLatLng()
            mergeMarkersIfNeeded()
        }

        /**
         * Compares marker separation to the visible map region and swaps between the merged and
         * separate markers; does nothing until both sides have a position.
         */
        private fun mergeMarkersIfNeeded() {
            val leftMarkerPosition = leftMarker.position ?: return
            val rightMarkerPosition = rightMarker.position ?: return
            val difference = mapsDelegate.calculateDistance(
                leftMarkerPosition,
                rightMarkerPosition
            ) / mapsDelegate.calculateVisibleRegion()

            // Separate when far apart relative to the view or at street zoom or closer. Example:
            // distance 20 over a visible region of 10000 is 0.002, below 0.003, so at zoom 12 the
            // markers merge, but at zoom 15 they stay apart.
            if (difference > MERGE_THRESHOLD || mapsDelegate.zoom >= STREET_ZOOM_LEVEL) {
                (mergedMarker.takeIf { mergedMarker.visible })
                    ?.apply {
                        visible = false
                        leftMarker.visible = true
                        rightMarker.visible = true
                    }
            } else {
                (mergedMarker.takeUnless { mergedMarker.visible })
                    ?.apply {
                        val bounds = mapsDelegate.getLatLngBounds(listOf(leftMarkerPosition.toLocation(), rightMarkerPosition.toLocation()))
                        position = mapsDelegate.getCenter(bounds)
                        visible = true
                        leftMarker.visible = false
                        rightMarker.visible = false
                    }
            }
        }

        override fun get(locus: Locus): ProcessorMarker =
            when (locus) {
                Locus.LEFT -> leftMarker
                Locus.RIGHT -> rightMarker
            }

        /**
         * Clicking a side marker stops its pulse before the shared camera and info-window
         * handling.
         */
        override fun onMarkerClick(marker: ProcessorMarker): Boolean {
            // Stop animation from the marker we selected
            marker.locus?.let {
                stopAlphaAnimation(it)
            }

            return super.onMarkerClick(marker)
        }

        private fun setAnimateProcessorMarker(locus: Locus, animate: Boolean) {
            when (locus) {
                Locus.LEFT -> animateLeft = animate
                Locus.RIGHT -> animateRight = animate
            }
        }

        /**
         * One animator serves both sides; it is started once and the flag decides which side
         * follows it.
         */
        override fun startAlphaAnimation(locus: Locus) {
            (getAlphaAnimation().takeUnless { it.isStarted }?.start())
            setAnimateProcessorMarker(locus, true)
        }

        /**
         * Resets the side to full opacity and cancels the animator only when neither side still
         * needs it.
         */
        override fun stopAlphaAnimation(locus: Locus) {
            setAnimateProcessorMarker(locus, false)
            get(locus).alpha = 1f
            (getAlphaAnimation().takeUnless { animateLeft || animateRight })?.cancel()
        }

        companion object {
            /**
             * Ratio of marker distance to visible region below which the two markers merge.
             */
            private const val MERGE_THRESHOLD = .003f
        }
    }

    /**
     * One marker serves every locus, so locus arguments are ignored.
     */
    class UnilateralMarkerManager(
        mapsDelegate: MapViewDelegate,
        private val marker: ProcessorMarker
    ) : MarkerManager(mapsDelegate) {

        init {
            getAlphaAnimation().addUpdateListener {
                marker.alpha = it.animatedValue as Float
            }
        }

        override fun onUpdateMarkersMergeState() {
            // no op
        }

        override fun setMarkerPosition(locus: Locus, location: Location) {
            marker.position = location.toLatLng()
        }

        override fun get(locus: Locus): ProcessorMarker = marker

        override fun startAlphaAnimation(locus: Locus) {
            if (getAlphaAnimation().isStarted.not()) {
                getAlphaAnimation().start()
            }
        }

        /**
         * Cancels the pulse and restores full opacity.
         */
        override fun stopAlphaAnimation(locus: Locus) {
            if (getAlphaAnimation().isStarted) {
                getAlphaAnimation().cancel()
            }
            marker.alpha = 1f
        }
    }

    /**
     * Set in onAttach from the host activity.
     */
    internal lateinit var eventListener: EventListener

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Injection must run before mapsDelegate is used by any later callback.
        getComponent().inject(this)
        eventListener = activity as? EventListener ?: throw TargetCastException(requireActivity(), EventListener::class)

        providerFactory = getNsaComponent().provideViewModelProviderFactory()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = FragmentFindMyProcessorMapBinding.inflate(inflater, container, false)

        // The map view comes from the delegate; the my-location button is added only when the
        // delegate provides one.
        layout.container.addView(mapsDelegate.createMapView(requireActivity()))

        mapsDelegate.createMyLocationButton()?.also { view ->
            layout.container.addView(view)
        }

        return layout.root
    }

    /**
     * Stops pulses, drops the manager and tells the view model the map is gone before the delegate
     * is destroyed and the view released.
     */
    override fun onDestroyView() {
        onStopSoundProcessorMarkerAlphaAnimation(Locus.LEFT)
        onStopSoundProcessorMarkerAlphaAnimation(Locus.RIGHT)
        markerManager = null
        viewModel.processMapViewIsNotReady()
        mapsDelegate.onDestroy()
        super.onDestroyView()
    }

    /**
     * Acts only while resumed; onResume and onPause cover starting and stopping when the fragment
     * is not resumed.
     */
    override fun onForegroundChanged(isForeground: Boolean) {
        super.onForegroundChanged(isForeground)

        if (isResumed) {
            if (isForeground) {
                viewModel.startUpdatingMyLocation(requireActivity().isRequiredLocationPermissionsGranted,
                                                  requireActivity().isBackgroundLocationPermissionGranted)
            } else {
                viewModel.stopUpdatingMyLocation()
            }
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapsDelegate.onLowMemory()
    }

    override fun onPause() {
        // Removes built-in mapLocation provider while on background
        viewModel.stopUpdatingMyLocation()

        // Pause processing map events
        mapsDelegate.onPause()

        super.onPause()
    }

    /**
     * The map resumes first, then location updates start only if the app is in the foreground,
     * with the current permission state.
     */
    override fun onResume() {
        super.onResume()

        mapsDelegate.onResume()

        // Subscribes built-in mapLocation provider
        if (isForegrounded) {
            viewModel.startUpdatingMyLocation(requireActivity().isRequiredLocationPermissionsGranted,
                                              requireActivity().isBackgroundLocationPermissionGranted)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapsDelegate.onSaveInstanceState(outState)
    }

    /**
     * The view model connects before the map starts; onStop undoes both in reverse order.
     */
    override fun onStart() {
        super.onStart()

        viewModel.connect()

        mapsDelegate.onStart()
    }

    override fun onStop() {
        mapsDelegate.onStop()

        viewModel.disconnect()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Map callbacks are registered before mapsDelegate.onCreate so they are set when the map
        // is created.
        mapsDelegate.onMapReadyListener = {
            viewModel.processMapViewIsReady()
        }

        // Markers with a locus are reported to the view model with the current zoom; a marker with
        // a null locus is handled locally by markerManager.
        mapsDelegate.onMarkerClicked = { processorMarker ->
            processorMarker.locus?.let { locus ->
                viewModel.processSoundProcessorMarkerClick(
                    zoom = mapsDelegate.zoom,
                    locus = locus
                )
            } ?: markerManager?.onMarkerClick(processorMarker)
        }

        mapsDelegate.onIdlingResourceStateChanged = {
            updateIdlingResourceState(it)
        }

        mapsDelegate.onMapCameraIdle = { zoom ->
            viewModel.processMapCameraIdle(zoom)
        }

        mapsDelegate.onCreate(savedInstanceState)

        // Each collector suspends while collecting, so each runs in its own child coroutine; all
        // are cancelled with lifecycleScope.
        lifecycleScope.launch {
            launch { collectLateralityMode() }
            launch { collectMyLocation() }
            launch { ProcessorLocationCollector(this@GeolocationFragment).collectProcessorLocation() }
            launch { collectMarkerClicks() }
            launch { collectMapLocations() }
            launch { collectMarkerMergeUpdates() }
            launch { InfoStateCollector(this@GeolocationFragment).collectInfoState() }
            launch { AnimationStateCollector(this@GeolocationFragment).collectAnimationState() }
        }
    }

    companion object {
        /**
         * Smallest half-side of the framed square, in the units used by getLatLng and getDistance.
         */
        private const val MIN_ZOOM_RADIUS = 5000.0

        /**
         * Compass headings in degrees for the north-east and south-west corners of the framing
         * square.
         */
        private const val NORTH_EAST_HEADING = 45.0
        private const val SOUTH_WEST_HEADING = 225.0

        fun newInstance(): GeolocationFragment = GeolocationFragment()
    }
}
