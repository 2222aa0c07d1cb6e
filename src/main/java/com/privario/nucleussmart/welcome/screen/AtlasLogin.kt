/*
 * Drives a login screen that shows an activation-code login page, keeps it fresh and moves the
 * user on to onboarding once an account token exists. attachView starts one cached run that clears
 * stored account info, and every main flow built by start waits for that run to finish. start then
 * follows connectivity and token presence. With no token it emits LOGIN on a timer that reloads
 * the page. With a token it loads the user's data and resolves the next onboarding screen. Each
 * screen becomes a deferred action that runs on the main thread, while page load state and the
 * current screen together decide the progress indicator. attachView must run before start, because
 * start reads the lateinit clearAtlasCompletable.
 */
package com.privario.nucleussmart.welcome.screen

import android.content.Context
import android.os.SystemClock
import com.privario.account.AccountActionRequired
import com.privario.account.AccountManager
import com.privario.account.AccountState
import com.privario.account.PrivarioUriType
import com.privario.atlas.Atlas
import com.privario.atlas.model.AccessToken
import com.privario.atlas.widget.AtlasLoginView
import com.privario.cds.account.AtlasAccountDao
import com.privario.cds.account.FetchAndSaveUserInformationIntoCacheUseCase
import com.privario.common.util.SLog
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter
import com.privario.nucleussmart.onboarding.manager.OnboardingScreen
import com.privario.nucleussmart.onboarding.manager.OnboardingScreenResolver
import com.privario.nucleussmart.shared.domain.ConnectionState
import com.privario.nucleussmart.shared.domain.NetworkConnectivity
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilitySynchroniserPort
import com.privario.nucleussmart.sharedresources.util.DocumentViewType
import com.privario.nucleussmart.sharedresources.util.LocalizedConfig
import com.privario.nucleussmart.welcome.analytics.WelcomeAnalyticsLogger
import com.privario.sabretooth.manager.AtlasConfigurationManager
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.rx.observeOnMain
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.util.getLocale
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxCompletable

/**
 * Holds the screen's error types, its view contract and its presenter.
 */
object AtlasLogin {

    /**
     * Screen-level error types, typed into Screen.View<Error> so the view can receive them.
     */
    sealed class Error : Screen.Error() {
        class FailedToLoadPrivarioData : Error()
        class PageNotAvailable : Error()
    }

    /**
     * Callbacks the presenter makes through ifViewAttached, most of them wrapped in runOnMain.
     */
    interface View : Screen.View<Error> {

        fun onContinueOnboarding()

        /**
         * type defaults to null, but openUrl in this presenter always passes a type.
         */
        fun onOpenUrl(url: String, useBrowser: Boolean, type: DocumentViewType? = null)

        /**
         * code is the first value the presenter reads from accountManager.activationCodeObservable
         * when it builds a LOGIN action.
         */
        fun onLoadLogin(activationCode: String)

        /**
         * Sent by termsOfService with a terms URL picked for the device locale, its mime type and
         * the openLinksExternally flag.
         */
        fun onStartTermsOfUse(url: String, mimeType: String, useBrowser: Boolean)

        /**
         * Fed from progressStateSubject after the minimum-visible smoothing in start. The logout
         * action and the teardown of that subscription also send false.
         */
        fun onShowLoginProgress(visible: Boolean)

        fun onShowBluetoothSettings()

        /**
         * processDisableStreamingRequired sends Unilateral for a count of 1 and Bilateral(false)
         * for 2 or more.
         */
        fun onShowDisableStreaming(laterality: Laterality)

        /**
         * Requested once on attach and again on every LoggedIn or LoggedOut account state.
         */
        fun onCheckDisableStreamingRequired()

        fun onShowSoftObsoleteApp()
    }

    class Presenter @Inject constructor(
        internal val appConfiguration: ApplicationConfiguration,
        private val atlas: Atlas,
        private val accountManager: AccountManager,
        private val atlasAccountDao: AtlasAccountDao,
        internal val context: Context,
        private val dataCleanerAdapter: DataCleanerAdapter,
        private val onboardingScreenResolver: OnboardingScreenResolver,
        private val analyticsLogger: WelcomeAnalyticsLogger,
        private val networkConnectivity: NetworkConnectivity,
        private val atlasConfigurationManager: AtlasConfigurationManager,
        private val settingsDao: SettingsDao,
        internal val localizedConfig: LocalizedConfig,
        private val fetchAndSaveUserInformationInCache: FetchAndSaveUserInformationIntoCacheUseCase,
        internal val featureAvailabilitySynchroniserPort: FeatureAvailabilitySynchroniserPort
    ) : Screen.Presenter<View>() {

        internal companion object {
            /**
             * Shortest time the progress indicator stays up once shown. Shown at t=1000 and hidden
             * at t=1100 gives remaining 200, so the hide arrives at t=1300.
             */
            private const val HIDE_PROGRESS_DELAY_MILLIS = 300L

            /**
             * Compared with <= against a counter that starts at 0, so reloads happen at counts 0,
             * 1, 2 and 3. That is up to four automatic restarts before a network drop resets the
             * count.
             */
            private const val ATTEMPTS_TO_RELOAD = 3

            /**
             * 600000 ms. It is the period of the login page reload and also the budget that a
             * stale timestamp is subtracted from.
             */
            internal val PAGE_REFRESH_INTERVAL = TimeUnit.MINUTES.toMillis(10)
        }

        /**
         * Written from getNextAction and processLoginSuccessful, which can run on different
         * threads.
         */
        @Volatile
        internal var loggedIn = false

        /**
         * Last activation code seen by startLoginRefresher. It is null at first, so the first code
         * always counts as new and loads at once.
         */
        internal var previousActivationCode: String? = null

        /**
         * Holds every subscription made by attachView, start and onFailedToLoad. clear() in stop
         * disposes them but leaves the container usable for the next start.
         */
        private val disposables = CompositeDisposable()

        /**
         * Raw progress requests: true from progressFlow and from loadPrivarioData's subscribe,
         * false when they end. start's switchMap turns these into view updates.
         */
        private val progressStateSubject = BehaviorSubject.createDefault(false)
        /**
         * Whether the login page has finished loading, fed only by processLoginLoadStateChanged.
         */
        private val pageLoadState = BehaviorSubject.createDefault(false)

        /**
         * Starts true so the first ConnectionAvailable loads the page at once and ignores
         * staleness. It is set again on each ConnectionLost and cleared each time a refresher
         * starts.
         */
        @Volatile
        internal var wasConnectionInterrupted: Boolean = true

        /**
         * Counts automatic reloads after page errors. It is reset on attach and whenever the
         * network is found to be down.
         */
        @Volatile
        private var failedAttempts = 0

        /**
         * Assigned only in attachView. Reading it in start before attachView throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var clearAtlasCompletable: Completable

        // Runs the action right away on the handler's thread, otherwise posts it there
        private inline fun runOnMain(crossinline action: () -> Unit) {
            if (Thread.currentThread() == handler.looper.thread) {
                action()
            } else {
                handler.post { action() }
            }
        }

        override fun attachView(view: View) {
            super.attachView(view)

            failedAttempts = 0
            // cache() makes the clearing run once and replay its completion or error to later
            // subscribers, so each andThen in start waits on this same run instead of clearing
            // again.
            clearAtlasCompletable = dataCleanerAdapter.clearAtlasAccountInfo()
                .subscribeOn(Schedulers.io())
                .cache()
            // Subscribing here starts the clearing at once instead of waiting for start.
            disposables += clearAtlasCompletable.subscribe()
            runOnMain {
                ifViewAttached { view ->
                    view.onCheckDisableStreamingRequired()
                }
            }
        }

        /**
         * An empty Maybe means no token is stored, and listenLoginState reads that as not logged
         * in.
         */
        private fun fetchAccessToken(): Maybe<AccessToken> = accountManager.retrieveAccessToken()
                .subscribeOn(Schedulers.io())


        private fun listenLoginState(staleFromMills: Long?): Observable<OnboardingScreen> {
            // switchOnNext drops the previous inner stream on every connectivity change, so losing
            // the connection also stops any running refresher timer.
            return Observable.switchOnNext(networkConnectivity.observeConnectivityChanges()
                .map { connectionState ->
                    when (connectionState) {
                        ConnectionState.ConnectionAvailable -> fetchAccessToken()
                            .isEmpty()
                            .flatMapObservable { isEmpty ->
                                if (isEmpty) {
                                    // Not logged in
                                    val delay = if (wasConnectionInterrupted || staleFromMills == null) {
                                        0L
                                    } else {
                                        // Shortens the first reload by the time already spent.
                                        // Stale 4 minutes ago gives 600000 - 240000 = 360000 ms.
                                        // Stale 12 minutes ago goes negative and is coerced to 0
                                        // below.
                                        PAGE_REFRESH_INTERVAL - (SystemClock.elapsedRealtime() - staleFromMills)
                                    }
                                    // A later ConnectionAvailable with no ConnectionLost in
                                    // between therefore uses the stale-based delay instead of 0.
                                    wasConnectionInterrupted = false
                                    startLoginRefresher(delay.coerceAtLeast(0L))
                                } else {
                                    // A stored token leads getNextAction to loadPrivarioData.
                                    Observable.just(OnboardingScreen.CONNECTING_PRIVARIO)
                                }
                            }

                        ConnectionState.ConnectionLost -> {
                            // Ensures the next ConnectionAvailable loads at once. LOGIN is emitted
                            // while offline so the login page stays current.
                            wasConnectionInterrupted = true
                            Observable.just(OnboardingScreen.LOGIN)
                        }
                    }
                })
        }

        /**
         * Each activation code emission switches to a fresh interval, and every tick maps to
         * LOGIN, which makes getNextAction reload the page. Example: the same code with delay
         * 360000 gives LOGIN after 6 minutes, then every 10 minutes.
         */
        internal fun startLoginRefresher(delay: Long): Observable<OnboardingScreen> {
            return Observable.switchOnNext(accountManager.activationCodeObservable
                .map { url ->
                    val isNewUrl = previousActivationCode != url

                    // Stored before the interval is built, so the next emission is compared
                    // against this code.
                    previousActivationCode = url

                    // A new activation code is loaded right away, then the page is reloaded on every refresh interval
                    Observable.interval(
                        if (isNewUrl) 0L else delay,
                        PAGE_REFRESH_INTERVAL,
                        TimeUnit.MILLISECONDS
                    )
                })
                .map { OnboardingScreen.LOGIN }
        }

        /**
         * Turns a screen into a Single of a deferred action, and the subscriber invokes that
         * action on the main thread.
         */
        private fun getNextAction(screen: OnboardingScreen): Single<() -> Unit> {
            val result = when (screen) {
                // firstOrError fails if the code stream completes empty. In start that error ends
                // the whole screen flow and is only logged.
                OnboardingScreen.LOGIN -> accountManager.activationCodeObservable
                    .observeOnMain()
                    .firstOrError()
                    .map { code ->
                        {
                            runOnMain {
                                ifViewAttached { view ->
                                    view.onLoadLogin(code)
                                }
                            }
                        }
                    }

                OnboardingScreen.CONNECTING_PRIVARIO -> {
                    loadPrivarioData()
                }

                else -> {
                    Single.just<() -> Unit>({
                        runOnMain {
                            ifViewAttached { view ->
                                view.onContinueOnboarding()
                            }
                        }
                    })
                }
            }

            // Set when the Single is built, not when it runs. Any screen other than LOGIN counts
            // as logged in.
            loggedIn = screen != OnboardingScreen.LOGIN

            return result
        }

        private fun loadPrivarioData(): Single<() -> Unit> {
            // Fetches and caches the user info, syncs feature availability, then resolves and maps
            // the next onboarding screen. Any failure along the way turns into the logout action.
            return fetchAndSaveUserInformationInCache()
                .switchIfEmpty(
                    Maybe.error(Exception("The user's information wasn't saved"))
                )
                .flatMapCompletable {
                    // Bridges the suspending sync into a Completable that completes when sync
                    // returns.
                    rxCompletable {
                        featureAvailabilitySynchroniserPort.sync()
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .andThen(
                    onboardingScreenResolver.resolveNextScreen()
                        .flatMap { getNextAction(it) })
                .doOnSubscribe { progressStateSubject.onNext(true) }
                .doFinally { progressStateSubject.onNext(false) }
                .onErrorResumeNext { logout() }
        }

        /**
         * The returned action first clears the subscriptions and starts the flow again, and tells
         * the user that the account could not be connected. It then hides the login progress,
         * because the doFinally in loadPrivarioData may already have run.
         */
        private fun logout(): Single<() -> Unit> = dataCleanerAdapter.logout()
            .andThen(Single.just<() -> Unit>(LogoutLambda({
                this.restart()
            }, this)))
            .map { logoutAction ->
                {
                    logoutAction()
                    runOnMain {
                        ifViewAttached { view ->
                            view.onShowLoginProgress(false)
                        }
                    }
                }
            }

        private fun onFailedToLoad() {
            // Reads the connectivity state once. Online, it restarts the flow while the budget
            // lasts. Offline, it resets the budget and leaves reconnection to listenLoginState.
            disposables += networkConnectivity.connectivityState
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    if (it.isConnected) {
                        // Reload the page while the network is available
                        if (failedAttempts <= ATTEMPTS_TO_RELOAD) {
                            // Counts 0, 1, 2 and 3 each restart, so a fifth error in a row while
                            // online does nothing.
                            failedAttempts++
                            stop()
                            // stop() also disposes this subscription. start(null) rebuilds
                            // everything with no stale offset.
                            start(null)
                        }
                    } else {
                        failedAttempts = 0
                    }
                }
                .subscribe()
        }

        override fun stop() {
            // Leaves clearAtlasCompletable alone, so a later start replays the cached clearing
            // instead of clearing again.
            disposables.clear()
        }

        private fun restart() {
            // Rebuilds every subscription from scratch with no stale offset.
            stop()
            start(null)
        }

        private fun showSoftObsolescenceScreenIfNeeded(): Observable<Pair<AtlasConfigurationManager.AppUpdateStatus, Boolean>> {
            // Passes soft obsolescence only while the screen has not been shown, and hard
            // obsolescence every time. && binds tighter than ||.
            return Observable.combineLatest(
                atlasConfigurationManager.appUpdateStatusObservable,
                settingsDao.softObsolescenceScreenShown.onErrorReturnItem(true).toObservable()
            ) { appUpdateStatus, softObsShown ->
                appUpdateStatus to softObsShown
            }.filter { (status, shown) ->
                status is AtlasConfigurationManager.AppUpdateStatus.SoftObsolescenceRequired && !shown || status == AtlasConfigurationManager.AppUpdateStatus.HardObsolescenceRequired
            }
        }

        /**
         * staleFromMillis is an elapsedRealtime timestamp that listenLoginState uses to shorten
         * the first reload. Null means load at once.
         */
        fun start(staleFromMillis: Long?) {
            // A timestamp later than now would make the delay longer than PAGE_REFRESH_INTERVAL,
            // so it is logged and dropped.
            val _staleFromMillis = if (staleFromMillis != null && SystemClock.elapsedRealtime() - staleFromMillis < 0L) {
                SLog.e(
                    "Stale time can't be greater than [SystemClock.elapsedRealtime()] (stale %s, elapsed %s)",
                    staleFromMillis,
                    SystemClock.elapsedRealtime()
                )
                // We skip the stale check //
                null
            } else {
                staleFromMillis
            }

            val screenObservable = listenLoginState(_staleFromMillis)

            val commonObservable = screenObservable
                .flatMapSingle { getNextAction(it) }

            disposables += clearAtlasCompletable
                .andThen(commonObservable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        it.invoke() // This will invoke the action in the Main Thread //
                    },
                    {
                        SLog.e("Error starting flow", it)
                    }
                )

            // Progress shows only while the screen is LOGIN and the page has not loaded. startWith
            // shows it before the first connectivity event, and a FinishedLoadingState flips it to
            // false.
            val progressFlow = Observable.combineLatest(
                pageLoadState.distinctUntilChanged(),
                screenObservable
                    .distinctUntilChanged()
                    .startWith(OnboardingScreen.LOGIN)
            ) { pageLoaded: Boolean, screen: OnboardingScreen ->
                !pageLoaded && screen == OnboardingScreen.LOGIN
            }

            disposables += clearAtlasCompletable
                .andThen(progressFlow)
                .doFinally {
                    // Leaves the progress request at false when this flow is disposed or ends.
                    progressStateSubject.onNext(false)
                }
                .subscribe {
                    progressStateSubject.onNext(it)
                }

            // Time the progress last turned on. It starts at start() time, so a hide in the first
            // 300 ms is delayed too.
            val atomicStale = AtomicLong(SystemClock.elapsedRealtime())

            disposables += progressStateSubject
                .switchMap { isLoading ->
                    if (isLoading) {
                        atomicStale.set(SystemClock.elapsedRealtime())
                        Observable.just(true)
                    } else {
                        // Keeps the progress visible for at least HIDE_PROGRESS_DELAY_MILLIS
                        val remaining = HIDE_PROGRESS_DELAY_MILLIS - (SystemClock.elapsedRealtime() - atomicStale.get())
                        if (remaining > 0) {
                            Observable.just(false).delay(remaining, TimeUnit.MILLISECONDS)
                        } else {
                            Observable.just(false)
                        }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // Disposal by stop hides the indicator.
                    runOnMain {
                        ifViewAttached { view ->
                            view.onShowLoginProgress(false)
                        }
                    }
                }
                .subscribe {
                    runOnMain {
                        ifViewAttached { view ->
                            view.onShowLoginProgress(it)
                        }
                    }
                }

            disposables += accountManager.accountStateObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it == AccountState.LoggedIn || it is AccountState.LoggedOut }
                .subscribe {
                    runOnMain {
                        ifViewAttached { view ->
                            view.onCheckDisableStreamingRequired()
                        }
                    }
                }

            // A sign-in (the login redirect stored a token) loads the user's data and moves on.
            disposables += clearAtlasCompletable
                .andThen(accountManager.accountStateObservable)
                .filter(IsLoggedInPredicate::invoke)
                .subscribe {
                    // Apply directly on the handler's thread, otherwise post to it
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached(LoggedInViewAction(this))
                    } else {
                        handler.post(LoggedInRunnable(this, this))
                    }
                }

            disposables += accountManager.accountActionRequiredObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Account actions other than these two are ignored.
                    when (it) {
                        is AccountActionRequired.ShowTermsOfService -> termsOfService()
                        is AccountActionRequired.ShowUrl -> openUrl(
                            url = it.url.toString(),
                            type = when (it.type) {
                                PrivarioUriType.Terms -> DocumentViewType.APP_TERMS_OF_USE
                                PrivarioUriType.Privacy -> DocumentViewType.PRIVACY_POLICY
                                PrivarioUriType.ForgotPassword -> DocumentViewType.FORGOT_PASSWORD
                                // An untyped URL opens as UNKNOWN.
                                null -> DocumentViewType.UNKNOWN
                            }
                        )
                        else -> Unit
                    }
                }

            disposables += showSoftObsolescenceScreenIfNeeded()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    runOnMain {
                        ifViewAttached { view ->
                            view.onShowSoftObsoleteApp()
                        }
                    }
                },
                    { error ->
                        SLog.e("Error showing soft obsolescence screen", error)
                    })
        }

        /**
         * Logs the sign-in, then loads the user's data off the main thread and runs the resulting
         * action on it.
         */
        fun processLoginSuccessful() {
            analyticsLogger.logWelcomeLoggedIn()

            // Set before the data load starts. If the load fails, loadPrivarioData logs the user
            // out.
            loggedIn = true

            disposables += loadPrivarioData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        it.invoke()
                    }, {
                        SLog.e("loading privario data", it)
                    }
                )
        }

        fun openUrl(url: String, type: DocumentViewType) {
            if (type == DocumentViewType.FORGOT_PASSWORD) {
                analyticsLogger.logForgotPassword()
            }

            // true only when openLinksExternally is off and the URL equals the configured terms or
            // privacy URL. Any other URL gives false.
            val useBrowser = with(appConfiguration) {
                !openLinksExternally &&
                        (url == urls.termsOfUseUrl || url == urls.privacyPolicyUrl)
            }

            SLog.d("Opening url: %s, in WebView: %s", url, useBrowser)

            runOnMain {
                ifViewAttached { view ->
                    view.onOpenUrl(url, useBrowser, type)
                }
            }
        }

        fun processDisableStreamingRequired(disableRequiredCount: Int) {
            // A count of 0 or less shows nothing.
            if (disableRequiredCount > 0) {
                runOnMain {
                    ifViewAttached { view ->
                        view.onShowDisableStreaming(if (disableRequiredCount == 1) Laterality.Unilateral() else Laterality.Bilateral(false))
                    }
                }
            }
        }

        fun processLoginLoadStateChanged(state: AtlasLoginView.LoadingState) {
            // Idle, loading and finished states emit only on a real change. Errors and unknown
            // states always emit false.
            when (state) {
                is AtlasLoginView.IdleLoadingState,
                is AtlasLoginView.LoadingLoadingState -> {
                    // The !! holds because pageLoadState is created with a default value.
                    if (pageLoadState.value!!) {
                        pageLoadState.onNext(false)
                    }
                }

                is AtlasLoginView.FinishedLoadingState -> {
                    if (!pageLoadState.value!!) {
                        pageLoadState.onNext(true)
                    }
                }

                is AtlasLoginView.ErrorLoadingState -> {
                    SLog.w("AtlasLoginView.ErrorLoadingState detected: HTTP Error Code: %d, URL: %s", state.errorCode, state.url)
                    pageLoadState.onNext(false)
                    // 4xx codes are not retried. 503, or any code outside 400..499, triggers
                    // onFailedToLoad.
                    if (state.errorCode !in 400 until 500) {
                        onFailedToLoad()
                    }
                }

                else -> pageLoadState.onNext(false)
            }
        }

        /**
         * Only forwards to the view's Bluetooth settings screen.
         */
        fun disableAudioStreaming() {
            runOnMain {
                ifViewAttached { view ->
                    view.onShowBluetoothSettings()
                }
            }
        }

        fun termsOfService() {
            // Picks the terms document for the device locale and passes openLinksExternally to the
            // view unchanged.
            runOnMain {
                ifViewAttached { view ->
                    view.onStartTermsOfUse(
                        appConfiguration.getTermsOfUseUrl(localizedConfig.getTermsOfUseDocument(context.getLocale())),
                        appConfiguration.urls.termsOfUseMimeType,
                        appConfiguration.openLinksExternally
                    )
                }
            }
        }
    }
}
