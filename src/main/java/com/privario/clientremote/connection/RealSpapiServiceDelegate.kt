/*
 * Wires each SPAPI connector into a set of Rx subscriptions and runs them alongside a firmware
 * update manager. For each connector it restores and connects the session, pushes app, battery and
 * service state to the client, saves the device location on connect and disconnect, turns
 * connection errors into ErrorState values, and syncs data log attributes; global loggers then
 * send configuration and device details to analytics. Every subscription except the data log read
 * loop goes into one CompositeDisposable, which initSubscriptions clears before rebuilding, so
 * start and reconnectSpapiDevices can run repeatedly without stacking subscribers. The data log
 * read loop is kept in its own volatile field and swapped under a lock, so dataLogging turns it on
 * and off apart from the other subscriptions. stop clears the subscriptions, ends the read loop
 * and stops the firmware update manager.
 */
package com.privario.clientremote.connection

import com.privario.wfu.FirmwareUpdateManager
import android.content.Context

import com.privario.analytics.user_properties.MapAllowedBTProperty
import com.privario.analytics.user_properties.MapAllowedMVProperty
import com.privario.common.util.SLog
import com.privario.lego.haapi.HaManager
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsLogger
import com.privario.nucleussmart.core.model.ErrorState
import com.privario.nucleussmart.device.abstraction.spapi.model.toLegacy
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.DeviceLocationPort
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.deviceLocation
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.getDeviceLocation
import com.privario.nucleussmart.hearingtracker.connection.DataLogConnector
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency
import com.privario.sabretooth.connection.PermissionsStateManager
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.connection.SpapiConnectors
import com.privario.sabretooth.connection.connectIfPaired
import com.privario.sabretooth.data.ProcessorDao
import com.privario.sabretooth.manager.AtlasConfigurationManager
import com.privario.sabretooth.manager.ProcessorOperationManager
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.model.ApplicationState
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.PhoneBatteryState
import com.privario.sabretooth.model.ProcessorOperation
import com.privario.sabretooth.rx.distinctUntilForegroundChanged
import com.privario.sabretooth.rx.distinctIsChargingChanged
import com.privario.sabretooth.rx.merge
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.util.Permission
import com.privario.sabretooth.util.io.FilesystemAccessDelegate
import com.privario.spapi.AshaCompatibilityAnalyticsEvent
import com.privario.spapi.BondedDevicesAnalyticsEvent
import com.privario.spapi.SpapiClientConnectionState
import com.privario.spapi.SpapiManager
import com.privario.spapi.`val`.ClinicallyAllowedFeaturesVal
import com.privario.wfu.RealFirmwareUpdateManager
import com.privario.wfu.WfuBundleFsm
import com.privario.wfu.WfuReminderDelay
import com.privario.wfu.analytics.FirmwareUpdateAnalyticsLogger
import com.privario.wfu.connection.WfuSpapiService
import com.privario.wfu.data.FirmwareUpdateStateDao
import com.privario.wfu.data.WfuNotificationStateDao
import com.privario.wfu.job.WfuJobManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

import javax.inject.Inject

/**
 * Sets up and maintains the SPAPI connections and their related analytics.
 */
class RealSpapiServiceDelegate @Inject internal constructor(
        appContext: Context,
        spapiConnectors: SpapiConnectors,
        private val analyticsLogger: NucleusSmartAnalyticsLogger,
        private val appConfiguration: ApplicationConfiguration,
        private val errorStateSubject: Subject<ErrorState>,
        private val applicationState: Observable<ApplicationState>,
        private val deviceLocationPort: DeviceLocationPort,
        internal val processorDao: ProcessorDao,
        private val firmwareUpdateStateDao: FirmwareUpdateStateDao,
        private val permissionsManager: PermissionsStateManager,
        private val notificationStateDao: WfuNotificationStateDao,
        private val wfuReminder: WfuReminderDelay,
        private val frameworkDependency: FrameworkDependency,
        private val filesystemAccessDelegate: FilesystemAccessDelegate,
        private val spapiManager: SpapiManager,
        private val phoneBatteryState: BehaviorSubject<PhoneBatteryState>,
        private val atlasConfigurationManager: AtlasConfigurationManager,
        private val dataLogConnector: DataLogConnector,
        private val operationManager: ProcessorOperationManager,
        private val hearingAidManager: HaManager,
        private val firmwareAnalyticsLogger: FirmwareUpdateAnalyticsLogger
) : WfuSpapiService {

    /**
     * Declared above the init block, so it is already assigned when init hands it to the firmware
     * update manager and its bundle factory, because Kotlin runs initializers and init blocks in
     * textual order.
     */
    override val connectors: SpapiConnectors = spapiConnectors

    /**
     * Has no initializer, so the init block must assign it exactly once; it receives the manager
     * only after manager.start() has run.
     */
    override val firmwareUpdateManager: FirmwareUpdateManager

    init {
        // One job manager shared by every WfuBundleFsm the factory below creates.
        val wfuJobManager = WfuJobManager(appContext)
        // The trailing lambda is a per-locus factory: it builds a WfuBundleFsm bound to
        // connectors[locus], so each bundle state machine works with the connector for that side.
        val manager = RealFirmwareUpdateManager(
                wfuReminder,
                appConfiguration.appBuildType,
                applicationState,
                firmwareUpdateStateDao,
                notificationStateDao,
                frameworkDependency,
                firmwareAnalyticsLogger,
                connectors,
                operationManager
        ) { locus ->
            WfuBundleFsm(
                    connectors[locus],
                    filesystemAccessDelegate,
                    firmwareUpdateStateDao,
                    frameworkDependency,
                    wfuJobManager
            )
        }
        manager.start()
        firmwareUpdateManager = manager
    }

    /**
     * Holds every long-lived subscription made by initSubscriptions; clear() disposes them but
     * leaves the container usable, so subscriptions can be added again after stop or a reconnect.
     */
    private val disposables = CompositeDisposable()

    /**
     * Kept out of disposables so that clearing subscriptions during a reconnect does not end the
     * data log loop; volatile makes the latest value visible across threads, and all writes go
     * through the synchronized replaceDataLogReader.
     */
    @Volatile
    private var dataLogLoopDisposable: Disposable? = null

    @Volatile
    private var ashaStreamingReservation: ProcessorOperationManager.RunningOperation? = null

    /**
     * Indicates that SPAPI connections need to be setup.
     */
    fun start() {
        // The firmware manager is started before the subscriptions are built.
        firmwareUpdateManager.start()
        initSubscriptions()
    }

    /**
     * Releases any SPAPI connections.
     */
    fun stop() {
        // Clearing first disposes all Rx pipelines before the read loop and the firmware update
        // manager are shut down.
        disposables.clear()
        stopDataLogReader()
        firmwareUpdateManager.stop()
    }

    /**
     * Rebuilds every subscription from scratch; because initSubscriptions clears first, repeated
     * calls replace subscribers rather than adding duplicates.
     */
    override fun reconnectSpapiDevices() = initSubscriptions()

    /**
     * Enabling while a loop already runs replaces it with a new one; disabling when none runs only
     * logs and stores null.
     */
    override fun dataLogging(enable: Boolean) {
        if (enable) {
            startDataLogReader()
        } else {
            stopDataLogReader()
        }
    }

    /**
     * Sets up any required SPAPI connections.
     */
    private fun initSubscriptions() {
        // Disposes the previous round of subscriptions so each call leaves exactly one set of
        // pipelines per connector.
        disposables.clear()

        // Each connector gets its own independent pipelines, so a failure on one side ends only
        // that side's stream.
        connectors.forEach { connector ->
            restoreAndConnect(connector)

            // Notify the SPAPI session when the client application state changes.
            notifyClientWithAppState(connector)

            // Notify the SPAPI session when the SPAPI service state changes.
            notifyClientWithServiceState(connector)

            // Persist the device location when the connection state changes.
            persistDeviceLocation(connector)

            // Report any SPAPI connection error to the error state subject.
            propagateConnectionErrors(connector)

            // Restarts data log polling for this connector each time it reports a matching sync
            // state.
            syncDataLogAttributes(connector)
        }

        // These loggers observe all connectors together, so they run once per call rather than
        // once per connector.
        startSpapiManagerLogger()
        startRecipientInfoLogger()
        startClinicianAllowedLogger()
        startObservingObsoleteState()
        startObservingClinicianDefinedConfiguration()
        startObservingOnboardedConfiguration()
        startObservingHearingAidConfiguration()
        startObservingSoundProcessorConfiguration()

        // Also added to disposables, so it is recreated on every reconnect.
        startUpdatingSmartImplantLogTimestamp()
    }

    private fun notifyClientWithAppState(connector: SpapiConnector) {
        // combineLatest first emits once both app state and battery state have emitted, then again
        // whenever foreground or charging changes. withLatestFrom drops states that arrive before
        // a paired client exists, and onErrorComplete ends the stream quietly, so after an error
        // no further states are pushed until the next initSubscriptions.
        Observable.combineLatest(
                applicationState.distinctUntilForegroundChanged(),
                phoneBatteryState.distinctIsChargingChanged()
        ) { appState, batteryState ->
            ClientApplicationStateMapper(appState, batteryState)
        }
                .withLatestFrom(connector.clientWhenPaired, ClientApplicationStateSetter)
                .flatMapCompletable(ApplicationStateCompletableIdentity)
                .onErrorComplete()
                .subscribe()
                .let {
                    disposables += it
                }
    }

    private fun notifyClientWithServiceState(connector: SpapiConnector) {
        // retry resubscribes to the client stream if it errors, so a failing client lookup does
        // not end the service-state pipeline; only service states that arrive after a client has
        // been seen are forwarded.
        val clientWhenPaired = connector.clientWhenPaired.retry()
        // Each service state becomes the Completable returned by setServiceState, and
        // flatMapCompletable subscribes to each one; any error completes the whole stream.
        spapiManager.serviceStateObservable
                .withLatestFrom(clientWhenPaired) { state, client ->
                    client.setServiceState(state)
                }
                .flatMapCompletable { it }
                .onErrorComplete()
                .subscribe()
                .let {
                    disposables += it
                }
    }

    private fun persistDeviceLocation(connector: SpapiConnector) {
        // Example: states DISCONNECTED, CONNECTED, CONNECTED, DISCONNECTED pass the filter;
        // skipWhile drops the leading DISCONNECTED and distinctUntilChanged collapses the repeated
        // CONNECTED, leaving CONNECTED then DISCONNECTED, each of which starts one location lookup
        // and save.
        connector.connectionStateWhenPaired
                .subscribeOn(Schedulers.io())
                .filter { state ->
                    state == SpapiClientConnectionState.CONNECTED || state == SpapiClientConnectionState.DISCONNECTED
                }
                // Only start persisting once the first connection has been made.
                .skipWhile { state -> state == SpapiClientConnectionState.DISCONNECTED }
                .distinctUntilChanged()
                .flatMapCompletable {
                    // Lookup errors and save errors are both turned into completion, so one failed
                    // lookup does not end the outer stream; the outer error handler sees only
                    // errors from the connection state stream itself.
                    deviceLocationPort.deviceLocation
                            .observeOn(Schedulers.io())
                            .doOnSuccess { SLog.i("Device location retrieved for $connector") }
                            .onErrorComplete { true }
                            .flatMapCompletable(LastKnownLocationSaver(this, connector))
                            .onErrorComplete { true }
                }
                .subscribe({}, { error ->
                    SLog.e("Error persisting device location for $connector", error)
                })
                .let {
                    disposables += it
                }
    }

    private fun propagateConnectionErrors(connector: SpapiConnector) {
        // Maps failure states of this connector's connection onto the shared errorStateSubject;
        // subscribing on the computation scheduler keeps the upstream work off the caller's
        // thread.
        connector.connectionStateWhenPaired
                .subscribeOn(Schedulers.computation())
                .subscribe({ connectionState ->
                    when (connectionState) {
                        // A network failure asks the app to require network access.
                        SpapiClientConnectionState.ERROR_NETWORK_ERROR ->
                            errorStateSubject.onNext(ErrorState.REQUIRES_NETWORK)

                        // Two separate SPAPI failures, a new OAuth token being needed and a key
                        // exchange error, both lead to the same login-required state.
                        SpapiClientConnectionState.ERROR_NEW_ATLAS_OAUTH_TOKEN_REQUIRED,
                        SpapiClientConnectionState.ERROR_KEY_EXCHANGE_ERROR ->
                            errorStateSubject.onNext(ErrorState.REQUIRES_ATLAS_LOGIN)

                        SpapiClientConnectionState.ERROR_COULD_NOT_ESTABLISH_BOND ->
                            errorStateSubject.onNext(ErrorState.COULD_NOT_ESTABLISH_BOND)

                        // The generic ERROR maps to UNKNOWN; any other state, such as a successful
                        // connection, emits nothing.
                        SpapiClientConnectionState.ERROR ->
                            errorStateSubject.onNext(ErrorState.UNKNOWN)

                        else -> {
                            // Ignore
                        }
                    }
                }, { error ->
                    SLog.e("Error observing connection state", error)
                })
                .let {
                    disposables += it
                }
    }

    /**
     * The restore must complete before connectIfPaired is subscribed, because andThen runs them in
     * sequence; a restore error skips the connect and is only logged.
     */
    private fun restoreAndConnect(connector: SpapiConnector) {
        // Restore the persisted SPAPI client state, then connect if paired.
        // When any device is paired, the restore is subscribed on the io scheduler.
        connector.restoreState()
                .let { restore ->
                    if (connectors.any { it.isPaired }) {
                        // The check looks at all connectors, not only this one, and is evaluated
                        // once when the method runs; when it is true the restore is subscribed on
                        // the io scheduler.
                        restore.subscribeOn(Schedulers.io())
                    } else {
                        // Otherwise the restore is subscribed on the calling thread.
                        restore
                    }
                }
                .andThen(connector.connectIfPaired())
                .subscribe({}, { error ->
                    SLog.e("Error restoring client session for $connector.", error)
                })
                .let {
                    disposables += it
                }
    }

    /**
     * Helper method to reserve the bluetooth connection when streaming is occurring
     */
    @Suppress("unused")
    private fun startAudioStreamingReservations() {
        connectors.map { it.isAshaStreamingObservable }
                .combineLatest { streamingStates -> streamingStates.any { isAshaStreaming -> isAshaStreaming } }
                .distinctUntilChanged()
                .doOnDispose {
                    SLog.i("Disposing any ASHA streaming reservation (isAshaStreamingObservable subscription disposed)")
                    updateAshaStreamingReservation(isStreaming = false)
                }
                .subscribe { updateAshaStreamingReservation(it) }
                .let { disposables += it }
    }

    /**
     * Log the clinically allowed features and MAP allowed settings to analytics.
     */
    private fun startClinicianAllowedLogger() {
        // Once any connector is usable, react to each completed sync.
        val connectorsSyncedStateObservable = connectors.syncState
                .skipWhile {
                    // Usability is checked when each sync-state emission arrives, not taken from
                    // the emission; once any connector is usable the skipping ends for good, even
                    // if connectors later become unusable.
                    val hasUsableDevices = connectors.any(SpapiConnector::isUsable)
                    hasUsableDevices.not()
                }
                .filter { syncState -> syncState.isSynced }

        // Log clinically allowed features from the device configuration.
        connectorsSyncedStateObservable
                .flatMap {
                    // For each synced emission, both sides' features are combined; a side that is
                    // not usable contributes ClinicallyAllowedFeaturesVal(0L), so the reducer
                    // always receives two values.
                    Observable.combineLatest(
                            getFeaturesObservable(connectors.left),
                            getFeaturesObservable(connectors.right)
                    ) { left, right ->
                        ClinicallyAllowedFeaturesReducer(left, right)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Delivered on the main thread by the observeOn above.
                    analyticsLogger.setClinicianAllowed(it)
                }
                .let {
                    disposables += it
                }

        // After each sync, log MAP allowed settings.
        connectorsSyncedStateObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    analyticsLogger.setClinicallyAllowedByMaps(
                            when {
                                // Example: with two usable connectors where one allows master
                                // volume in all programs and the other in only some, all() fails
                                // and any() succeeds, giving SOME; if neither allows it in any
                                // program, the result is NONE.
                                usableConnectors.all(SpapiConnector::allProgramsMasterVolumeAllowed) ->
                                    MapAllowedMVProperty.ALL
                                usableConnectors.any(SpapiConnector::anyProgramMasterVolumeAllowed) ->
                                    MapAllowedMVProperty.SOME
                                else ->
                                    MapAllowedMVProperty.NONE
                            },
                            when {
                                // The same ALL, SOME, NONE choice is made for bass and treble,
                                // independently of master volume.
                                usableConnectors.all(SpapiConnector::allProgramBassTrebleAllowed) ->
                                    MapAllowedBTProperty.ALL
                                usableConnectors.any(SpapiConnector::anyProgramBassTrebleAllowed) ->
                                    MapAllowedBTProperty.SOME
                                else ->
                                    MapAllowedBTProperty.NONE
                            })
                }
                .let {
                    disposables += it
                }
    }

    private fun getFeaturesObservable(connector: SpapiConnector): Observable<ClinicallyAllowedFeaturesVal> {
        // Used when the connector is not usable at the time this method is called, or when its
        // processor settings carry no clinically allowed features; usability is not checked again
        // on later configuration emissions.
        val defaultValue = ClinicallyAllowedFeaturesVal(0L)
        // Send processor settings from the device configuration when changed.
        return connector.takeIf { it.isUsable }?.let {
            connector.deviceConfiguration.map {
                it.processorSettings.clinicallyAllowedFeatures ?: defaultValue
            }
        } ?: Observable.just(defaultValue)
    }

    /**
     * Start the data log read loop, replacing any existing one.
     */
    private fun startDataLogReader() {

        SLog.i("Starting data log read loop")

        // The new loop is already subscribed on the io scheduler when replaceDataLogReader stores
        // it and disposes any previous loop.
        replaceDataLogReader(
                dataLogConnector.dataLogReadLoop(appConfiguration.versionName, connectors)
                        .subscribeOn(Schedulers.io())
                        .doFinally { SLog.i("Finished data log read loop") }
                        .subscribe()
        )
    }

    /**
     * Send details of the user's clinician-defined configuration to instrument analytics.
     */
    private fun startObservingClinicianDefinedConfiguration() {
        // Logs each hearing system type the connectors emit, with no de-duplication here.
        connectors.hearingSystemType.subscribe { hearingSystemType ->
            analyticsLogger.setClinicianDefinedConfiguration(hearingSystemType)
        }.let {
            disposables += it
        }
    }

    /**
     * Send details of the user's hearing aid configuration to instrument analytics.
     */
    private fun startObservingHearingAidConfiguration() {
        // combineLatest below emits only after both sides' pairing states and the instrument state
        // have each emitted at least once.
        val leftConnectorState = connectors.left.pairingState
        val rightConnectorState = connectors.right.pairingState

        // Instrument updates pass on only when the firmware version, model or brand changes, so
        // repeated values do not re-log.
        val instrumentStateObservable = hearingAidManager.instrumentStateObservable
                .distinctUntilChanged(SameHearingAidConfiguration)

        // Any change on either side's pairing state or a changed instrument configuration produces
        // a new pair to log.
        Observable.combineLatest(
                leftConnectorState,
                rightConnectorState,
                instrumentStateObservable
        ) { leftState, rightState, hearingAidState ->
            HearingAidPairMapper(leftState, rightState, hearingAidState)
        }
                .subscribe { hearingAidPair ->

                    val hearingAid = hearingAidPair.only
                    val locus = hearingAidPair.onlyLocus

                    // When the pair yields no single hearing aid or no locus, the logged
                    // configuration is cleared instead of being left stale.
                    if (hearingAid == null || locus == null) {
                        analyticsLogger.clearHearingAidConfiguration()
                    } else {
                        analyticsLogger.setHearingAidConfiguration(
                                locus,
                                hearingAid.model,
                                hearingAid.firmwareVersion,
                                hearingAid.brand
                        )
                    }
                }
                .let {
                    disposables += it
                }
    }

    /**
     * For each Atlas configuration, the Completables produced by applying
     * ObsoleteConfigDisconnector(config) to the connectors are merged; onErrorComplete sits on
     * this inner stream, so a failure for one configuration does not stop later configurations
     * from being handled.
     */
    private fun startObservingObsoleteState() {
        // Determine whether any processor is obsolete.
        atlasConfigurationManager.atlasConfigObservable
                .flatMapCompletable { config ->
                    connectors
                            .mapToPair(ObsoleteConfigDisconnector(config))
                            .merge()
                            .onErrorComplete()
                }
                .subscribe()
                .let {
                    disposables += it
                }
    }

    private fun startObservingOnboardedConfiguration() {
        // Laterality changes are logged only while some connector is paired; emissions that arrive
        // while nothing is paired are dropped, not delayed.
        connectors.laterality.subscribe { laterality ->
            if (pairedConnectors.isNotEmpty()) {
                analyticsLogger.setOnboardedConfiguration(laterality)
            }
        }.let {
            disposables += it
        }
    }

    private fun startObservingSoundProcessorConfiguration() {
        val leftConnectorState = connectors.left.pairingState
        val rightConnectorState = connectors.right.pairingState

        // For every locus with a manufacturer, the manufacturer is logged; loci with no
        // manufacturer are skipped, so a value logged earlier for that side is not cleared.
        Observable.combineLatest(leftConnectorState, rightConnectorState, ManufacturerPairMapper)
                .subscribe { processorManufacturerPair ->
                    Locus.values.forEach { locus ->
                        processorManufacturerPair.get(locus)?.let { manufacturer ->
                            analyticsLogger.setSoundProcessorManufacturer(locus, manufacturer)
                        }
                    }
                }
                .let {
                    disposables += it
                }
    }

    /**
     * Observe recipient information and log to analytics when it changes.
     */
    private fun startRecipientInfoLogger() {
        // Both sides' configurations feed one stream, and distinctUntilChanged works across it:
        // the same date of birth from left and right logs once, while different values alternating
        // between sides log on each change.
        Observable.merge(
                connectors.left.deviceConfiguration,
                connectors.right.deviceConfiguration
        )
                .map(RecipientDateOfBirthSelector)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { rdob ->
                    analyticsLogger.setRecipientInformation(rdob!!.toLegacy())
                }
                .let {
                    disposables += it
                }
    }

    /**
     * Observe [SpapiManager], setting instrument properties in analytics when provided.
     */
    private fun startSpapiManagerLogger() {

        // Both the subscription and the event handling run on the io scheduler.
        spapiManager.analyticsObservable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe { event ->
                    when (event) {

                        // ASHA compatibility updated, set the Bluetooth feature support in analytics.
                        is AshaCompatibilityAnalyticsEvent.IsCompatible,
                        is AshaCompatibilityAnalyticsEvent.IsNotCompatible ->
                            analyticsLogger.setBluetoothFeatureSupport(spapiManager.bluetoothFeatures)

                        // Set the bonded devices in analytics when the Bluetooth permission is granted.
                        is BondedDevicesAnalyticsEvent ->
                            if (permissionsManager.isGranted(Permission.Bluetooth)) {
                                // Bonded devices are sent only if the Bluetooth permission is
                                // granted when the event arrives; otherwise the event is dropped.
                                analyticsLogger.setBondedDevices(event.bondedDevices)
                            }

                        else -> {
                            // Ignore
                        }
                    }
                }
                .let {
                    disposables += it
                }
    }

    private fun startUpdatingSmartImplantLogTimestamp() {
        // Added to disposables, so it is disposed and recreated on every initSubscriptions.
        dataLogConnector.updateSmartImplantLogTimeStamp(connectors).subscribe().let {
            disposables += it
        }
    }

    /**
     * Stop the data log read loop.
     */
    private fun stopDataLogReader() {

        SLog.i("Stopping data log read loop")

        // Passing null disposes the current loop and leaves none running.
        replaceDataLogReader(null)
    }

    /**
     * Observe when side becomes synced, update data attributes.
     */
    private fun syncDataLogAttributes(connector: SpapiConnector) {

        // switchMap disposes the previous polling stream each time a new sync state passes
        // SyncStatusSelector, so at most one DataLogPollingMapper stream runs per connector.
        connector.syncState
                .filter(SyncStatusSelector)
                .switchMap { synced ->
                    DataLogPollingMapper(connector)(synced)
                }
                .subscribe()
                .let {
                    disposables += it
                }
    }

    /**
     * Replace the data log read loop, disposing of the existing one (if any).
     */
    @Synchronized
    private fun replaceDataLogReader(newLoop: Disposable?) {

        // @Synchronized serialises concurrent start and stop calls, so each call sees the loop
        // stored by the previous one.
        val existingLoop = dataLogLoopDisposable

        dataLogLoopDisposable = newLoop

        // The old loop is disposed only after the field already points to the new one, so the
        // field never refers to a loop that is being disposed.
        existingLoop?.dispose()
    }

    /**
     * Reserve processor related operations while ASHA streaming is occurring
     */
    @Synchronized
    private fun updateAshaStreamingReservation(isStreaming: Boolean) {
        if (isStreaming && ashaStreamingReservation == null) {
            try {
                ashaStreamingReservation = operationManager.reserve(ProcessorOperation.AudioStreaming) { }
            } catch (e: ProcessorOperation.ProcessorBusyException) {
                SLog.e("Error reserving streaming operation", e)
            }
        } else if (!isStreaming) {
            ashaStreamingReservation?.complete()
            ashaStreamingReservation = null
        }
    }
}
