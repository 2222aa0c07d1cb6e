package com.privario.nucleussmart.core.screen.notification

import android.content.pm.ServiceInfo
import android.os.Build
import com.privario.common.util.SLog
import com.privario.lego.haapi.HaManager
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.PermissionsStateManager
import com.privario.sabretooth.connection.SpapiConnectors
import com.privario.sabretooth.manager.AtlasConfigurationManager
import com.privario.sabretooth.model.ApplicationState
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.rx.combineLatest
import com.privario.sabretooth.rx.distinctIsSyncedChanged
import com.privario.sabretooth.rx.distinctUntilForegroundChanged
import com.privario.sabretooth.rx.observeOnMain
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.Notification
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.Permission
import com.privario.sabretooth.util.hearingaid.bimodalInstrumentStateObservable
import com.privario.spapi.model.SoundProcessor
import com.privario.spapi.`val`.BatteryStatusVal
import com.privario.spapi.`val`.ChargingStatusChargingStateVal
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.merge
import javax.inject.Inject

/**
 * Foreground service notification showing the battery states of the hearing devices.
 */
object ForegroundService {

    private enum class ForegroundingServiceState {
        STOPPED,
        FOREGROUNDING,
        FOREGROUNDED,
        FAILED_TO_FOREGROUND
    }

    /**
     * View contract for the Foreground Service screen.
     */
    interface View : Notification.View<Error> {

        /**
         * Indicates if the foreground service started or not.
         *
         * @param isStarted
         *            Whether the foreground service was able to start or not.
         */
        fun onServiceStarted(isStarted: Boolean)

        /** Indicate that the service is starting foregrounding. */
        fun onServiceForegroundStateStarted(foregroundServiceType: Int)

        /** Indicate that the service is stopped foregrounding. */
        fun onServiceForegroundStateStopped()

        /** Update the processor state. */
        fun onProcessorStateChanged(state: ProcessorBatteryState)

        /** Update the hearing devices state. */
        fun onHearingDevicesStateChanged(state: BiPair<HearingDeviceBatteryState>)
    }

    /**
     * Presenter for the foreground service notification.
     */
    class Presenter @Inject constructor(
        private val applicationState: Observable<ApplicationState>,
        private val atlasConfigurationManager: AtlasConfigurationManager,
        private val haManager: HaManager,
        private val permissionStateManager: PermissionsStateManager
    ) : Notification.Presenter<View>() {

        /**
         * Must be assigned before start(), processServiceStarted or any content request, otherwise
         * access throws.
         */
        lateinit var spapiService: BaseSpapiService

        /**
         * Lifecycle: STOPPED moves to FOREGROUNDING once start permissions are non-empty.
         * FOREGROUNDING then moves to FOREGROUNDED in processServiceStarted, or to
         * FAILED_TO_FOREGROUND when the start attempt fails. Any state returns to STOPPED when the
         * permissions become empty or stop() runs.
         */
        private var foregroundingServiceState = ForegroundingServiceState.STOPPED

        private val disposables = CompositeDisposable()

        private var notificationContentDisposables = CompositeDisposable()

        private val serviceTypeDisposable = CompositeDisposable()

        // Permissions required before updating the service with its foreground service type
        private val requiredServicePermissions: Set<Permission> = setOf(
            Permission.Bluetooth,
            Permission.Location
        )

        // Content shown while no connector is usable
        internal val noUsableConnectorsState = ProcessorBatteryState(
            SoundProcessor.Model.CP1000,
            false,
            BatteryStatusVal.Enum.UNKNOWN,
            ChargingStatusChargingStateVal.Enum.CHARGER_NOT_CONNECTED,
            0
        )

        /** Observe all changes of the two hearing devices state. */
        private val hearingDevicesState by lazy {
            // Built lazily so that spapiService, which is lateinit, is already assigned at first
            // use. It is built only once.
            observeHearingDevicesState()
        }

        /**
         * Clears first so that calling start() again does not stack duplicate subscriptions.
         */
        override fun start() {
            SLog.i("Foreground service: starting foreground service notification")

            disposables.clear()
            serviceTypeDisposable.clear()

            // Observe if the service should be in a foregrounding state or not
            // based on atlas-config changes and connector pairing state changes.
            val hasForegroundService = spapiService.connectors
                .observeHasForegroundService()
                // Assume no foreground service until the connectors report otherwise.
                .startWith(false)
                .distinctUntilChanged()

            // Observe the required permissions for the notification to be shown
            val startPermissions = hasForegroundService
                .map { hasService ->
                    when {
                        // If the service is wanted but neither Bluetooth nor Location is granted,
                        // this yields an empty set, which is handled exactly like "no foreground
                        // service".
                        hasService -> getGrantedPermissions()
                        else -> emptySet()
                    }
                }.skip(1) // Skip the initial to ensure the next emission based on service state

            // Retry starting the service when the app comes to the foreground after a failed attempt.
            val forcedHasForegroundService = applicationState.distinctUntilForegroundChanged()
                .filter { appState ->
                    appState.isForeground && foregroundingServiceState == ForegroundingServiceState.FAILED_TO_FOREGROUND
                }
                .map { /* No-op, we do not care about the app state anymore. */ }
                .startWith(Unit)

            // forcedHasForegroundService starts with Unit so it never holds back the first
            // permissions value. Each later Unit re-emits the last permissions set, which retries
            // the start after a failure.
            disposables += Observable.combineLatest(
                startPermissions, forcedHasForegroundService
            ) { permissions, _ -> permissions }
                .observeOnMain()
                .subscribe { permissions ->
                    val hasForegroundService = permissions.isNotEmpty()

                    // Content monitoring is cleared before the view hears about the stop, so no
                    // content update follows the stop callback.
                    if (!hasForegroundService) {
                        // Stop monitoring notification content.
                        notificationContentDisposables.clear()
                        serviceTypeDisposable.clear()
                    }

                    // Set before the view is told, because processServiceStarted ignores calls
                    // unless the state is FOREGROUNDING, and the view may call it straight away.
                    if (hasForegroundService) {
                        // Now should start the foreground service
                        setForegroundingServiceState(ForegroundingServiceState.FOREGROUNDING)
                    }

                    // Calls the view directly when already on the handler's looper thread,
                    // otherwise posts to it. This keeps view calls on that one thread.
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached { view -> view.onServiceStarted(hasForegroundService) }
                    } else {
                        handler.post {
                            ifViewAttached { view -> view.onServiceStarted(hasForegroundService) }
                        }
                    }

                    if (!hasForegroundService) {
                        if (Thread.currentThread() == handler.looper.thread) {
                            ifViewAttached { view -> view.onServiceForegroundStateStopped() }
                        } else {
                            handler.post {
                                ifViewAttached { view -> view.onServiceForegroundStateStopped() }
                            }
                        }

                        setForegroundingServiceState(ForegroundingServiceState.STOPPED)
                    }
                }
        }

        override fun stop() {
            SLog.i("Foreground service: stopping foreground service notification")

            disposables.clear()
            notificationContentDisposables.clear()
            serviceTypeDisposable.clear()

            // Nothing was announced while STOPPED, so the view is only told about a stop from the
            // other states. onServiceForegroundStateStopped is sent only if the service actually
            // reached FOREGROUNDED.
            if (foregroundingServiceState != ForegroundingServiceState.STOPPED) {
                if (Thread.currentThread() == handler.looper.thread) {
                    ifViewAttached { view -> view.onServiceStarted(false) }
                } else {
                    handler.post {
                        ifViewAttached { view -> view.onServiceStarted(false) }
                    }
                }

                if (foregroundingServiceState == ForegroundingServiceState.FOREGROUNDED) {
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached { view -> view.onServiceForegroundStateStopped() }
                    } else {
                        handler.post {
                            ifViewAttached { view -> view.onServiceForegroundStateStopped() }
                        }
                    }
                }

                setForegroundingServiceState(ForegroundingServiceState.STOPPED)
            }
        }

        /**
         * Must call this function with the result of the attempt to start the service.
         */
        fun processStartingServiceResult(isSucceed: Boolean) {
            // A failed attempt is retried once the app returns to the foreground.
            if (!isSucceed) {
                // Success is not recorded here; the state stays FOREGROUNDING until
                // processServiceStarted.
                setForegroundingServiceState(ForegroundingServiceState.FAILED_TO_FOREGROUND)
            }
        }

        /**
         * Must call this function after the service has successfully started, to start
         * monitoring notification content for changes.
         */
        fun processServiceStarted() {
            // The service started event may arrive later after we have already cancelled the notification.
            // If this has happened, ignore it.
            if (foregroundingServiceState != ForegroundingServiceState.FOREGROUNDING) return

            // Example: with Bluetooth and Location both granted on Q or later, this is
            // CONNECTED_DEVICE or'd with LOCATION. With neither granted, or below Q, it is 0.
            val foregroundServiceType = getGrantedPermissionServiceType(getGrantedPermissions())

            if (Thread.currentThread() == handler.looper.thread) {
                ifViewAttached { view -> view.onServiceForegroundStateStarted(foregroundServiceType) }
            } else {
                handler.post {
                    ifViewAttached { view -> view.onServiceForegroundStateStarted(foregroundServiceType) }
                }
            }

            // The state may have changed while the view was being updated.
            if (foregroundingServiceState != ForegroundingServiceState.FOREGROUNDING) return

            // Must be FOREGROUNDED before content starts flowing, since requestNotificationsUpdate
            // does nothing in any other state. The content subscription is added to both
            // disposables and notificationContentDisposables, so clearing either one ends it.
            setForegroundingServiceState(ForegroundingServiceState.FOREGROUNDED)

            if (Thread.currentThread() == handler.looper.thread) {
                // Clear the previous state
                ifViewAttached { view -> view.onProcessorStateChanged(noUsableConnectorsState) }
            } else {
                handler.post {
                    ifViewAttached { view -> view.onProcessorStateChanged(noUsableConnectorsState) }
                }
            }

            // Start monitoring notification content changes.
            notificationContentDisposables += Observable.combineLatest(
                hearingDevicesState,
                applicationState.distinctUntilForegroundChanged()
            ) { batteryStates, _ -> batteryStates }
                .observeOnMain()
                .subscribe { batteryStates ->
                    updateContent(batteryStates)
                }
                .also { disposables += it }

            // Only runs after the service has started, so a later change to the service type
            // always follows onServiceForegroundStateStarted.
            updateServiceType()
        }

        /**
         * Request a new update on the notification content.
         *
         * New content could be delivered at anytime. This function should not be used to guarantee
         * that all updates are reflected in the notification, but may be used on state transitions
         * to ensure that each state is reflected in the notification.
         */
        fun requestNotificationsUpdate() {
            // firstOrError takes the replayed latest value of hearingDevicesState, so this pushes
            // the current content once without waiting for a change.
            if (foregroundingServiceState != ForegroundingServiceState.FOREGROUNDED) return

            notificationContentDisposables +=
                hearingDevicesState
                    .firstOrError()
                    .observeOnMain()
                    .subscribe(
                        { state -> updateContent(state) },
                        { error -> SLog.e("Foreground service: failed to update notification content", error) }
                    )
        }

        /**
         * Removes any registered notifications.
         */
        internal fun removeNotification() {
            // Clear out active subscriptions to avoid further processing
            // of events once a notification has been indicated for removal
            disposables.clear()
            // The state and serviceTypeDisposable are left as they are, so a later stop() still
            // notifies the view.
            notificationContentDisposables.clear()
        }

        /**
         * When both sides are set, the pair is shown. Otherwise the first ProcessorBatteryState is
         * shown. If neither case applies, the view is left unchanged.
         */
        private fun updateContent(batteryStates: BiPair.Nullable<HearingDeviceBatteryState>) {
            if (batteryStates.isBothSet) {
                if (Thread.currentThread() == handler.looper.thread) {
                    ifViewAttached { view ->
                        // Update the hearing devices state.
                        view.onHearingDevicesStateChanged(
                            BiPair(
                                left = requireNotNull(batteryStates.left),
                                right = requireNotNull(batteryStates.right)
                            )
                        )
                    }
                } else {
                    handler.post {
                        ifViewAttached { view ->
                            // Update the hearing devices state.
                            view.onHearingDevicesStateChanged(
                                BiPair(
                                    left = requireNotNull(batteryStates.left),
                                    right = requireNotNull(batteryStates.right)
                                )
                            )
                        }
                    }
                }
            } else {
                // Covers the case of one missing side, or entries that are not processor states.
                // Without a processor state there is nothing to show.
                val hasProcessorState = batteryStates.any { it is ProcessorBatteryState }
                if (hasProcessorState) {
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached { view ->
                            // Update the processor state.
                            view.onProcessorStateChanged(
                                batteryStates.filterIsInstance<ProcessorBatteryState>()
                                    .first()
                            )
                        }
                    } else {
                        handler.post {
                            ifViewAttached { view ->
                                // Update the processor state.
                                view.onProcessorStateChanged(
                                    batteryStates.filterIsInstance<ProcessorBatteryState>()
                                        .first()
                                )
                            }
                        }
                    }
                }
            }
        }

        private fun setForegroundingServiceState(value: ForegroundingServiceState) {
            foregroundingServiceState = value
            SLog.i("Foreground service: foreground state changed to %s", value)
        }

        // Emits whether the foreground service is enabled and any processor is paired.
        private fun SpapiConnectors.observeHasForegroundService(): Observable<Boolean> =
            Observable.combineLatest(
                atlasConfigurationManager.atlasConfigObservable
                    .map { atlasConfig -> atlasConfig.isForegroundServiceEnabled },
                left.pairingState,
                right.pairingState
            ) { isEnabled, leftPairingState, rightPairingState ->
                isEnabled && (leftPairingState || rightPairingState)
            }

        /**
         * The five source values are only used as triggers; the state itself is read fresh by
         * getProcessorBatteryState. combineLatest emits nothing until all five sources have
         * emitted once.
         */
        private fun BaseSpapiService.observeNotificationContent(
            locus: Locus
        ): Observable<Option<ProcessorBatteryState>> =
            with(connectors.get(locus)) {
                Observable.combineLatest(
                    usabilityState.distinctUntilChanged(),
                    syncState.distinctIsSyncedChanged(),
                    battery,
                    batteryChargingStatus,
                    batteryCharge
                ) { _, _, _, _, _ -> }
            }
                .map(ProcessorBatteryLookup(spapiService, locus))
                .distinctUntilChanged()

        /**
         * replay(1).refCount() shares one upstream between the content subscription and
         * requestNotificationsUpdate, and hands the latest value to new subscribers. The upstream
         * is disposed when the last subscriber goes.
         */
        private fun observeHearingDevicesState(): Observable<BiPair.Nullable<HearingDeviceBatteryState>> =
            Observable.combineLatest(
                Locus.map { locus -> spapiService.observeNotificationContent(locus) }
                    .combineLatest(),
                spapiService.connectors.laterality
                    .switchMap { laterality ->
                        when (laterality) {
                            is Laterality.Unilateral,
                            is Laterality.Bilateral -> Observable.just(Option.Empty)
                            is Laterality.Bimodal -> {
                                haManager.bimodalInstrumentStateObservable
                                    .distinctUntilChanged(HearingAidStateUnchanged)
                                    .map(HearingAidStateToBattery)
                            }
                        }
                    }.distinctUntilChanged()
            ) { nucleusBatteryStates, hearingAidState ->
                HearingDeviceBatteriesMapper(nucleusBatteryStates, hearingAidState)
            }
                .distinctUntilChanged()
                .replay(1)
                .refCount()

        @Suppress("DEPRECATION")
        private fun getForegroundServiceType(permission: Permission): Int? {
            // Foreground service types only apply from Q onwards. Below Q every permission maps to
            // null, and the combined type is 0.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                when (permission) {
                    Permission.Bluetooth -> ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
                    Permission.Location,
                    Permission.BackgroundLocation -> ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
                    Permission.Camera,
                    Permission.Microphone,
                    Permission.PostNotifications -> null
                }
            } else {
                null
            }
        }

        private fun getGrantedPermissionServiceType(
            grantedPermissions: Set<Permission>
        ): Int {
            // Example: {Bluetooth} gives CONNECTED_DEVICE. An empty set gives 0.
            return grantedPermissions
                .mapNotNull(::getForegroundServiceType)
                .fold(0, Int::or)
        }

        private fun updateServiceType() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Only watches for permission changes while some required permission is missing.
                // Once all are granted, the type computed in processServiceStarted is already
                // complete.
                if (!getGrantedPermissions().containsAll(requiredServicePermissions)) {
                    serviceTypeDisposable +=
                        Observable.combineLatest(
                            applicationState.distinctUntilForegroundChanged(),
                            spapiService.connectors.map { connector ->
                                connector.syncState.distinctIsSyncedChanged()
                            }.merge()
                        ) { _, _ ->
                            getGrantedPermissions()
                        }
                            .takeUntil {
                                // takeUntil still emits the set that satisfies the condition, so
                                // the view gets the full type once before the stream completes.
                                it.containsAll(requiredServicePermissions)
                            }
                            .distinctUntilChanged()
                            .observeOnMain()
                            .subscribe { permissions ->
                                val serviceType = getGrantedPermissionServiceType(permissions)

                                // combineLatest waits until both the app state and some connector
                                // sync state have emitted. After that, only changed permission
                                // sets reach here.
                                if (Thread.currentThread() == handler.looper.thread) {
                                    ifViewAttached { view -> view.onServiceForegroundStateStarted(serviceType) }
                                } else {
                                    handler.post {
                                        ifViewAttached { view -> view.onServiceForegroundStateStarted(serviceType) }
                                    }
                                }
                            }
                }
            }
        }

        /**
         * Only Bluetooth and Location are ever checked, so the result is always a subset of
         * requiredServicePermissions.
         */
        private fun getGrantedPermissions(): Set<Permission> {
            return requiredServicePermissions.filter { permission ->
                permissionStateManager.isGranted(permission)
            }.toSet()
        }
    }

    /**
     * Error which can be seen reported to the UI in the foreground service.
     */
    abstract class Error : Notification.Error()
}
