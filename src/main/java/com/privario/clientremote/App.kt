/*
 * Boots the application in two phases and serves its dependency graphs. onCreate first sets up
 * logging, application-state tracking and the terms-of-acceptance component. Once that component's
 * state becomes accepted, it builds the analytics module, injects the normal Dagger graph, and
 * starts receivers, workers and Rx or coroutine watchers. A BehaviorSubject fed by activity
 * lifecycle callbacks carries the application state; foreground changes, demo-mode changes,
 * feature sync, push tokens and permission properties are all driven from it. Components are
 * looked up by key in two synchronized maps, one normal and one for demo mode; the demo graph is
 * built lazily and can be torn down and rebuilt.
 */
package com.privario.clientremote

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.work.Configuration
import androidx.work.DelegatingWorkerFactory
import androidx.work.Operation
import androidx.work.WorkManager
import com.privario.account.AccountManager
import com.privario.account.AccountState
import com.privario.analytics.properties.ApplicationNewModeProperty
import com.privario.analytics.super_properties.ApplicationModeProperty
import com.privario.atlas.Atlas
import com.privario.cds.CdsComponent
import com.privario.clientremote.connection.DemoSpapiService
import com.privario.clientremote.crashreporting.sentry.SentryInitializer
import com.privario.clientremote.di.AnalyticsModule
import com.privario.clientremote.di.AppComponent
import com.privario.clientremote.di.AppModule
import com.privario.clientremote.di.DaggerDemoAppComponent
import com.privario.clientremote.di.DaggerFlavourTermsOfAcceptanceComponent
import com.privario.clientremote.di.DaggerNormalAppComponent
import com.privario.clientremote.di.DemoAppComponent
import com.privario.clientremote.di.DemoAppModule
import com.privario.clientremote.di.FlavourTermsOfAcceptanceComponent
import com.privario.clientremote.di.MainAppComponent
import com.privario.clientremote.di.TermsOfAcceptanceModule
import com.privario.clientremote.service.AppJobService
import com.privario.clientremote.util.AppNavigation
import com.privario.clientremote.util.Distributions
import com.privario.clientremote.util.distinctDemoModeChangedChanged
import com.privario.common.util.SLog
import com.privario.lego.haapi.HaManager
import com.privario.nucleussmart.controls.util.AlphaDrawableAnimator
import com.privario.nucleussmart.controls.util.SynchronizedAnimatorProvider
import com.privario.nucleussmart.core.Navigation
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsLogger
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.nucleussmart.core.manager.AnalyticsGroupIdUpdater
import com.privario.nucleussmart.core.receiver.BluetoothStateReceiver
import com.privario.nucleussmart.core.util.analytics.Demoable
import com.privario.nucleussmart.core.worker.SurveyDownloaderWorker
import com.privario.nucleussmart.core.worker.DomainUploadWorker
import com.privario.nucleussmart.features.appanalytics.domain.usecases.UpdateAnalyticsPropertiesUseCase
import com.privario.nucleussmart.features.appanalytics.services.appstate.AppStateObserver
import com.privario.nucleussmart.features.appanalytics.services.features.FeatureAvailabilityObserver
import com.privario.nucleussmart.features.diagnostics.services.DiagnosticLoggingHandler
import com.privario.nucleussmart.features.diagnostics.services.di.DiagnosticsServicesComponent
import com.privario.nucleussmart.hearingtracker.util.resetHearingTrackerDemoModeAppData
import com.privario.nucleussmart.core.util.ComponentKey
import com.privario.nucleussmart.shared.domain.StorageUseInformationProvider
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilitySyncSchedulerPort
import com.privario.nucleussmart.shared.services.featureavailability.FeatureAvailabilitySyncWorker
import com.privario.sabretooth.data.NotificationStateDao
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.di.SabretoothComponent
import com.privario.sabretooth.manager.AppNotificationManager
import com.privario.sabretooth.manager.ApplicationStateManager
import com.privario.sabretooth.manager.AtlasConfigurationManager
import com.privario.sabretooth.manager.notification.PushNotificationManager
import com.privario.sabretooth.model.ApplicationState
import com.privario.sabretooth.model.PhoneBatteryState
import com.privario.sabretooth.receiver.PhoneBatteryStateReceiver
import com.privario.sabretooth.rx.RxExtensions
import com.privario.sabretooth.rx.createSingleOnIo
import com.privario.sabretooth.rx.distinctUntilForegroundChanged
import com.privario.sabretooth.rx.firstOrError
import com.privario.sabretooth.rx.observeOnMain
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.rx.skipFirstIf
import com.privario.sabretooth.service.base.termsofacceptance.TermsOfAcceptanceComponentProvider
import com.privario.sabretooth.service.base.termsofacceptance.TermsOfAcceptanceStateManager
import com.privario.sabretooth.service.base.termsofacceptance.isAccepted
import com.privario.sabretooth.service.base.termsofacceptance.isInitialized
import com.privario.sabretooth.service.job.ServiceJob
import com.privario.sabretooth.ui.compose.util.NavigationProvider
import com.privario.sabretooth.util.AnalyticsLoggerProvider
import com.privario.sabretooth.util.ApplicationStateProvider
import com.privario.sabretooth.util.ComponentProvider
import com.privario.sabretooth.util.JobServiceProvider
import com.privario.sabretooth.util.OsSettingsStateObservable
import com.privario.sabretooth.util.analytics.AnalyticsDistinctIdProvider
import com.privario.sabretooth.util.coroutineExceptionHandler
import com.privario.sabretooth.util.getApplicationState
import com.privario.sabretooth.util.getSabretoothComponent
import com.privario.sabretooth.util.sendExplicitBroadcast
import com.privario.sabretooth.work.WorkerProviderBasedFactory
import com.privario.spapi.SpapiManager
import com.privario.spapi.util.AndroidLogFileFormatter
import com.privario.spapi.util.AndroidLoggingHandler
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.sentry.android.core.performance.AppStartMetrics
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level
import java.util.logging.LogManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.rxCompletable

/**
 * Main application class for NucleusSmart Android project
 */
open class App : Application(),
    FlavorInitializer,
    ComponentProvider,
    ApplicationStateProvider,
    AnalyticsLoggerProvider<NucleusSmartAnalyticsLogger>,
    NavigationProvider<Navigation>,
    JobServiceProvider<AppJobService>,
    SynchronizedAnimatorProvider,
    TermsOfAcceptanceComponentProvider,
    Demoable,
    Configuration.Provider {

    /**
     * Static entry points for reaching the App instance and choosing between the normal and demo
     * AppComponent from any Context.
     */
    companion object {

        /**
         * Folder name under filesDir for the general diagnostic log handler built by
         * getDiagnosticLoggingHandler.
         */
        private const val BASIC_LOG_FOLDER_NAME = "diagnostic-logs"

        // Used for GN SDK logs
        private const val GN_SDK_LOG_FOLDER_NAME = "gn-diagnostic-logs"
        private const val GN_SDK_LOG_FILE_NAME_PREFIX = "resound.ha"

        /**
         * Assigned in the init block, so it is readable as soon as the Application object is
         * constructed, before onCreate runs; only this class can replace it.
         */
        lateinit var instance: App
            private set

        /**
         * The default argument reads the demo flag from the activity itself rather than from the
         * global application state.
         */
        fun component(activity: Activity, isDemoMode: Boolean = activity.isDemoMode): AppComponent {
            return component(activity as Context, isDemoMode)
        }

        /**
         * Takes the demo flag from the current application state, which is always present because
         * the subject starts with a default value.
         */
        fun component(context: Context): AppComponent {
            return component(context, context.getApplicationState().isDemoMode)
        }

        /**
         * The cast throws ClassCastException if the application context is not an App.
         */
        fun from(context: Context): App {
            return context.applicationContext as App
        }

        /**
         * Returns proper AppComponent depending on the demo mode.
         *
         * @param context a context for where we need app component
         * @return an [AppComponent]
         */
        fun component(context: Context, isDemoMode: Boolean): AppComponent {
            // The demo path builds the demo graph if needed and registers it in demoComponents.
            // The normal path reads the lateinit field, which throws until initInjection has run,
            // that is, until the terms have been accepted.
            return from(context).let {
                if (isDemoMode) {
                    it.ensureDemoComponentInternal()
                } else {
                    it.component
                }
            }
        }
    }

    /**
     * Assigned only in initInjection; the companion's non-demo lookups depend on it.
     */
    protected lateinit var component: AppComponent
    /**
     * Built during the basic phase, so onCreate and onConfigurationChanged can read it before the
     * terms are accepted.
     */
    protected lateinit var termsOfAcceptanceComponent: FlavourTermsOfAcceptanceComponent
    /**
     * Built by initAnalyticsModule and handed to both the normal and the demo graph, so both log
     * through the same module.
     */
    protected lateinit var analyticsModule: AnalyticsModule

    @Inject
    lateinit var appStateObserver: AppStateObserver

    @Inject
    lateinit var featureAvailabilityObserver: FeatureAvailabilityObserver

    @Inject
    lateinit var appNotificationManager: AppNotificationManager

    @Inject
    lateinit var workerProviderFactory: WorkerProviderBasedFactory

    @Inject
    lateinit var analyticsGroupIdUpdater: AnalyticsGroupIdUpdater

    @Inject
    lateinit var atlasConfigurationManager: AtlasConfigurationManager

    @Inject
    lateinit var haManager: HaManager

    @Inject
    override lateinit var analyticsLogger: NucleusSmartAnalyticsLogger

    @Inject
    lateinit var distinctIdProvider: AnalyticsDistinctIdProvider

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var notificationStateDao: NotificationStateDao

    @Inject
    lateinit var spapiManager: SpapiManager

    @Inject
    lateinit var pushNotificationManager: PushNotificationManager

    @Inject
    lateinit var atlas: Atlas

    @Inject
    lateinit var osSettingsStateObservable: OsSettingsStateObservable

    @Inject
    lateinit var settingsDao: SettingsDao

    @Inject
    lateinit var sentryInitializer: SentryInitializer

    /**
     * The same subject is passed to PhoneBatteryStateReceiver in initReceivers, which publishes
     * battery changes into it.
     */
    @Inject
    lateinit var phoneBatteryState: BehaviorSubject<PhoneBatteryState>

    @Inject
    lateinit var storageUseInformationProvider: StorageUseInformationProvider

    @Inject
    lateinit var hearingManager: HaManager

    @Inject
    lateinit var updateAnalyticsProperties: UpdateAnalyticsPropertiesUseCase

    @Inject
    lateinit var featureAvailabilitySyncSchedulerPort: FeatureAvailabilitySyncSchedulerPort

    @Inject
    lateinit var applicationScope: CoroutineScope

    /**
     * Holds the demo graph, or null when no demo session exists; it is set and cleared only while
     * holding the lock on this App.
     */
    private val demoComponent = AtomicReference<DemoAppComponent>()
    /**
     * Created when the object is constructed; its handler is obtained with blockingGet in
     * initLogging, initInjection and createDemoComponent.
     */
    protected val diagnosticLoggingHandler: Single<DiagnosticLoggingHandler> =
        getDiagnosticLoggingHandler(BASIC_LOG_FOLDER_NAME)
    protected val gnDiagnosticLoggingHandler: Single<DiagnosticLoggingHandler> =
        getDiagnosticLoggingHandler(
            GN_SDK_LOG_FOLDER_NAME,
            GN_SDK_LOG_FILE_NAME_PREFIX,
            "@GN_SDK"
        )

    /**
     * Registry for non-demo components. LinkedHashMap is not thread-safe, so every read and write
     * synchronizes on the map itself.
     */
    protected val components: MutableMap<Any, Any> = LinkedHashMap()

    /**
     * Demo-mode counterpart of components; releaseDemoComponent empties it together with the demo
     * graph.
     */
    private val demoComponents: MutableMap<Any, Any> = LinkedHashMap()

    /**
     * Starting from DEFAULT_STATE means value is never null, which the !! in applicationState
     * relies on. ApplicationStateManager pushes later states.
     */
    private val applicationStateSubject = BehaviorSubject.createDefault(ApplicationState.DEFAULT_STATE)
    override val applicationStateObservable: BehaviorSubject<ApplicationState> = applicationStateSubject
    override val navigation: Navigation = AppNavigation
    override val jobServiceClass: Class<AppJobService> = AppJobService::class.java

    /**
     * Collects the long-lived Rx subscriptions started during initialization.
     */
    private val disposables = CompositeDisposable()

    private val ioDispatcher = Dispatchers.IO

    /**
     * Built on first access; the default lazy mode synchronizes that first creation.
     */
    override val synchronizedAnimator: AlphaDrawableAnimator by lazy {
        AlphaDrawableAnimator(this)
    }

    init {
        instance = this
    }

    override val applicationState: ApplicationState
        get() = applicationStateSubject.value!!

    /**
     * Returns the demo component and registers it in the demo components map.
     */
    @Synchronized
    private fun ensureDemoComponentInternal(): DemoAppComponent {
        // Runs inside @Synchronized on this, the same lock ensureDemoComponent and
        // releaseDemoComponent take, so the reference cannot be cleared between creation and the
        // get below.
        ensureDemoComponent()
        return demoComponent.get()!!.apply {
            // Re-registers the demo graph under its three class keys on every call; repeated calls
            // overwrite the same entries.
            demoComponents.setComponents(this)
        }
    }

    private fun initAnalyticsModule() {
        // Blocks the calling thread until the module is constructed on the IO dispatcher, so
        // analyticsModule is set before initInjection passes it to the graph.
        runBlocking(ioDispatcher) {
            analyticsModule = AnalyticsModule(this@App)
        }
    }

    private fun initAppStateChecker() {
        val applicationModeProperty = AtomicReference<ApplicationModeProperty>()
        // The replayed current state is dropped by skip(1) after distinctUntilForegroundChanged,
        // so haManager is told only about later foreground and background transitions.
        disposables += applicationStateSubject
            .observeOn(Schedulers.computation())
            .distinctUntilForegroundChanged()
            .skip(1)
            .skipFirstIf { it.isForeground }
            .subscribe { state ->
                if (state.isForeground) {
                    haManager.indicateForeground()
                } else {
                    haManager.indicateBackground()
                }
            }

        // While in the foreground, each demo-mode change maps to DEMO or REAL and is set as the
        // analytics application mode.
        disposables += applicationStateSubject
            .observeOn(Schedulers.computation())
            .filter { it.isForeground }
            .distinctDemoModeChangedChanged()
            .map { ApplicationModeProperty(if (it.isDemoMode) ApplicationNewModeProperty.DEMO else ApplicationNewModeProperty.REAL) }
            .subscribe { mode ->
                analyticsLogger.setApplicationMode(mode!!)
                if (applicationModeProperty.get() != null) {
                    applicationModeProperty.set(mode)
                }
            }

        // When the demo flag changes to false, the hearing tracker's demo data is reset on the IO
        // scheduler.
        disposables += applicationStateSubject
            .distinctDemoModeChangedChanged()
            .filter { !it.isDemoMode }
            .flatMapCompletable { resetHearingTrackerDemoModeAppData() }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    private fun initConfig() {
        atlasConfigurationManager.configure()
    }

    private fun initCrashReporting() {
        // Crash reporting starts only in distributions with application event logging enabled.
        if (Distributions.isApplicationEventLoggingEnabled) {
            sentryInitializer.init(this)
        }
    }

    private fun initDomainUploadWork() {
        // Enqueues the one-time upload, then logs every state change of the unique work named
        // "DomainUploadWorker".
        DomainUploadWorker.startOneTimeWork(this)
        // LiveData.observeForever must be called on the main thread; this holds because onCreate
        // observes acceptance with observeOnMain before calling this.
        WorkManager.getInstance(applicationContext).getWorkInfosForUniqueWorkLiveData("DomainUploadWorker")
            .observeForever { workInfos -> SLog.d("DomainUploadWorker: %s", workInfos) }
    }

    private fun initFeatureAvailabilitySyncScheduler() {
        // combine emits only after both sources have produced a value. startWith supplies the
        // current account state so the first emission is not delayed. Leaving the foreground or
        // logging out cancels the repeating sync.
        CoroutineScope(Job() + Dispatchers.IO).launch {
            // Every combined emission, including a repeat of the same pair, calls
            // scheduleRepeatingWork or cancelAll again. For example, (foreground, LoggedIn)
            // schedules, while (background, LoggedIn) or (foreground, LoggedOut) cancels.
            combine(
                applicationStateObservable.asFlow(),
                accountManager.accountStateObservable.startWith(accountManager.accountState.toObservable()).asFlow()
            ) { applicationState, accountState -> applicationState to accountState }
                .collect { (applicationState, accountState) ->
                    if (applicationState.isForeground && accountState == AccountState.LoggedIn) {
                        featureAvailabilitySyncSchedulerPort.scheduleRepeatingWork()
                    } else {
                        FeatureAvailabilitySyncWorker.cancelAll(this@App)
                    }
                }
        }
    }

    private fun initLogging() {
        // Installs a fresh AndroidLoggingHandler whose local-logging flag comes from the
        // distribution settings.
        AndroidLoggingHandler().apply {
            setLogLocally(Distributions.isLogLocally)
            AndroidLoggingHandler.reset(this)
        }
        // Handlers added to the root logger "" receive records from every java.util.logging
        // logger. blockingGet waits on the main thread until each file handler has been created on
        // IO.
        LogManager.getLogManager().getLogger("").apply {
            addHandler(diagnosticLoggingHandler.blockingGet())
            addHandler(gnDiagnosticLoggingHandler.blockingGet())
        }
        // SLog verbosity, thread names and caller names are all taken from the Distributions
        // settings.
        SLog.setLogLevel(Distributions.logLevel)
        SLog.setLogThreadName(Distributions.isLogThreadName)
        SLog.setLogCallingClassMethodAndName(Distributions.isLogCallerName)
    }

    private fun initReceivers() {
        // Registered on the Application context, so these receivers are tied to the process rather
        // than to any activity.
        ContextCompat.registerReceiver(
            this,
            PhoneBatteryStateReceiver(phoneBatteryState),
            PhoneBatteryStateReceiver.intentFilter,
            ContextCompat.RECEIVER_EXPORTED
        )
        ContextCompat.registerReceiver(
            this,
            BluetoothStateReceiver(),
            BluetoothStateReceiver.intentFilter,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    private fun initStateManager() {
        // Registered in the basic phase so activity lifecycle changes reach
        // applicationStateSubject from the first activity onward, even before acceptance.
        registerActivityLifecycleCallbacks(ApplicationStateManager(applicationStateSubject))
    }

    /**
     * The returned WorkManager Operation is not used by the caller.
     */
    private fun initSurveyDownloaderWork(): Operation = SurveyDownloaderWorker.startSurveyPeriodicWork(this)

    private fun initSystemSoundsStateChecker() {
        // Reset the dismissed flag whenever the system sounds settings change
        val observeSystemSoundsChanges = osSettingsStateObservable.observeSystemSoundsEnabled()
            .observeOn(Schedulers.io())
            .toFlowable(BackpressureStrategy.LATEST)
            .flatMapCompletable {
                // A failed reset is logged and turned into completion, so one failure does not end
                // the watch on later settings changes.
                settingsDao.setSystemSoundsDismissed(false)
                    .doOnError { SLog.e("Failed to reset system sounds dismissed state", it) }
                    .onErrorComplete()
            }
        // The system sounds watcher is subscribed only for values of true from
        // hasHearingAidProfile; a false value completes at once.
        disposables += spapiManager.hasHearingAidProfile
            .flatMapCompletable { hasHearingAidProfile ->
                if (hasHearingAidProfile) observeSystemSoundsChanges else Completable.complete()
            }
            .subscribe()
    }

    private fun initTermsOfAcceptance() {
        // Depends only on this App, not on injection, which is why it can be built before the
        // terms are accepted.
        termsOfAcceptanceComponent = DaggerFlavourTermsOfAcceptanceComponent.builder()
            .termsOfAcceptanceModule(TermsOfAcceptanceModule(this))
            .build()
    }

    /**
     * Initialise basic components before terms of acceptance has been initialised.
     */
    private fun initialiseBasicComponents() {
        // Called on the main thread in onCreate. Logging is configured before the state manager,
        // and the terms component must exist before onCreate reads it right afterwards.
        initStrictMode()
        RxExtensions.configureMainThreadScheduler()
        initLogging()
        initStateManager()
        initTermsOfAcceptance()
    }

    /**
     * Initialize dependencies and business logic components after terms of acceptance has been initialised.
     */
    private fun initializeComponentsRequireTermsOfAcceptance() {
        // Order matters: the analytics module must exist before initInjection uses it, and
        // injection must finish before any later step reads an @Inject field.
        onInitializeFlavor()
        initAnalyticsModule()
        initInjection()
        updateAnalyticsProperties()
        appStateObserver.start()
        initCrashReporting()
        initConfig()
        initAppStateChecker()
        initSystemSoundsStateChecker()
        initReceivers()
        initDomainUploadWork()
        initSurveyDownloaderWork()
        // Reads the sabretooth component from the map that initInjection has just filled.
        initFeatureModules()
        initFeatureAvailabilitySyncScheduler()
        appNotificationManager.start()
        managePushNotificationRegistration()
        manageAnalyticsGroupIdRegistration()
        observePermissionUserProperties()
        featureAvailabilityObserver.invoke()
    }

    private fun manageAnalyticsGroupIdRegistration() {
        analyticsGroupIdUpdater.startUpdater()
    }

    private fun managePushNotificationRegistration() {
        // startWith applies the current account state at startup. switchMap drops pending token
        // work when the state changes. A failed token step ends only that step, and later account
        // changes are still followed.
        disposables += accountManager.accountStateObservable.startWith(accountManager.accountState.toObservable())
            .switchMapCompletable {
                // when covers both account states; the inner onErrorComplete turns a token failure
                // into completion so switchMap keeps following later states.
                when (it) {
                    AccountState.LoggedIn -> pushNotificationManager.getActiveToken(true).ignoreElement()
                    is AccountState.LoggedOut -> pushNotificationManager.obsoleteCurrentToken()
                }.onErrorComplete()
            }
            .onErrorComplete()
            .subscribe()
    }

    private fun observePermissionUserProperties() {
        // Each switch into the foreground triggers one update; concatMap runs them one at a time,
        // in order.
        disposables += applicationStateSubject
            .distinctUntilForegroundChanged()
            .filter { it.isForeground }
            .concatMapCompletable { rxCompletable { updatePermissionUserProperties() } }
            .subscribe()
    }

    /**
     * withContext returns only after the launched child finishes, so the wrapping rxCompletable
     * completes after the update and concatMap stays sequential.
     */
    internal suspend fun updatePermissionUserProperties(): Job = withContext(ioDispatcher) {
        launch(coroutineExceptionHandler("Failed to log permission user properties")) {
            updateAnalyticsProperties()
        }
    }

    /**
     * Clears the diagnostic log files on the IO scheduler once the handler is available; the
     * subscription is kept in disposables.
     */
    fun clearLogs() {
        disposables += diagnosticLoggingHandler
            .observeOn(Schedulers.io())
            .subscribe { it.clearLogFiles() }
    }

    /**
     * Creates the component used in demo mode.
     */
    protected open fun createDemoComponent(): DemoAppComponent {
        // Uses the injected spapiManager and the shared analyticsModule, so calling this before
        // initInjection throws on the lateinit fields.
        return DaggerDemoAppComponent.builder()
            .demoAppModule(
                DemoAppModule(
                    this,
                    spapiManager,
                    applicationStateSubject,
                    diagnosticLoggingHandler.blockingGet()
                )
            )
            .analyticsModule(
                analyticsModule
            )
            .build()
    }

    /**
     * Creation is checked and done under the lock on this App, so concurrent callers get a single
     * demo graph.
     */
    override fun ensureDemoComponent() {
        synchronized(this) {
            if (demoComponent.get() == null) {
                val component = createDemoComponent()
                demoComponent.set(component)

                // Warm the component up on a background thread rather than on the UI thread.
                Completable
                    .fromAction {
                        // The connector is connected and then disconnected on a computation
                        // thread. The component is stored before this runs, so callers do not wait
                        // for it.
                        component.provideBasicSpapiConnector().apply {
                            connect()
                            disconnect()
                        }
                    }
                    .subscribeOn(Schedulers.computation())
                    .subscribe()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getComponent(key: Any, isDemo: Boolean): T? {
        // A ComponentKey skips the maps and returns the AppComponent selected by key.isDemo; the
        // isDemo argument is ignored on this path.
        return if (key is ComponentKey) {
            Companion.component(this, key.isDemo)
        } else {
            // For demo lookups this first ensures the demo graph exists and is registered.
            val components = getComponents(isDemo)
            synchronized(components) {
                components[key]
            }
        } as T?
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> provideTermsOfAcceptanceComponent(): T {
        return termsOfAcceptanceComponent as T
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> putComponent(key: Any, isDemo: Boolean, component: Any?): T? {
        val components = getComponents(isDemo)
        return synchronized(components) {
            component?.also { components[key] = it } ?: components.remove(key)
        } as T?
    }

    /**
     * Resets the demo connectors, stops the demo device manager, then drops the graph and its map,
     * so the next demo request builds a fresh graph.
     */
    override fun releaseDemoComponent() {
        synchronized(this) {
            (demoComponent.get()?.provideWfuServiceConnector() as DemoSpapiService.DemoSpapiConnector?)
                ?.resetConnectors()
            demoComponent.get()?.provideDeviceManager()?.stop()
            demoComponent.set(null)
            demoComponents.clear()
        }
    }

    /**
     * The demo branch ensures the demo graph is created and registered before handing out its map.
     */
    private fun getComponents(isDemoMode: Boolean) = if (isDemoMode) {
        ensureDemoComponentInternal()
        demoComponents
    } else {
        components
    }

    /**
     * One component instance is stored under three interface class keys, so a lookup by any of
     * those classes returns it.
     */
    protected fun MutableMap<Any, Any>.setComponents(component: MainAppComponent) {
        put(SabretoothComponent::class, component)
        put(DiagnosticsServicesComponent::class, component)
        put(CdsComponent::class, component)
    }

    protected open fun initFeatureModules() {
        // The false argument selects the normal, non-demo component, which exists only after
        // initInjection.
        if (getSabretoothComponent(false).provideApplicationConfiguration().isRemoteCheckFeatureEnabled) {
            sendExplicitBroadcast(Intent("com.privario.intent.action.INITIALIZE_REMOTE_CHECK"))
        }
    }

    protected open fun initInjection() {
        // Builds the normal graph and injects this App's fields, then registers the graph in the
        // normal map.
        component = DaggerNormalAppComponent.builder()
            .appModule(AppModule(this, applicationStateSubject, diagnosticLoggingHandler.blockingGet(), gnDiagnosticLoggingHandler.blockingGet()))
            .analyticsModule(analyticsModule)
            .build()
            .also { it.inject(this) }
        components.setComponents(component)
    }

    /**
     * Hook for enabling strict mode; does nothing by default.
     */
    protected open fun initStrictMode() {

    }

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)

        // isInitialized becomes true only after initializeComponentsRequireTermsOfAcceptance has
        // finished, so appNotificationManager is injected whenever this branch runs.
        if (termsOfAcceptanceComponent.provideTermsOfAcceptanceStateManager().state.isInitialized) {
            appNotificationManager.onConfigurationChanged()
        }
    }

    override fun onCreate() {
        // AppStartMetrics.onApplicationCreate and onApplicationPostCreate bracket onCreate for
        // Sentry's app-start measurement.
        AppStartMetrics.onApplicationCreate(this)
        super.onCreate()
        initialiseBasicComponents()

        // The component's manager is captured so it can be marked initialised once the
        // post-acceptance setup has run.
        val termsOfAcceptanceStateManager = termsOfAcceptanceComponent.provideTermsOfAcceptanceStateManager()
        // Takes the first accepted state and runs the full setup on the main thread; initialised()
        // is called only after every step has completed.
        disposables += getTermsOfAcceptanceStateManager().stateObservable
            .firstOrError { it.isAccepted }
            .observeOnMain()
            .subscribe { _ ->
                initializeComponentsRequireTermsOfAcceptance()
                termsOfAcceptanceStateManager.initialised()
            }
        AppStartMetrics.onApplicationPostCreate(this)
    }

    /**
     * WorkManager reads this on demand; because workerProviderFactory is lateinit, reading it
     * before initInjection throws.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(DelegatingWorkerFactory().apply { addFactory(workerProviderFactory) })
            .build()

    protected open fun getTermsOfAcceptanceStateManager(): TermsOfAcceptanceStateManager =
        termsOfAcceptanceComponent.provideTermsOfAcceptanceStateManager()

    /**
     * The UByte is converted to a Byte, so values above 127 become negative; for example, 200u
     * becomes -56.
     */
    override fun <T : ServiceJob> getServiceJobId(clazz: Class<T>, id: UByte): Int =
        AppJobService.getServiceJobId(clazz, id.toByte()).value

    /**
     * Flushes the analytics logger when this object is finalized.
     */
    @Keep
    protected fun finalize() {
        // Ensure logs get flushed
        analyticsLogger.flush()
    }

    private fun getDiagnosticLoggingHandler(
        logFolder: String,
        fileNamePrefix: String? = null,
        logPrefix: String? = null
    ): Single<DiagnosticLoggingHandler> = createSingleOnIo {
        // Log files are written to the given folder under the app's private filesDir.
        val diagnosticLogsFolder = File(filesDir, logFolder)
        DiagnosticLoggingHandler(
            diagnosticLogsFolder,
            fileNamePrefix = fileNamePrefix,
            logPrefix = logPrefix
        ).apply {
            formatter = AndroidLogFileFormatter()

            // Only pre-release build types log at Level.ALL; other builds keep the handler's
            // default level.
            if (BuildConfig.PRE_RELEASE_BUILD_TYPES.contains(BuildConfig.APPLICATION_BUILD_TYPE)) {
                level = Level.ALL
            }
        }
    }
}
