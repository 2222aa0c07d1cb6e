/*
 * Shows a location-permission reminder by watching each SPAPI connector's sync state. The reminder
 * fires once a connector is out of sync with its remote, location permissions are not all granted,
 * onboarding is complete, and enough time has passed since the last reminder. start connects,
 * combines the per-connector Boolean streams, saves a new reminder timestamp on each positive
 * emission, and notifies the view on the handler thread. stop disconnects and clears all
 * subscriptions, so start must run again before reminders resume.
 */
package com.privario.nucleussmart.core.screen.notification

import androidx.annotation.VisibleForTesting
import com.privario.common.util.SLog
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.nucleussmart.core.util.LocationPermissionMissingNotificationIntervalProvider
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.PermissionsStateManager
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.SyncState
import com.privario.sabretooth.rx.combineLatest
import com.privario.sabretooth.rx.onErrorLogAndReturn
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.Notification
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.time.Duration
import javax.inject.Inject

object LocationPermission {

    interface View : Notification.View<Error> {
        fun onNotifyDisconnection()
    }

    class Presenter @Inject constructor(
        override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
        private val permissionsStateManager: PermissionsStateManager,
        private val settingsDao: SettingsDao,
        private val locationPermissionMissingNotificationIntervalProvider: LocationPermissionMissingNotificationIntervalProvider,
        private val frameworkDependency: FrameworkDependency
    ) : Notification.Presenter<View>(), BaseSpapiConnected<BaseSpapiService, BaseSpapiService.Connector<BaseSpapiService>> {

        /**
         * Holds the service subscription and every timestamp write; writes pile up here until stop
         * clears them.
         */
        private val disposables: CompositeDisposable = CompositeDisposable()

        private fun setLocationPermissionMissingNotificationTimestamp() {
            // The write runs on io and its errors are dropped, so a failed save leaves the older
            // timestamp as the reference for the next check.
            disposables += settingsDao.setLocationPermissionMissingNotificationTimestamp(frameworkDependency.offsetDateTimeNow)
                .onErrorComplete()
                .subscribeOn(Schedulers.io())
                .subscribe()
        }

        /**
         * Emits true when the time since the stored timestamp is at least the interval; with a 24h
         * interval, 25h elapsed gives true and 23h gives false.
         */
        @VisibleForTesting
        fun filterLocationPermissionMissingNotificationTimestamp(): Single<Boolean> =
            settingsDao
                .locationPermissionMissingNotificationTimestamp
                .map { timestamp ->
                    Duration.between(timestamp, frameworkDependency.offsetDateTimeNow) >= locationPermissionMissingNotificationIntervalProvider.getDuration()
                }

        @VisibleForTesting
        fun observeLocationPermissionMissingState(connector: SpapiConnector): Observable<Boolean> {
            // skipWhile only drops the states before the first one at or after SYNCING by enum
            // order; later lower states still reach the filter. startWith(false) seeds each stream
            // so combineLatest can emit before every connector has a result. An error becomes
            // false and ends that connector's stream.
            return connector.syncState
                .skipWhile { it < SyncState.SYNCING }
                .filter { syncState ->
                    syncState == SyncState.OUT_OF_SYNC_WITH_REMOTE && !permissionsStateManager.checkAllLocationPermissionsGranted()
                }
                .switchMap {
                    // switchMap drops the previous onboarding watch when a new matching sync state
                    // arrives.
                    settingsDao.observeOnboardingCompleted()
                        .filter { onboardingCompleted ->
                            SLog.i("LocationPermission: onboarding completed (%s). %s", onboardingCompleted, if (onboardingCompleted) "Proceeding to checking if need to show notification" else "NOT checking if need to show notification, as onboarding is incomplete.")
                            // Only true passes, and each true value triggers a fresh timestamp
                            // check.
                            onboardingCompleted
                        }
                        .flatMap { filterLocationPermissionMissingNotificationTimestamp().toObservable() }
                }
                .startWith(false)
                .onErrorLogAndReturn("Error observing location missing state", false)
        }

        override fun start() {
            super.start()
            connectSpapi()

            // Emits only when at least one connector reports true, so a single connector can raise
            // the notice.
            disposables += service
                .map { it.connectors }
                .flatMapObservable { connectors ->
                    connectors.mapToPair(::observeLocationPermissionMissingState).combineLatest()
                        .filter { it.any { item -> item } }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe {
                    // Saving first restarts the interval from this notice, which throttles the
                    // following ones.
                    setLocationPermissionMissingNotificationTimestamp()
                    // Notify the view on the presenter's handler thread
                    if (Thread.currentThread() == handler.looper.thread) {
                        // ifViewAttached does nothing when no view is attached, so the notice is
                        // lost rather than queued.
                        ifViewAttached { it.onNotifyDisconnection() }
                    } else {
                        handler.post { ifViewAttached { it.onNotifyDisconnection() } }
                    }
                }
        }

        override fun stop() {
            super.stop()
            disconnectSpapi()
            // clear disposes current subscriptions but keeps the container usable for the next
            // start.
            disposables.clear()
        }
    }

    abstract class Error : Notification.Error()
}
