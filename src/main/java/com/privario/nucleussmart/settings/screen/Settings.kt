/*
 * Runs the settings screen in an MVP split: a view interface of navigation and state callbacks, a
 * sealed set of errors, and a presenter that drives the view. setMode tells the presenter whether
 * it runs connected, and start then connects to the service and subscribes to data sync
 * visibility, bilateral support, firmware and consent notification counts. User account
 * information is subscribed in either mode. stop clears every subscription and disconnects again.
 * Account details fetch a redirect URL only while online, and logout runs a coroutine whose states
 * go to a collector.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.atlas.Atlas
import com.privario.atlas.AtlasException
import com.privario.cds.account.AtlasAccountDao
import com.privario.common.util.SLog
import com.privario.nucleussmart.core.data.PrivacySettingsDao
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.nucleussmart.core.manager.ErrorStateManager
import com.privario.nucleussmart.core.util.AppMode
import com.privario.nucleussmart.core.util.badgeNotificationCount
import com.privario.nucleussmart.core.util.notificationCountObservable
import com.privario.nucleussmart.settings.analytics.SettingsAnalyticsLogger
import com.privario.nucleussmart.shared.domain.NetworkConnectivity
import com.privario.nucleussmart.shared.domain.logout.usecases.LogOutUseCase
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService.Connector
import com.privario.sabretooth.data.FeatureAvailabilityStateDao
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.rx.observeOnMain
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.util.person.LoggedInUserManager
import com.privario.sabretooth.util.isRemoteCheckAvailable
import com.privario.wfu.connection.WfuSpapiService
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Contract for the `Settings` screen.
 * <br />
 * This contract encapsulates the `Settings` presentation layer in an MVP structure. Each
 * contract contains a [View] and a [Presenter]. In addition, any [Error]s that can occur
 * for the `Settings` UI are also encapsulated in the contract.
 *
 */
object Settings {

    interface View : Screen.View<Error> {

        fun onShowAbout()

        fun onShowAccountDeletion()

        fun onOpenAccountDetails(url: String)

        fun onShowBilateralControl()

        fun onContactUs()

        fun onShowDeviceSettings()

        fun onShowDataSync()

        fun onAudioStreamingSettings()

        fun onShowFirmwareUpdate()

        fun onShowNotifications()

        fun onShowLoggingOutProgress()

        fun onLoggedOut(countStreamingEnabled: Int)

        fun onDataSyncShown(isDataSyncShown: Boolean)

        fun onDataSyncNotificationsCountChanged(count: Int)

        fun onFirmwareNotificationsCountChanged(count: Int)

        fun onConnecting(isConnecting: Boolean)

        fun onUserCarer(isCarer: Boolean)

        fun onFirmwareUpdateShown(isFirmwareUpdateShown: Boolean)

        fun onContactUsShown(isContactUsShown: Boolean)

        fun onBilateralControlSupported(supported: Boolean)

        fun onRequestBluetooth()
    }

    /**
     * Each error reaches the view through showError: a logout failure while still connected, no
     * network when account details are requested, or a failed URL fetch that is not an access
     * token refresh issue.
     */
    sealed class Error : Screen.Error() {
        object LogoutFailed : Error()
        object NoNetworkConnection : Error()
        object FailedToConnectToAtlas : Error()
    }

    class Presenter @Inject constructor(
        override val serviceConnector: Connector<WfuSpapiService>,
        private val atlas: Atlas,
        private val atlasAccountDao: AtlasAccountDao,
        private val networkConnectivity: NetworkConnectivity,
        private val settingsDao: SettingsDao,
        private val errorStateManager: ErrorStateManager,
        internal val appMode: AppMode,
        private val analyticsLogger: SettingsAnalyticsLogger,
        private val privacySettingsDao: PrivacySettingsDao,
        private val loggedInUser: LoggedInUserManager,
        private val featureAvailabilityStateDao: FeatureAvailabilityStateDao,
        internal val applicationConfiguration: ApplicationConfiguration,
        private val logOutUseCase: LogOutUseCase
    ) : Screen.Presenter<View>(),
        BaseSpapiConnected<WfuSpapiService, Connector<WfuSpapiService>> {

        /**
         * Runs once per constructed presenter, not on every start, so repeated start and stop
         * cycles log the screen only once.
         */
        init {
            analyticsLogger.logSettingsScreen()
        }

        // a mode to snapshot what mode is expected to be in when UI obtains focus
        // this mode the presenter uses to determine Spapi calls are relevant
        private var modeConnected = false

        // A disposable to clean up when the presenter is stopped.
        private val disposables = CompositeDisposable()

        /**
         * setMode must be called before start and left unchanged until stop, because stop reads
         * the same flag to decide whether to disconnect what start connected.
         */
        override fun start() {
            // In connected mode the presenter connects to the service here; stop() disconnects it again.
            if (modeConnected) {
                connectSpapi()
                applyView {
                    // Demo mode hides the firmware update entry, and the contact entry follows the
                    // same configuration flag that contactUs checks.
                    onFirmwareUpdateShown(!appMode.isDemoMode)
                    onContactUsShown(applicationConfiguration.isContactUsAvailable)
                }

                // Only show the data sync menu item if enabled in settings.
                if (!appMode.isDemoMode) {
                    // dataSyncShown is observed as a stream, so every value emitted later toggles
                    // the menu item again; in demo mode the view never receives onDataSyncShown.
                    disposables += settingsDao.dataSyncShown
                        .observeOnMain()
                        .doOnNext { isDataSyncShown -> applyView { onDataSyncShown(isDataSyncShown) } }
                        .subscribe()
                }

                // Update whether bilateral control is supported.
                disposables += serviceConnector.service
                    .map { it.isBilateral }
                    .observeOnMain()
                    .subscribe(
                        { bilateralControlSupported ->
                            applyView {
                                // The service is mapped to its isBilateral value, so the view
                                // learns support only once the connector yields a service.
                                onBilateralControlSupported(bilateralControlSupported)
                            }
                        },
                        {
                            SLog.e("An error occurred while checking bilateral control support.", it)
                        }
                    )


                // Observe the firmware notification count and update the view as it changes.
                disposables += service
                    .notificationCountObservable
                    .observeOnMain()
                    .subscribe(
                        { notificationCount ->
                            applyView {
                                // Each count emitted by the service's notification stream replaces
                                // the firmware badge number on the view.
                                onFirmwareNotificationsCountChanged(notificationCount)
                            }
                        },
                        {
                            SLog.e("An error occurred while processing notification count",
                                it)
                        }
                    )

                // The consent badge count depends on the privacy settings, on whether a remote
                // check is available for this configuration, and on the logged-in user; the work
                // runs on the IO scheduler and the view is updated on the main thread.
                disposables += privacySettingsDao.badgeNotificationCount(
                    featureAvailabilityStateDao.isRemoteCheckAvailable(applicationConfiguration),
                    loggedInUser
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { applyView { onDataSyncNotificationsCountChanged(it) } },
                        { SLog.e("An error occurred while processing consent notifications.", it) }
                    )
            }

            // Update the user's current information.
            disposables += atlasAccountDao.userAccountInformation
                .subscribeOn(Schedulers.io())
                .observeOnMain()
                .subscribe(
                    { applyView { onUserCarer(it.isCarer()) } },
                    { SLog.e("An error occurred while processing user information", it) }
                )
        }

        override fun stop() {
            // clear rather than dispose keeps the CompositeDisposable usable, so the next start
            // can add new subscriptions; after dispose, anything added later would be disposed at
            // once.
            disposables.clear()
            if (modeConnected) {
                disconnectSpapi()
            }
            // A running logout job is cancelled here unless logoutStarted is true, in which case
            // the coroutine outlives the screen.
            if (!logoutStarted) {
                logOutJob?.cancel()
            }
        }

        /**
         * Read by stop to decide whether the logout job may be cancelled; logout resets it to
         * false each time it begins.
         */
        internal var logoutStarted = false

        @Suppress("MagicNumber")
        fun accountDetails(fromNotification: Boolean) {
            // The connecting indicator is switched off in doFinally, which runs when the chain
            // completes, fails or is disposed, including by stop clearing the disposables.
            applyView { onConnecting(true) }

            // Load landing page for account details
            disposables += networkConnectivity.connectivityState
                .flatMapMaybe { connectionState ->
                    if (connectionState.isConnected) {
                        // connectivityState is a stream, so every connected state triggers a new
                        // URL request, and each URL that arrives opens account details and logs
                        // the analytics event; the language tag comes from the device locale, for
                        // example "en-US".
                        atlas.redirectEndpoint.getRedirectUrl("a71a51d5-0003-8102-8002-00000000000b",
                            Locale.getDefault().toLanguageTag()).toMaybe()
                    } else {
                        // An empty Maybe emits nothing for this state while the outer stream
                        // continues, so a later connected state can still load the page.
                        applyView { showError(Error.NoNetworkConnection) }
                        Maybe.empty()
                    }
                }
                .doFinally { applyView { onConnecting(false) } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ url ->
                    applyView { onOpenAccountDetails(url) }
                    analyticsLogger.logAccountDetailsScreen()
                }, {
                    SLog.e("Unable to fetch account settings URL.", it)
                    // Only an AtlasHttpException can mark a token refresh issue; any exception
                    // thrown while checking it is logged and counted as false, which falls through
                    // to the generic Atlas error.
                    val hasCheckTokenIssue = try {
                        (it as? AtlasException.AtlasHttpException)?.isAccessTokenRefreshIssue() == true
                    } catch (e: Exception) {
                        SLog.e("Unable to determine access token refresh issue.", e)
                        false
                    }

                    if (hasCheckTokenIssue) {
                        // A token refresh issue is handed to the error state manager to require a
                        // new Atlas login instead of showing an error on this screen.
                        errorStateManager.onAtlasLoginRequired()
                    } else {
                        applyView { showError(Error.FailedToConnectToAtlas) }
                    }
                })
        }

        /**
         * Holds the coroutine started by the latest logout call, so logout and stop can cancel it.
         */
        internal var logOutJob: Job? = null

        fun logout() {
            // Cancelling the previous job first keeps at most one logout running, so a repeated
            // tap restarts it instead of running it twice.
            logoutStarted = false
            logOutJob?.cancel()
            // The scope carries only an exception handler and no dispatcher, so launch runs on the
            // default dispatcher; the handler gets uncaught failures from the use case but not
            // cancellation.
            logOutJob = CoroutineScope(
                CoroutineExceptionHandler { _, throwable ->
                    SLog.e("Something went wrong during logout: $throwable", throwable)

                    // Stop can be called during logout use case.
                    // Fail only when UI is still active.
                    if (modeConnected) {
                        // If stop has run and setMode switched the presenter out of connected
                        // mode, the failure is only logged and the view is not touched.
                        applyView {
                            showError(Error.LogoutFailed)
                        }
                    }
                }
            ).launch {
                // Each state reaches the view: progress, the Bluetooth request, then the sign-in
                // screen once logged out.
                logOutUseCase.logOut().collect(LogoutStateCollector(this@Presenter))
            }
        }

        /**
         * Only stores the flag; it takes effect at the next start or stop.
         */
        fun setMode(connected: Boolean) {
            modeConnected = connected
        }

        fun dataSync() {
            applyView { onShowDataSync() }
        }

        fun about() {
            applyView { onShowAbout() }
        }

        fun bilateralControl() {
            applyView { onShowBilateralControl() }
        }

        fun contactUs() {
            // Guarded by the same configuration flag that decides whether start shows the entry,
            // so a stray call does nothing when contact is unavailable.
            if (applicationConfiguration.isContactUsAvailable) {
                applyView { onContactUs() }
            }
        }

        fun processorSettings() {
            applyView { onShowDeviceSettings() }
        }

        fun processorAudioStreaming() {
            applyView { onAudioStreamingSettings() }
        }

        fun firmwareUpdate() {
            applyView { onShowFirmwareUpdate() }
        }

        fun notifications() {
            applyView { onShowNotifications() }
        }

        /**
         * Records the analytics event only; no view callback or logout work happens here.
         */
        fun logLogOutScreen() {
            analyticsLogger.logLogOutScreen()
        }

        fun openDeleteAccount() {
            // Opens account deletion directly, with no network check, unlike accountDetails.
            applyView { onShowAccountDeletion() }
        }
    }
}
