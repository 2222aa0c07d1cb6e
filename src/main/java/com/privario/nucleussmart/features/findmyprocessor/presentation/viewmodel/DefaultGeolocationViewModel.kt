/*
 * Drives a map screen that shows where sound processors were last located, the phone's own
 * location, and an aggregated permission and settings status. Two readiness flags must both be set
 * before work starts: one from connect and one from processMapViewIsReady. The first pass reads
 * the laterality and fills mapLocations, and a second pass then subscribes to each usable
 * connector's connection and location state. Subscriptions tied to the SPAPI connection live in
 * disconnectSpapiDisposables and are cleared by disconnect. Subscriptions for the user's location
 * and the status banner live in locationDisposable and are cleared by stopUpdatingMyLocation.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import com.privario.common.util.SLog
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.DeviceLocationPort
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.FindMyProcessorAnalyticsLogger
import com.privario.nucleussmart.features.findmyprocessor.domain.usecase.ObserveLocationSettingsStateUseCase
import com.privario.nucleussmart.features.findmyprocessor.services.DefaultProcessorLocationsUseCase
import com.privario.nucleussmart.shared.domain.location.DomainLocation
import com.privario.nucleussmart.shared.services.soundprocessor.toServiceModel
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.service.base.location.Location
import com.privario.sabretooth.service.base.location.LocationSettingsOk
import com.privario.sabretooth.service.base.location.LocationSettingsStatus
import com.privario.sabretooth.service.base.location.LocationSettingsUtils
import com.privario.sabretooth.util.DispatcherProvider
import com.privario.spapi.SpapiManager
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asObservable

/**
 * Exposes its flows as mutable types, so views can write to them as well; the underscore fields
 * point at the same instances.
 */
class DefaultGeolocationViewModel(
    override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
    private val deviceLocationPort: DeviceLocationPort,
    private val processorLocationsUseCase: DefaultProcessorLocationsUseCase,
    private val locationSettingsUtils: LocationSettingsUtils,
    private val spapiManager: SpapiManager,
    private val dispatcherProvider: DispatcherProvider,
    analyticsLogger: FindMyProcessorAnalyticsLogger,
    private val observeDeviceLocationSettingsState: ObserveLocationSettingsStateUseCase,
) : BaseSpapiConnected<BaseSpapiService, BaseSpapiService.Connector<BaseSpapiService>>, GeolocationViewModel()
{
    /**
     * Becomes true only once the first fetch of map locations has been published, and is reset by
     * processMapViewIsNotReady; it selects the branch taken in startIfEverythingElseIsReady and
     * gates processMapCameraIdle.
     */
    private var mapViewInitialised = false

    private var mapViewIsReady = false

    /**
     * True between connect and disconnect.
     */
    private var started = false

    /**
     * Flipped once from true to false by compareAndSet and never set back in this class, so the
     * zoom-in animation fires at most once per instance.
     */
    private val runMarkerAnimationOnZoomIn = AtomicBoolean(true)

    private val disconnectSpapiDisposables = CompositeDisposable()

    private var locationDisposable = CompositeDisposable()

    /**
     * MutableSharedFlow with no replay: values emitted while nothing collects are dropped, and
     * emit suspends while collectors are present, which is why emits run inside coroutines.
     */
    internal val _markerClickedState = MutableSharedFlow<MarkerClickedState>()

    override val markerClickedState: MutableSharedFlow<MarkerClickedState> = _markerClickedState

    private val _updateMarkerMergeState = MutableSharedFlow<Unit>()

    override val updateMarkerMergeState: MutableSharedFlow<Unit> = _updateMarkerMergeState

    internal val _mapLocations = MutableStateFlow<List<Location>>(emptyList())

    override val mapLocations: MutableStateFlow<List<Location>> = _mapLocations

    /**
     * Starts as an empty BiPair.Nullable and feeds the combined info state;
     * processMapViewIsNotReady puts it back to empty.
     */
    internal val _processorLocationState =
        MutableStateFlow(BiPair.Nullable<ProcessorLocationState>())

    override val processorLocationState: MutableStateFlow<BiPair.Nullable<ProcessorLocationState>> =
        _processorLocationState

    private val _myLocation = MutableStateFlow<Location?>(null)

    override val myLocation: MutableStateFlow<Location?> = _myLocation

    private val _lateralityMode = MutableStateFlow<LateralityMode>(LateralityMode.Unknown)

    override val lateralityMode: MutableStateFlow<LateralityMode> = _lateralityMode

    private val _animationState = MutableSharedFlow<BiPair<Boolean>>()

    override val animationState: SharedFlow<BiPair<Boolean>> = _animationState

    /**
     * Holds the left and right animation flags; animationState only ever emits copies of this
     * pair.
     */
    private val markerAnimationRunning = MutableStateFlow(BiPair(false, false))

    private val _infoState = MutableStateFlow<InfoState>(InfoState.Fine)

    override val infoState: StateFlow<InfoState> = _infoState

    private val locationPermissionsGiven =
        MutableStateFlow(LocationPermissionsGiven(requiredLocationPermissions = true, optionalLocationPermissions = true))

    private val locationServices = MutableStateFlow<LocationSettingsStatus>(LocationSettingsOk)

    init {
        // Runs once per view model instance, not once per connect.
        analyticsLogger.logMapScreen()
    }

    /**
     * Despite its name, it only publishes the fetched locations and marks the map initialised,
     * then re-enters startIfEverythingElseIsReady so that the second branch runs.
     */
    private fun adjustMapViewCameraToShowProcessors() {
        disconnectSpapiDisposables += fetchMapLocations()
            .subscribe { processorLocations ->
                mapLocations.value = processorLocations.map(DomainLocation::toServiceModel)
                mapViewInitialised = true

                startIfEverythingElseIsReady()
            }
    }

    private fun observeBluetoothPermissionState(): Observable<Boolean> {
        // distinctUntilChanged here means BluetoothPermissionEnabled is evaluated only when the
        // service state actually changes.
        return spapiManager
            .serviceStateObservable
            .distinctUntilChanged()
            .map { serviceState ->
                BluetoothPermissionEnabled(serviceState)
            }
    }

    private fun observeLocationSettingsState() {
        // throttleLatest passes the first status at once, then at most the latest status in each
        // one-second window.
        val requests = locationSettingsUtils
            .observeLocationSettingsStatus()
            .throttleLatest(1, TimeUnit.SECONDS)

        locationDisposable += requests
            .subscribe { locationSettings ->
                locationServices.value = locationSettings
            }
    }

    /**
     * Observes permission and location state and publishes their aggregated state via [infoState].
     */
    private fun observePermissionAndLocationState() {
        // StateFlow.asObservable emits the current value on subscription, so lostConnectors and
        // laterality always have a value immediately.
        val locationServices = observeDeviceLocationSettingsState().asObservable()
        val bluetoothPermission = observeBluetoothPermissionState().distinctUntilChanged()
        val lostConnectors = processorLocationState.asObservable().distinctUntilChanged()
        val laterality = lateralityMode.asObservable().distinctUntilChanged()

        // combineLatest emits nothing until every one of the four sources has emitted once; after
        // that, any change recomputes the state through PermissionAndLocationStateCombiner.
        locationDisposable += Observable
            .combineLatest(
                bluetoothPermission,
                locationServices,
                lostConnectors,
                laterality,
            )
            { bluetoothPermission,
              locationServices,
              lostConnectors,
              laterality, ->
                PermissionAndLocationStateCombiner(
                    bluetoothPermission,
                    locationServices,
                    lostConnectors,
                    laterality,
                )
            }
            .flatMapSingle { infoState ->
                when (infoState) {
                    is InfoState.LocationServices ->
                        locationSettingsUtils
                            .getLocationSettingsResolution()
                            .map { locationServicesInfo ->
                                infoState.locationServicesInfo(locationServicesInfo)
                            }
                            .toSingle(infoState)

                    else -> Single.just(infoState)
                }
            }
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .subscribe(
                { infoState ->
                    _infoState.value = infoState
                },
                { error ->
                    LogObservePermissionError(error)
                }
            )
    }

    /**
     * Camera idle events are ignored until the first map locations are published.
     */
    override fun processMapCameraIdle(zoom: Float) {
        if (!mapViewInitialised) {
            return
        }

        // Every accepted idle event asks the view to recompute marker merging, whatever the zoom.
        viewModelScope.launch(dispatcherProvider.IO) {
            updateMarkerMergeState.emit(Unit)
        }

        // Example: zoom 14.5 does nothing more; the first idle at 15 or above flips the flag and
        // starts an animation for each usable connector's locus; a later zoom of 16 no longer
        // animates.
        if (zoom >= 15f && runMarkerAnimationOnZoomIn.compareAndSet(true, false)) {
            // Start the animation whilst zooming in.
            disconnectSpapiDisposables += service
                .flatMapObservable { Observable.fromIterable(it.usableConnectors) }
                .map(SpapiConnector::locus)
                .subscribeOn(Schedulers.io())
                .subscribe { animateLocus ->
                    startMarkerAlphaAnimation(animateLocus)
                }
        }
    }

    /**
     * animationState has no replay, so this re-emits the current left/right flags for whoever is
     * collecting when the map comes back.
     */
    private fun resumeMarkersAlphaAnimationIfNeeded() {
        viewModelScope.launch(dispatcherProvider.IO) {
            _animationState.emit(markerAnimationRunning.value)
        }
    }

    /**
     * Called from connect, processMapViewIsReady, adjustMapViewCameraToShowProcessors and
     * startUpdatingMyLocation; it does nothing unless both started and mapViewIsReady are true.
     */
    private fun startIfEverythingElseIsReady() {
        if (started && mapViewIsReady) {
            if (!mapViewInitialised) {
                disconnectSpapiDisposables += service
                    .subscribe({
                        // Requires the laterality value to be set and at least one usable
                        // connector; the first connector's locus seeds the laterality mode.
                        val laterality = it.connectors.laterality.value!!
                        val firstConnector = it.usableConnectors.first()

                        lateralityMode.value = LateralityMode.KnownLateralityMode(
                            laterality = laterality,
                            locus = firstConnector.locus,
                        )
                        adjustMapViewCameraToShowProcessors()
                    }, { error ->
                        SLog.i("FMP: Could not prepare the map view: %s", error)
                    })
            } else {
                // Runs after a reconnect when the list is still empty; compareAndSet compares with
                // equals, so a list already published meanwhile is not overwritten.
                if (mapLocations.value.isEmpty()) {
                    disconnectSpapiDisposables += fetchMapLocations()
                        .subscribe { processorLocations ->
                            mapLocations.compareAndSet(
                                emptyList(),
                                processorLocations.map(DomainLocation::toServiceModel),
                            )
                        }
                }

                // Adds one pair of processor-state subscriptions per usable connector each time
                // this branch runs.
                disconnectSpapiDisposables += service
                    .flatMapObservable {
                        Observable.fromIterable(it.usableConnectors)
                    }
                    .subscribeOn(Schedulers.io())
                    .subscribe(::subscribeToProcessorState)

                resumeMarkersAlphaAnimationIfNeeded()
            }
        }
    }

    /**
     * updateAndGet applies the change atomically, and any locus other than LEFT sets the right
     * flag; for example (false,false) with LEFT becomes (true,false), and then RIGHT makes it
     * (true,true).
     */
    private fun startMarkerAlphaAnimation(animateLocus: Locus) {
        viewModelScope.launch(dispatcherProvider.IO) {
            val animationRunning = markerAnimationRunning.updateAndGet { value ->
                if (animateLocus == Locus.LEFT) {
                    value.copy(left = true)
                } else {
                    value.copy(right = true)
                }
            }
            _animationState.emit(animationRunning)
        }
    }

    /**
     * Mirror of startMarkerAlphaAnimation: for example (true,true) with RIGHT becomes
     * (true,false), and the new pair is emitted.
     */
    private fun stopMarkerAlphaAnimation(cancelAnimateLocus: Locus) {
        viewModelScope.launch(dispatcherProvider.IO) {
            val animationRunning = markerAnimationRunning.updateAndGet { value ->
                if (cancelAnimateLocus == Locus.LEFT) {
                    value.copy(left = false)
                } else {
                    value.copy(right = false)
                }
            }
            _animationState.emit(animationRunning)
        }
    }

    /**
     * Sets up two streams on the same paired connection state: one pairs each distinct state with
     * the processor locations observed for it, and the other triggers the marker animation.
     */
    private fun subscribeToProcessorState(
        connector: SpapiConnector,
    ) {
        val locus = connector.locus

        // For every distinct connection state, observeLocation receives just that state, and each
        // distinct location is emitted as a (location, state) pair handed to ProcessorStateUpdate.
        disconnectSpapiDisposables += connector.connectionStateWhenPaired
            .distinctUntilChanged()
            .flatMap { clientConnectionState ->
                processorLocationsUseCase
                    .observeLocation(locus, Observable.just(clientConnectionState))
                    .distinctUntilChanged()
                    .map { processorLocation ->
                        processorLocation to clientConnectionState
                    }
            }
            .subscribeOn(Schedulers.io())
            .subscribe(
                { processorTupleState ->
                    ProcessorStateUpdate(connector, locus, this@DefaultGeolocationViewModel)(processorTupleState)
                },
                { error ->
                    LogProcessorStateError(error)
                }
            )

        // Start the marker alpha animation on later changes of the filtered connection state,
        // skipping the first one.
        disconnectSpapiDisposables += connector
            .connectionStateWhenPaired
            .filter { ConnectionStateFilter(it) }
            .distinctUntilChanged()
            .skip(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Example: filtered states A, A, B become A, B after distinctUntilChanged; skip(1)
                // drops A, so only B animates.
                startMarkerAlphaAnimation(locus)
            }
    }

    override fun connect() {
        SLog.d("FMP: Connecting to SPAPI.")
        // Must be set before startIfEverythingElseIsReady, which checks it.
        started = true
        connectSpapi()
        startIfEverythingElseIsReady()
    }

    override fun disconnect() {
        // Leaves mapViewInitialised as it is, so a later connect takes the second branch of
        // startIfEverythingElseIsReady.
        SLog.d("FMP: Disconnecting from SPAPI.")
        markerAnimationRunning.value = BiPair(false, false)
        started = false
        // clear disposes the current subscriptions but keeps the composite usable for the next
        // connect.
        disconnectSpapiDisposables.clear()
        disconnectSpapi()
    }

    /**
     * Restores every map-related value to its initial state so that the next ready-and-started
     * check runs the first pass again; it does not clear any subscription.
     */
    override fun processMapViewIsNotReady() {
        mapViewIsReady = false
        mapViewInitialised = false
        mapLocations.value = emptyList()
        processorLocationState.value = BiPair.Nullable()
        myLocation.value = null
        lateralityMode.value = LateralityMode.Unknown
        _infoState.value = InfoState.Fine
        locationPermissionsGiven.value = LocationPermissionsGiven(
            requiredLocationPermissions = true,
            optionalLocationPermissions = true,
        )
        locationServices.value = LocationSettingsOk
    }

    override fun processMapViewIsReady() {
        mapViewIsReady = true
        startIfEverythingElseIsReady()
    }

    /**
     * Stops the clicked marker's animation only once its last known location arrives, then emits
     * the click state in a coroutine because emit may suspend.
     */
    override fun processSoundProcessorMarkerClick(zoom: Float, locus: Locus) {
        disconnectSpapiDisposables += processorLocationsUseCase
            .getLastKnownLocation(locus)
            .subscribeOn(Schedulers.io())
            .subscribe { location ->
                val serviceLocation = location.toServiceModel()

                stopMarkerAlphaAnimation(locus)

                viewModelScope.launch(dispatcherProvider.IO) {
                    emitMarkerClickedState(
                        zoom = zoom,
                        model = this@DefaultGeolocationViewModel,
                        location = serviceLocation,
                        locus = locus,
                    )
                }
            }
    }

    /**
     * Records the granted permissions, streams the user's location, loads the location settings,
     * and then starts the combined status stream.
     */
    override fun startUpdatingMyLocation(
        requiredLocationPermissions: Boolean,
        optionalLocationPermissions: Boolean
    ) {
        SLog.i(
            "FMP: Started updating user location, " +
                    "required location permissions granted: %s, " +
                    "optional location permissions granted: %s",
            requiredLocationPermissions,
            optionalLocationPermissions,
        )
        locationPermissionsGiven.value = LocationPermissionsGiven(
            requiredLocationPermissions = requiredLocationPermissions,
            optionalLocationPermissions = optionalLocationPermissions,
        )

        val onLocationChanges = deviceLocationPort.observeLocationUpdates()
        val startOnLastKnownMyLocation = deviceLocationPort.getLastKnownLocation().toObservable()

        // startWith emits the last known location first and only then subscribes to live updates.
        locationDisposable += onLocationChanges.startWith(startOnLastKnownMyLocation)
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    myLocation.value = it.toServiceModel()
                },
                { error ->
                    LogUserLocationError(error)
                }
            )

        // Get an initial location settings state before observing its changes.
        locationDisposable += locationSettingsUtils
            .getLocationSettingsStatus()
            .subscribe { getLocationSettings ->
                locationServices.value = getLocationSettings
                // Change observation starts only after the one-off status has been stored, so the
                // first value written is always the current one.
                observeLocationSettingsState()
            }

        startIfEverythingElseIsReady()
        // Each call adds a new combined subscription to locationDisposable.
        observePermissionAndLocationState()
    }

    /**
     * Clears only the location and status subscriptions; the SPAPI subscriptions keep running
     * until disconnect.
     */
    override fun stopUpdatingMyLocation() = locationDisposable.clear()

    /**
     * Collects each usable connector's last known location, drops any connector whose lookup
     * fails, and appends the device's own last location; for example, with two connectors where
     * the right lookup fails, the result is [left, device], and if every lookup fails the list is
     * empty.
     */
    private fun fetchMapLocations(): Single<List<DomainLocation>> {
        return service
            .flatMapObservable { service ->
                Observable.fromIterable(service.usableConnectors)
            }
            .flatMapMaybe { connector ->
                processorLocationsUseCase
                    .getLastKnownLocation(connector.locus)
                    .onErrorComplete()
            }
            .concatWith(deviceLocationPort.getLastKnownLocation().onErrorComplete())
            .toList()
            .subscribeOn(Schedulers.io())
    }
}
