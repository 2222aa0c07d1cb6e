/*
 * Shows and edits two stored notification preferences, and reports whether any implant coil is an
 * N22 coil, meaning one that is not coil-off compatible. When the Presenter starts, it reads both
 * stored flags once and pushes them to the View. It then follows the service's connectors and, for
 * one implant or two, keeps the View told whether an N22 coil is present. Every subscription goes
 * into one CompositeDisposable, which stop clears. The two update methods write a flag, log it to
 * analytics, and for the main flag show or hide the coil-off setting.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.nucleussmart.settings.analytics.SettingsAnalyticsLogger
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.BasicSpapiConnectedPresenter
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.util.isImplantCoilOffCompatible
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

object SettingsNotifications {
    sealed class Error : Screen.Error()

    interface View : Screen.View<Error> {
        fun onNotificationsEnabled(enabled: Boolean)
        fun onCoilOffNotificationsEnabled(enabled: Boolean)
        /**
         * Toggle to show whether the coil off notifications should be modifiable.
         * This is derived from whether the user has notifications turned on
         */
        fun onShowCoilOffNotificationsSetting(show: Boolean)
        fun onEnableNotificationsSetting(enabled: Boolean)
        fun onEnableCoilOffNotificationsSetting(enabled: Boolean)

        /**
         * Reports whether an N22 implant coil is available.
         * [locus] is only given when just one side of a bilateral pair reports it.
         */
        fun onN22CoilAvailable(available: Boolean, locus: Locus? = null)
    }

    class Presenter @Inject constructor(
        override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
        private val settingsDao: SettingsDao,
        private val analyticsLogger: SettingsAnalyticsLogger
    ) :
        BasicSpapiConnectedPresenter<View>() {
        /**
         * Holds every subscription this presenter makes, so that stop can end them together.
         */
        private val disposables = CompositeDisposable()

        init {
            // Logs the screen view once per presenter instance, not on each start.
            analyticsLogger.logNotificationsScreen()
        }

        private fun loadLocalData() {
            // If a read fails, it falls back to notifications on and coil-off notifications off,
            // so the View is still filled in.
            disposables += Single.zip(
                settingsDao.notificationsEnabled.onErrorReturnItem(true),
                settingsDao.coilOffNotificationsEnabled.onErrorReturnItem(false)
            ) { notificationsEnabled, coilOffNotificationsEnabled ->
                NotificationState(
                    notificationsEnabled = notificationsEnabled,
                    coilOffNotificationsEnabled = coilOffNotificationsEnabled
                )
            }.subscribeOn(Schedulers.io())
                .subscribe { state ->
                    applyView {
                        // Enables both controls before setting their values.
                        onEnableNotificationsSetting(true)
                        onEnableCoilOffNotificationsSetting(true)
                        onNotificationsEnabled(state.notificationsEnabled)
                        // The coil-off setting is shown only when notifications are on.
                        onShowCoilOffNotificationsSetting(state.notificationsEnabled)
                        onCoilOffNotificationsEnabled(state.coilOffNotificationsEnabled)
                    }
                }
        }

        private data class NotificationState(
            val notificationsEnabled: Boolean,
            val coilOffNotificationsEnabled: Boolean
        )

        private fun observeCoilOffsAvailability() {
            disposables += service
                .map { it.connectors }
                .subscribe { connectors ->
                    if (connectors.pairedLaterality.value is Laterality.Bilateral) {
                        // Two implants are handled as a pair, so a single result can name the
                        // side.
                        processBilateral(connectors.left, connectors.right)
                    } else {
                        // With one implant, only the first paired connector is watched.
                        processUnilateral(connectors.first { it.isPaired })
                    }
                }
        }

        /**
         * Create [Observable] which handles the details of checking the coil type
         *
         * Once the [SpapiConnector] is synced, emits whether its coil type is not coil-off
         * compatible (an N22 coil). Emits false while the connector is not synced.
         */
        private fun observeN22Coil(connector: SpapiConnector): Observable<Boolean> = connector
            .syncState
            .map { connector.isSynced }
            .switchMap { isSynced ->
                if (isSynced) {
                    // switchMap drops the coil type stream whenever the sync state emits again, so
                    // a stale coil type is not reported after a resync.
                    connector
                        .coilType
                        .map { !it.isImplantCoilOffCompatible }
                } else {
                    // Unsynced counts as no N22 coil. The distinctUntilChanged below it passes on
                    // only real changes.
                    Observable.just(false)
                }
            }
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())

        private fun processBilateral(
            leftConnector: SpapiConnector,
            rightConnector: SpapiConnector
        ) {
            // combineLatest emits only after both sides have emitted at least once, then again on
            // each change from either side.
            disposables += Observable.combineLatest(
                observeN22Coil(leftConnector),
                observeN22Coil(rightConnector),
                ::BiPair
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { pair ->
                    when {
                        // With both sides true, no locus is passed. With one side true, for
                        // example left true and right false, the result is true plus
                        // pair.getLocus(false). With neither side true, the result is false.
                        pair.all { it } -> applyView { onN22CoilAvailable(true) }
                        pair.any { it } -> applyView { onN22CoilAvailable(true, pair.getLocus(false)) }
                        else -> applyView { onN22CoilAvailable(false) }
                    }
                }
        }

        private fun processUnilateral(connector: SpapiConnector) {
            disposables += observeN22Coil(connector)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { isN22 ->
                    applyView { onN22CoilAvailable(isN22) }
                }
        }

        /**
         * Loads stored flags and starts coil tracking on each start, after the base class has
         * started.
         */
        override fun start() {
            super.start()
            loadLocalData()
            observeCoilOffsAvailability()
        }

        override fun stop() {
            // clear, unlike dispose, leaves the composite usable, so a later start can add new
            // subscriptions.
            disposables.clear()
            super.stop()
        }

        fun updateCoilNotificationsEnabled(enabled: Boolean) {
            // The coil-off write runs in the background with no result handling. The View is not
            // updated here, because the toggle already shows the new value.
            disposables += settingsDao.setCoilOffNotificationsEnabled(enabled)
                .subscribeOn(Schedulers.io())
                .subscribe()

            // Logged at once, before the write has finished.
            analyticsLogger.logChangeCoilOffNotificationSetting(enabled)
        }

        fun updateNotificationsEnabled(enabled: Boolean) {
            disposables += settingsDao.setNotificationsEnabled(enabled)
                .subscribeOn(Schedulers.io())
                .subscribe {
                    // Runs only after the write succeeds. It shows or hides the coil-off setting
                    // to match the new main flag.
                    applyView {
                        onShowCoilOffNotificationsSetting(enabled)
                    }
                }
            analyticsLogger.logChangeNotificationSetting(enabled)
        }
    }
}
