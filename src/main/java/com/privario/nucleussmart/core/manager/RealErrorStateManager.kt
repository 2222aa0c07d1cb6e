/*
 * Turns application error states into recovery actions and user feedback, and tracks which errors
 * still await resolution in a shared set. Bluetooth service state, foreground transitions and the
 * resolution callbacks feed states into errorStateSubject, while start subscribes to
 * errorStateObservable and reacts to each state. Reactions include clearing account data and
 * disconnecting paired devices, scheduling a job, showing throttled toasts, opening the login
 * screen, or reconnecting devices. Resolution callbacks emit a resolved state only when the
 * matching error was recorded in the set. When the Atlas configuration first reports the app as
 * obsolete, every subscription is cleared and the obsolete screen opens at the next foreground
 * state.
 */
package com.privario.nucleussmart.core.manager

import android.content.Context
import android.widget.Toast
import com.privario.atlas.AtlasException
import com.privario.cds.account.AtlasAccountDao
import com.privario.common.util.SLog
import com.privario.nucleussmart.core.getNavigation
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter
import com.privario.nucleussmart.core.model.ErrorState
import com.privario.nucleussmart.core.service.job.AtlasAccessibilityJob
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService.Connector
import com.privario.sabretooth.manager.AtlasConfigurationManager
import com.privario.sabretooth.model.ApplicationState
import com.privario.sabretooth.rx.distinctUntilForegroundChanged
import com.privario.sabretooth.rx.firstOrError
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.util.getApplicationState
import com.privario.spapi.SpapiManager
import com.privario.spapi.SpapiServiceState
import com.privario.wfu.connection.WfuSpapiService
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.toObservable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.HashSet
import java.util.concurrent.TimeUnit

/**
 * Provides an implementation for the [ErrorStateManager] interface
 * that handles and broadcasts error states within the application.
 *
 * @property spapiManager The manager to check SPAPI availability and service management
 * @property applicationStateObservable Provides broadcasts of application lifecycle events
 * @property errorStateObservable Allows subscription to this manager's error state events
 * @property errorStateSubject Subject for emitting error state events
 * @param atlasConfigurationManager Provides the Atlas configuration
 */
internal class RealErrorStateManager(
    private val appContext: Context,
    private val errorStateObservable: Observable<ErrorState>,
    private val errorStateSubject: Subject<ErrorState>,
    private val spapiManager: SpapiManager,
    atlasConfigurationManager: AtlasConfigurationManager,
    nonInjectedServiceConnector: Connector<WfuSpapiService>,
    private val applicationStateObservable: Observable<ApplicationState>,
    private val atlasAccountDao: AtlasAccountDao,
    private val dataCleanerAdapter: DataCleanerAdapter
) : BaseSpapiConnected<WfuSpapiService, Connector<WfuSpapiService>>,
    ErrorStateManager {

    override var serviceConnector: Connector<WfuSpapiService> = nonInjectedServiceConnector

    /**
     * Pending errors that a later event can resolve; only BLUETOOTH_DISABLED, REQUIRES_NETWORK and
     * REQUIRES_ATLAS_LOGIN are ever added, and as a set it holds each at most once.
     */
    private val resolvableErrors = HashSet<ErrorState>()
    private val disposables = CompositeDisposable()
    /**
     * Toast texts pass through this subject so that start can throttle them before display.
     */
    private val toastSubject = PublishSubject.create<String>()

    init {
        // Subscriptions are made first so the obsolete branch below has something to clear.
        start()

        // Once the Atlas configuration marks the app as obsolete, stop handling errors
        // and show the obsolete app screen when the app is in the foreground
        atlasConfigurationManager.atlasConfigObservable
            .firstOrError { it.isObsolete() }
            .doOnSuccess {
                // Clearing disposes every subscription made in start, so from here no error state,
                // Bluetooth change or toast is handled any more.
                stop()
            }.ignoreElement()
            .andThen(
                applicationStateObservable.firstOrError { it.isForeground }
            )
            .doOnSuccess {
                showObsoleteAppScreen()
            }
            .subscribe()
    }

    /**
     * Registers with the [SpapiManager], the [applicationStateObservable], the [errorStateObservable]
     * and the toast messages.
     */
    private fun start() {
        // Handle Bluetooth available/unavailable to populate errorStateSubject.
        disposables += spapiManager.serviceStateObservable
            .subscribe {
                // AVAILABLE emits BLUETOOTH_ENABLED only if a disabled error was recorded.
                // UNAVAILABLE is suppressed once BLUETOOTH_DISABLED is in the set, and that entry
                // is added only when the error pipeline below handles the state, so repeated
                // UNAVAILABLE events emit once.
                when (it) {
                    SpapiServiceState.AVAILABLE -> {
                        if (resolvableErrors.remove(ErrorState.BLUETOOTH_DISABLED)) {
                            errorStateSubject.onNext(ErrorState.BLUETOOTH_ENABLED)
                        }
                    }
                    SpapiServiceState.UNAVAILABLE -> {
                        if (!resolvableErrors.contains(ErrorState.BLUETOOTH_DISABLED)) {
                            errorStateSubject.onNext(ErrorState.BLUETOOTH_DISABLED)
                        }
                    }
                    else -> {}
                }
            }

        // Each transition into the foreground while a login is still pending reopens the login
        // screen.
        disposables += applicationStateObservable.subscribeOn(Schedulers.computation())
            .distinctUntilForegroundChanged()
            .filter { it.isForeground && resolvableErrors.contains(ErrorState.REQUIRES_ATLAS_LOGIN) }
            .observeOn(Schedulers.computation())
            .subscribe {
                showLoginScreen()
            }

        // Each state maps to a Completable, and the per-state onErrorComplete keeps one failing
        // handler from terminating this whole subscription.
        disposables += errorStateObservable.observeOn(Schedulers.computation())
            .flatMapCompletable {
                SLog.e("ErrorStateManager->errorState=%s", it)
                when (it) {
                    ErrorState.REQUIRES_ATLAS_LOGIN -> {
                        // The also block runs while the chain is built, not on subscription, so
                        // the flag reset and set entry happen as soon as the state arrives.
                        // Account info is cleared first, then every paired connector is
                        // disconnected, with the work on io and completion on the main thread.
                        service.spapiConnected()
                            .flatMapCompletable { service ->
                                service.pairedConnectors
                                    .toObservable()
                                    .flatMapCompletable { connector -> connector.disconnect() }
                            }
                            .also { // reset the hasDomainBeenRefreshed flag
                                atlasAccountDao.hasDomainBeenRefreshed = false
                                resolvableErrors.add(ErrorState.REQUIRES_ATLAS_LOGIN)
                            }
                            .let { disconnectSpapiDevices ->
                                dataCleanerAdapter.clearAtlasAccountInfo()
                                    .andThen(disconnectSpapiDevices)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                            }
                            .doOnComplete {
                                // The login screen is shown only in the foreground; otherwise the
                                // foreground subscription above shows it later because the set
                                // entry stays.
                                if (appContext.getApplicationState().isForeground) {
                                    showLoginScreen()
                                }
                                dataCleanerAdapter.clearAnalytics(true)
                            }
                    }
                    ErrorState.REQUIRES_NETWORK -> {
                        resolvableErrors.add(ErrorState.REQUIRES_NETWORK)
                        // The job is scheduled and a toast queued; the entry stays until
                        // onNetworkReconnected removes it.
                        AtlasAccessibilityJob.schedule(appContext)
                        toastSubject.onNext(appContext.getString(R.string.error_state_message_requires_network))

                        Completable.complete()
                    }
                    ErrorState.KEY_EXCHANGE -> {
                        toastSubject.onNext(appContext.getString(R.string.error_state_message_key_exchange))

                        Completable.complete()
                    }
                    ErrorState.COULD_NOT_ESTABLISH_BOND -> {
                        toastSubject.onNext(appContext.getString(R.string.pairing_detecting_switch_on_off))

                        Completable.complete()
                    }
                    // A Bluetooth request is recorded as BLUETOOTH_DISABLED so a later AVAILABLE
                    // state still emits BLUETOOTH_ENABLED.
                    ErrorState.BLUETOOTH_DISABLED, ErrorState.BLUETOOTH_REQUESTED -> {
                        resolvableErrors.add(ErrorState.BLUETOOTH_DISABLED)
                        Completable.complete()
                    }
                    ErrorState.REQUIRES_ATLAS_LOGIN_RESOLVED, ErrorState.NETWORK_ERROR_RESOLVED -> {
                        // After a login or network error is resolved, devices are reconnected once
                        // the service is connected.
                        service.spapiConnected()
                            .doOnSuccess { service ->
                                service.reconnectSpapiDevices()
                            }
                            .ignoreElement()
                    }
                    else -> Completable.complete()
                }.doOnError { e -> SLog.e("ErrorStateManager->error=%s", e) }
                    .onErrorComplete()
            }
            .subscribe()

        // throttleLast shows only the latest text in each window, so three messages arriving
        // within 9 seconds yield one toast with the last text; toasts produced in the background
        // are dropped.
        disposables += toastSubject
            .throttleLast(TOAST_VISIBILITY_MAX_DURATION, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (appContext.getApplicationState().isForeground) {
                    Toast.makeText(appContext, it, Toast.LENGTH_LONG).show()
                }
            }
    }

    private fun showLoginScreen() {
        // with brings the navigation object into scope so its member extension can be called on
        // appContext.
        with(appContext.getNavigation()) { appContext.onErrorStateManagerAtlasLogin() }
    }

    private fun showObsoleteAppScreen() {
        with(appContext.getNavigation()) { appContext.onErrorStateManagerObsoleteApp() }
    }

    private fun stop() {
        disposables.clear()
    }

    override fun consumeError(throwable: Throwable?): Boolean {
        // Returns true and requests a login for an AtlasException with code 401 or 403, or an HTTP
        // exception flagged as an access-token refresh issue. For example, a 403 returns true,
        // while a 500 without that flag, or a null throwable, returns false.
        return if (throwable is AtlasException &&
            (throwable.atlasError?.atlasCode == 401 ||
                    throwable.atlasError?.atlasCode == 403 ||
                    (throwable as? AtlasException.AtlasHttpException)?.isAccessTokenRefreshIssue() == true)) {
            onAtlasLoginRequired()
            true
        } else {
            false
        }
    }

    override fun onAtlasLoginRequired() {
        errorStateSubject.onNext(ErrorState.REQUIRES_ATLAS_LOGIN)
    }

    override fun onNetworkReconnected() {
        // Removing first means only the first reconnect after a recorded network error emits
        // NETWORK_ERROR_RESOLVED; later calls do nothing.
        if (resolvableErrors.remove(ErrorState.REQUIRES_NETWORK)) {
            errorStateSubject.onNext(ErrorState.NETWORK_ERROR_RESOLVED)
        }
    }

    override fun onSuccessfulAtlasLogin() {
        // Same pattern: a successful login emits the resolved state only when a login was pending,
        // which also stops the foreground login prompt.
        if (resolvableErrors.remove(ErrorState.REQUIRES_ATLAS_LOGIN)) {
            errorStateSubject.onNext(ErrorState.REQUIRES_ATLAS_LOGIN_RESOLVED)
        }
    }

    private companion object {
        /**
         * The minimum period of time between 2 subsequent toasts
         */
        private const val TOAST_VISIBILITY_MAX_DURATION = 9L
    }
}
