/*
 * Defines the startup screen's view contract and the presenter that decides where the app goes
 * after the splash screen. On start, the presenter shows the build year, logs the bimodal apps and
 * asks the view for the location services status. That status comes back through
 * processPlayServicesStatus. Only AVAILABLE leads on: legacy features are migrated, then the first
 * app update status chooses between the obsolete-app screen and onboarding. Every view call runs
 * directly on the handler's thread or is posted to it, and stop cancels any pending navigation
 * work.
 */
package com.privario.nucleussmart.welcome.screen

import com.privario.cds.account.AtlasAccountDao
import com.privario.common.util.SLog
import com.privario.nucleussmart.shared.domain.featureavailability.MigrateLegacyFeaturesUseCase
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.manager.AtlasConfigurationManager
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.service.base.location.LocationServicesConnected
import com.privario.sabretooth.service.base.location.LocationServicesStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxCompletable

/**
 * MVP definition for App Startup.
 *
 */
object Splash {

    interface View : Screen.View<Error>, LocationServicesConnected {

        /**
         * Notify the View that the current app year should be shown
         *
         * @param year current app year
         */
        fun onUpdateAppYear(year: Int)

        /**
         * Notify the View that it should request the status of Play Services
         *
         */
        fun onRequestPlayServicesStatus()

        /**
         * Log the installation of Bimodal Apps
         *
         * @param packageNames package names of apps to log
         */
        fun logBimodalAppsInstallationStatus(packageNames: Array<String>)

        /**
         * Notify the View that onboarding should start
         */
        fun onStartOnboarding()

        /**
         * Notify the View that the user should be prompted to update the app
         */
        fun onShowObsoleteApp()

        /**
         * Notify the View that the location services the app needs are not available
         */
        fun onShowPlayServicesUnavailable()
    }

    /**
     * atlasAccountDao is used only in init and is not kept as a field.
     */
    class Presenter @Inject constructor(
        override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
        private val atlasConfigurationManager: AtlasConfigurationManager,
        internal val appConfiguration: ApplicationConfiguration,
        atlasAccountDao: AtlasAccountDao,
        private val migrateLegacyFeaturesUseCase: MigrateLegacyFeaturesUseCase,
    ) : Screen.Presenter<View>(),
        BaseSpapiConnected<BaseSpapiService, BaseSpapiService.Connector<BaseSpapiService>> {

        /**
         * Prefix for this presenter's debug and issue log messages.
         */
        private val loggingTag = "SPLASH"

        /**
         * Holds the subscription made in resolveNextScreen so stop can cancel it.
         */
        private val disposables = CompositeDisposable()

        init {
            // Reset on every construction of the presenter, before any lifecycle call.
            atlasAccountDao.hasDomainBeenRefreshed = false
        }

        /**
         * Any status other than AVAILABLE only shows the unavailable message, and no navigation
         * work is started.
         */
        fun processPlayServicesStatus(status: LocationServicesStatus) {

            when (status) {
                LocationServicesStatus.AVAILABLE -> resolveNextScreen()
                else -> if (Thread.currentThread() == handler.looper.thread) {
                    ifViewAttached { view -> view.onShowPlayServicesUnavailable() }
                } else {
                    handler.post { ifViewAttached { view -> view.onShowPlayServicesUnavailable() } }
                }
            }
        }

        private fun resolveNextScreen() {

            // The migration completes before the update status stream is subscribed, so a
            // migration failure goes straight to the error callback. firstOrError takes only the
            // first emitted status and errors if the stream completes without one. The work runs
            // on the IO scheduler and the result is handled on the main thread.
            disposables += rxCompletable { migrateLegacyFeaturesUseCase() }
                .andThen(atlasConfigurationManager.appUpdateStatusObservable)
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only HardObsolescenceRequired blocks the user. Any other status falls
                    // through to onboarding.
                    when (it) {
                        is AtlasConfigurationManager.AppUpdateStatus.HardObsolescenceRequired -> {
                            SLog.d("%s: showing the hard obsolete screen ...", loggingTag)
                            // The result already arrives on the main thread, but the check still
                            // posts to the handler whenever its looper runs on a different thread.
                            if (Thread.currentThread() == handler.looper.thread) {
                                ifViewAttached { view -> view.onShowObsoleteApp() }
                            } else {
                                handler.post { ifViewAttached { view -> view.onShowObsoleteApp() } }
                            }
                        }
                        else -> {
                            SLog.d("%s: about to start onboarding, as hard obsolescence screen was not required", loggingTag)
                            if (Thread.currentThread() == handler.looper.thread) {
                                ifViewAttached { view -> view.onStartOnboarding() }
                            } else {
                                handler.post { ifViewAttached { view -> view.onStartOnboarding() } }
                            }
                        }
                    }
                }, {
                    // An error is only logged. No view method is called, so the splash screen
                    // stays as it is.
                    SLog.issue(loggingTag, "Error resolving next screen", "Exception thrown while trying to navigate from splash screen.", it)
                })
        }

        /**
         * The three view calls are dispatched in this order. When they are posted, the handler's
         * queue keeps that order, so the status request comes after the year update and the
         * logging.
         */
        override fun start() {
            // View actions run directly on the handler's thread, otherwise they are posted to it
            if (Thread.currentThread() == handler.looper.thread) {
                ifViewAttached { view -> view.onUpdateAppYear(appConfiguration.buildYear) }
            } else {
                handler.post { ifViewAttached { view -> view.onUpdateAppYear(appConfiguration.buildYear) } }
            }
            if (Thread.currentThread() == handler.looper.thread) {
                ifViewAttached { view -> view.logBimodalAppsInstallationStatus(appConfiguration.bimodalApps) }
            } else {
                handler.post { ifViewAttached { view -> view.logBimodalAppsInstallationStatus(appConfiguration.bimodalApps) } }
            }
            if (Thread.currentThread() == handler.looper.thread) {
                ifViewAttached { view -> view.onRequestPlayServicesStatus() }
            } else {
                handler.post { ifViewAttached { view -> view.onRequestPlayServicesStatus() } }
            }
        }

        override fun stop() {
            // clear disposes the pending subscription but leaves the container usable, so a later
            // resolveNextScreen can add to it again.
            disposables.clear()
        }
    }

    sealed class Error : Screen.Error() {

    }
}
