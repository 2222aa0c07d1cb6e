package com.privario.nucleussmart.welcome.screen

import com.privario.account.AccountManager
import com.privario.cds.account.AtlasAccountDao
import com.privario.cds.account.UserAccountInformation
import com.privario.common.util.SLog
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter
import com.privario.nucleussmart.core.util.countStreamingEnabled
import com.privario.nucleussmart.shared.domain.featureavailability.EnableFeatureUseCase
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.util.DispatcherProvider
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object UrlInterceptor {

    sealed class Error : Screen.Error() {
        /**
         * Signals that the access token could not be retrieved.
         */
        object RetrieveTokenFailed : Error()

        /**
         * Signals that logging out has failed.
         */
        object FailedToLogout : Error()
    }

    /**
     * View contract.
     */
    interface View : Screen.View<Error> {

        /**
         * Requests the application to be brought to the foreground.
         */
        fun onForegroundApp()

        /**
         * Asks the user to confirm logging out of the current account.
         *
         * @param email The e-mail of the current user, if known.
         */
        fun confirmLogout(email: String?)

        /**
         * Signals that the activation code was updated.
         */
        fun onActivationCodeUpdated()

        /**
         * Shows the progress of logging out.
         */
        fun onShowLoggingOutProgress()

        /**
         * Requests the remote check demo to be started.
         */
        fun onStartRemoteCheckDemo()

        /**
         * Called once logging out has finished.
         *
         * @param countStreamingEnabled The number of processors with streaming enabled.
         */
        fun onLoggedOut(countStreamingEnabled: Int)
    }

    /**
     * Presenter contract.
     */
    class Presenter @Inject constructor(
        override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
        private val accountManager: AccountManager,
        private val atlasAccountDao: AtlasAccountDao,
        private val dataCleanerAdapter: DataCleanerAdapter,
        private val enableFeatureUseCase: EnableFeatureUseCase,
        private val dispatcherProvider: DispatcherProvider,
    ) : Screen.Presenter<View>(),
        BaseSpapiConnected<BaseSpapiService, BaseSpapiService.Connector<BaseSpapiService>> {

        override fun stop() {
            // clear() disposes in-flight chains so no view callbacks arrive after stop, and leaves
            // the container usable for later calls.
            disposables.clear()
        }

        private val disposables = CompositeDisposable()

        /**
         * Handles the redirection request. When [uuid] is set, the app is brought to the foreground
         * if no access token is stored; otherwise the user is asked to confirm logging out.
         */
        fun handleRedirect(uuid: Boolean) {
            if (uuid) {
                // isEmpty() emits true when no access token is stored, so true means no account is
                // signed in.
                disposables += accountManager.retrieveAccessToken()
                    .isEmpty()
                    .flatMapMaybe<UserAccountInformation> {
                        if (it) {
                            applyView { onForegroundApp() }
                            // An empty Maybe completes without a value, so the outer success
                            // handler never runs; every view call happens inside this chain.
                            Maybe.empty()
                        } else {
                            atlasAccountDao.userAccountInformation
                                // User details are retrieved
                                .doOnSuccess { userAccountInformation ->
                                    applyView { confirmLogout(userAccountInformation.user?.getEmail()) }
                                }
                                // No user account information is available.
                                .doOnComplete {
                                    applyView { confirmLogout(null) }
                                }
                                // User details could not be retrieved; logout is still confirmed
                                // without an e-mail.
                                .doOnError {
                                    SLog.e("User account information retrieval failed", it)
                                    applyView { confirmLogout(null) }
                                }.onErrorComplete()
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        {
                            // Results are handled within the chain above
                        },
                        {
                            SLog.w("Token retrieval failed", it)
                            applyView { showError(Error.RetrieveTokenFailed) }
                        }
                    )
            } else {
                // Without a uuid, no token check is done and the remote check demo starts
                // directly.
                applyView { onStartRemoteCheckDemo() }
            }
        }

        /**
         * Stores the activation [code] and notifies the view.
         */
        fun processActivationCodeUpdated(code: String?) {
            // observeOn puts the success handler on the main thread, where both setActivationCode
            // and the view callbacks run.
            disposables += accountManager.retrieveAccessToken()
                .isEmpty()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The code is stored whether or not a token exists, null included; if
                        // token retrieval fails, it is not stored.
                        accountManager.activationCode = code
                        // No access token is stored
                        if (it) {
                            applyView { onActivationCodeUpdated() }
                        } else {
                            applyView { onForegroundApp() }
                        }
                    },
                    {
                        SLog.w("Token retrieval failed", it)
                        applyView { onForegroundApp() }
                    }
                )
        }

        fun logout() {
            // The streaming count is read before dataCleanerAdapter.logout() runs, then carried
            // through it unchanged, so onLoggedOut receives the count taken before cleanup.
            disposables += service.spapiConnected()
                .flatMap { streamingCountEnabled -> streamingCountEnabled.countStreamingEnabled }
                .flatMap { streamingCountEnabled ->
                    dataCleanerAdapter.logout().andThen(Single.just(streamingCountEnabled))
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Progress is shown as soon as logout() subscribes, before any service or
                    // cleanup work starts.
                    applyView { onShowLoggingOutProgress() }
                }
                .subscribe(
                    { streamingCountEnabled ->
                        applyView { onLoggedOut(streamingCountEnabled) }
                    },
                    {
                        SLog.w("Logging out failed", it)
                        applyView { showError(Error.FailedToLogout) }
                    }
                )
        }

        fun processRemoteCheckDemo() {
            applyView { onStartRemoteCheckDemo() }
        }

        fun processFeatureGate(featureId: String?) {
            // This scope is separate from disposables, so stop() does not cancel it. The
            // foreground request below does not wait for the feature to be enabled.
            CoroutineScope(dispatcherProvider.Main).launch { enableFeatureUseCase(featureId) }
            applyView { onForegroundApp() }
        }
    }
}
