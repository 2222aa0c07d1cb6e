/*
 * Builds the app's long-lived objects when the module is constructed and hands them, along with
 * newly built collaborators, to the Dagger component. Construction blocks the creating thread
 * while the Atlas URL and cache directory are read. It also starts opening three Couchbase
 * databases, and later providers wait on those cached results with blockingGet. Several bindings
 * share one instance: the settings DAO is served through several interfaces, the combined
 * notification state DAO through three, and one PublishSubject and one BehaviorSubject each back a
 * Subject binding and an Observable binding. The build type decides the hearing aid manager, the
 * SPAPI transport and Room's migration fallback, and the data cleaner provider gathers the logout
 * steps that clear Room data and cancel background work.
 */
package com.privario.clientremote.di

import android.app.Application
import android.content.Context
import android.os.Build
import androidx.room.Room
import androidx.work.Operation
import androidx.work.await
import com.privario.account.AccountManager
import com.privario.account.AtlasAccountManager
import com.privario.atlas.Atlas
import com.privario.atlas.AtlasConfig
import com.privario.atlas.AtlasDao
import com.privario.atlas.RetrofitAtlas
import com.privario.atlas.notifications.PushNotificationsManager
import com.privario.atlas.notifications.RetrofitAtlasPushNotificationsManager
import com.privario.atlas.util.OkHttpClientProvider
import com.privario.cdm.CDMStaticIdentifiers
import com.privario.cdm.serialiseToString
import com.privario.cds.Cds
import com.privario.cds.CdsMode
import com.privario.cds.DatabaseFactory
import com.privario.cds.RootIdProvider
import com.privario.cds.account.AtlasAccountDao
import com.privario.cds.backup.CdsBackupDataAccess
import com.privario.cds.backup.CdsBackupRecordDao
import com.privario.cds.backup.work.CdsBackupScheduler
import com.privario.cds.backup.work.CdsBackupSchedulerFactory
import com.privario.cds.backup.work.CdsBackupUploadWorker
import com.privario.cds.backup.work.QueueCdsBackupWork
import com.privario.cds.backup.CdsDocOwner
import com.privario.cds.backup.work.BackupWork
import com.privario.cds.database.CdsSingletonWrapper
import com.privario.cds.deviceconfiguration.DeviceConfigurationWorkScheduler
import com.privario.cds.deviceconfiguration.LocalDeviceConfigurationDataSource
import com.privario.cds.job.CdsJobServiceSynchronisationScheduler
import com.privario.clientremote.AppDatabase
import com.privario.clientremote.BuildConfig
import com.privario.clientremote.R
import com.privario.clientremote.RoomAppDatabase
import com.privario.clientremote.connection.RealSpapiService
import com.privario.clientremote.util.AtlasEnvironmentUtils
import com.privario.clientremote.util.CdsContextLoader
import com.privario.clientremote.util.sabretoothClientId
import com.privario.common.util.SLog
import com.privario.lego.compattooth.CompatBluetoothManager
import com.privario.lego.compattooth.android.AndroidBluetoothStateProvider
import com.privario.lego.compattooth.android.AndroidDeviceBondChangesProvider
import com.privario.lego.compattooth.android.BluetoothStateProvider
import com.privario.lego.compattooth.android.DeviceBondChangesProvider
import com.privario.lego.compattooth.bluetooth.AbstractBluetoothDeviceManager
import com.privario.lego.haapi.HaDao
import com.privario.lego.haapi.HaManager
import com.privario.lego.haapi.gn.GnHaManager
import com.privario.lego.haapi.gn.GnSubscriptionKeys
import com.privario.lego.haapi.simulated.SimulatedHearingManager
import com.privario.nsapi.DeviceDetails
import com.privario.nsapi.DeviceOSDetails
import com.privario.nsapi.NsApi
import com.privario.nsapi.NsApiCdsBackupUploader
import com.privario.nsapi.NsCloudApi
import com.privario.nsapi.SupportedApp
import com.privario.nsapi.SupportedDeviceOS
import com.privario.nsapi.UserAgent
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsLogger
import com.privario.nucleussmart.core.data.ClientRemoteNotificationStateDao
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter
import com.privario.nucleussmart.core.data.disk.CdsFeatureAvailabilityStateDao
import com.privario.nucleussmart.core.data.disk.ClientRemoteCouchbasePairingDao
import com.privario.nucleussmart.core.data.disk.ClientRemoteCouchbaseProcessorDao
import com.privario.nucleussmart.core.data.disk.DefaultNotificationStateDao
import com.privario.nucleussmart.core.data.disk.SharedPreferencesAtlasAccountDao
import com.privario.nucleussmart.core.data.disk.SharedPreferencesAtlasDao
import com.privario.nucleussmart.core.data.disk.SharedPreferencesHaDao
import com.privario.nucleussmart.core.data.disk.SharedPreferencesSettingsDao
import com.privario.nucleussmart.core.manager.AtlasDeviceTokenManager
import com.privario.nucleussmart.core.manager.DefaultSurveyMatcher
import com.privario.nucleussmart.core.manager.DomainUploadManager
import com.privario.nucleussmart.core.manager.ErrorStateManager
import com.privario.nucleussmart.core.manager.RealAtlasConfigurationManager
import com.privario.nucleussmart.core.manager.RealErrorStateManager
import com.privario.nucleussmart.core.manager.RealSurveyApi
import com.privario.nucleussmart.core.manager.RealSurveyConfigurationUriProvider
import com.privario.nucleussmart.core.manager.RealSurveyDownloader
import com.privario.nucleussmart.core.manager.SurveyAccessor
import com.privario.nucleussmart.core.manager.SurveyApi
import com.privario.nucleussmart.core.manager.SurveyConfigurationUriProvider
import com.privario.nucleussmart.core.manager.SurveyDownloader
import com.privario.nucleussmart.core.manager.SurveyMatcher
import com.privario.nucleussmart.core.manager.person.DefaultLoggedInUserManager
import com.privario.nucleussmart.core.model.ErrorState
import com.privario.nucleussmart.core.model.persist.DefaultPlaceholdersProvider
import com.privario.nucleussmart.core.receiver.NotificationsBroadcastReceiver
import com.privario.nucleussmart.core.service.job.CheckRemoteConfigJob
import com.privario.nucleussmart.core.util.AppMode
import com.privario.nucleussmart.core.util.analytics.NucleusSmartCommonAnalyticsLogger
import com.privario.nucleussmart.core.worker.DomainUploadWorker
import com.privario.nucleussmart.core.worker.SurveyDownloaderWorker
import com.privario.nucleussmart.datasyncconsent.data.CloudDataSyncDao
import com.privario.nucleussmart.datasyncconsent.work.DataSyncConsentUploadScheduler
import com.privario.nucleussmart.datasyncconsent.work.DataSyncConsentUploadWorker
import com.privario.nucleussmart.datasyncconsent.work.DefaultDataSyncConsentPoll
import com.privario.nucleussmart.datasyncconsent.work.DefaultDataSyncConsentUploadScheduler
import com.privario.nucleussmart.device.abstraction.devicemanager.AbstractDeviceManager
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.FindMyProcessorSettingsPort
import com.privario.nucleussmart.features.soundcheck.presentation.DiskSoundCheckDao
import com.privario.nucleussmart.features.soundcheck.presentation.data.SoundCheckDao
import com.privario.nucleussmart.features.uplift.domain.usecase.CheckAccountUpliftUseCase
import com.privario.nucleussmart.hearingtracker.data.FileCacheMetricsProvider
import com.privario.nucleussmart.hearingtracker.data.HearingTrackerDao
import com.privario.nucleussmart.hearingtracker.work.DataLogsUploadWorker
import com.privario.nucleussmart.hearingtracker.work.DefaultDeviceConfigurationWorkScheduler
import com.privario.nucleussmart.hearingtracker.work.DefaultHearingGoalsWorkScheduler
import com.privario.nucleussmart.hearingtracker.work.DeviceConfigurationSyncWorker
import com.privario.nucleussmart.hearingtracker.work.HearingGoalsUploadWorker
import com.privario.nucleussmart.hearingtracker.work.HearingGoalsWorkScheduler
import com.privario.nucleussmart.onboarding.manager.OnboardingScreenResolver
import com.privario.nucleussmart.onboarding.manager.RealOnboardingScreenResolver
import com.privario.nucleussmart.shared.domain.NetworkConnectivity
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilityStatePort
import com.privario.nucleussmart.shared.domain.file.LogFileProvider
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency
import com.privario.nucleussmart.shared.domain.hostdevice.BluetoothConnectivityPort
import com.privario.nucleussmart.shared.services.RealNetworkConnectivity
import com.privario.nucleussmart.shared.services.featureavailability.FeatureAvailabilityDao
import com.privario.nucleussmart.shared.services.featureavailability.FeatureAvailabilitySyncWorker
import com.privario.nucleussmart.shared.services.hostdevice.BluetoothEnabledDelegate
import com.privario.sabretooth.alarms.analytics.AlertsAnalyticsLogger
import com.privario.sabretooth.alarms.analytics.DefaultAlertsAnalyticsLogger
import com.privario.sabretooth.analytics.NotificationAnalyticsLogger
import com.privario.sabretooth.analytics.RemoteAssistAnalyticsLogger
import com.privario.sabretooth.connection.BaseSpapiConnectorAdapter
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.PermissionsStateManager
import com.privario.sabretooth.connection.SpapiConnectors
import com.privario.sabretooth.data.DataSyncDao
import com.privario.sabretooth.data.DataSyncSettingsDao
import com.privario.sabretooth.data.FeatureAvailabilityStateDao
import com.privario.sabretooth.data.HearingAidStateDao
import com.privario.sabretooth.data.NotificationStateDao
import com.privario.sabretooth.data.PairingDao
import com.privario.sabretooth.data.ProcessorDao
import com.privario.sabretooth.data.PushNotificationDao
import com.privario.sabretooth.data.disk.CouchbaseDeviceTokenDao
import com.privario.sabretooth.di.AppScope
import com.privario.sabretooth.manager.AppNotificationManager
import com.privario.sabretooth.manager.AtlasConfigurationManager
import com.privario.sabretooth.manager.BasicAppNotificationManager
import com.privario.sabretooth.manager.audio.AudioFocusRequestManager
import com.privario.sabretooth.manager.audio.DefaultAudioFocusRequestManager
import com.privario.sabretooth.manager.notification.DefaultPushNotificationManager
import com.privario.sabretooth.manager.notification.PushNotificationManager
import com.privario.sabretooth.model.ApplicationBuildType
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.model.ApplicationState
import com.privario.sabretooth.model.ImplantInformationRepository
import com.privario.sabretooth.model.LocalImplantInformationRepository
import com.privario.sabretooth.model.PhoneBatteryState
import com.privario.sabretooth.model.isPreRelease
import com.privario.sabretooth.rx.createSingleOnIo
import com.privario.sabretooth.service.DefaultSpapiConnectorHelper
import com.privario.sabretooth.service.SpapiConnectorHelper
import com.privario.sabretooth.service.base.location.LocationSettingsUtils
import com.privario.sabretooth.service.base.notification.PushNotificationsService
import com.privario.sabretooth.service.job.PushNotificationTokenRegistrationJob
import com.privario.sabretooth.usecase.RestartSoundProcessorsUseCase
import com.privario.sabretooth.usecase.SoundProcessorRestarter
import com.privario.sabretooth.usecase.timer.ManageTimersUseCase
import com.privario.sabretooth.usecase.timer.TimerManager
import com.privario.sabretooth.util.AndroidOsSettingsStateObservable
import com.privario.sabretooth.util.DispatcherProvider
import com.privario.sabretooth.util.OsSettingsStateObservable
import com.privario.sabretooth.util.PairHearingAidDelayProvider
import com.privario.sabretooth.util.analytics.AnalyticsAdapter
import com.privario.sabretooth.util.ensureDefaultCollection
import com.privario.sabretooth.util.io.AndroidFilesystemAccessDelegate
import com.privario.sabretooth.util.io.FilesystemAccessDelegate
import com.privario.sabretooth.util.person.LoggedInUserManager
import com.privario.sabretooth.work.DataSyncConsentPoll
import com.privario.spapi.DebugInterceptorFactory
import com.privario.spapi.DefaultInterceptorFactory
import com.privario.spapi.FileReaderWriterProvider
import com.privario.spapi.JsonPersistentSpapiCache
import com.privario.spapi.SpapiClientJob
import com.privario.spapi.SpapiDeviceTokenManager
import com.privario.spapi.SpapiManager
import com.privario.spapi.crypto.AtlasSpapiCryptoSessionManager
import com.privario.spapi.data.SharedPreferencesSpapiPreferencesDao
import com.privario.spapi.data.SpapiPreferencesDao
import com.privario.spapi.transport.ble.BleSpapiManager
import com.privario.spapi.transport.ble.BluetoothWorkarounds
import com.privario.spapi.transport.ble.LePreferredPhy
import com.privario.spapi.transport.simulated.SimulatedSpapiManager
import com.privario.wfu.connection.WfuSpapiService
import com.privario.wfu.data.CouchbaseFirmwareUpdateDao
import com.privario.wfu.data.DefaultWfuNotificationStateDao
import com.privario.wfu.data.FirmwareUpdateStateDao
import com.privario.wfu.data.WfuNotificationStateDao
import com.privario.wfu.model.WfuPersistModel
import com.couchbase.lite.Collection
import com.couchbase.lite.CouchbaseLite
import dagger.Module
import dagger.Provides
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.net.URI
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import javax.inject.Named
import javax.inject.Provider
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.rx2.rxCompletable

@Module
class AppModule(
    private val application: Application,
    private val applicationState: Observable<ApplicationState>,
    private val logFileProvider: LogFileProvider,
    private val gnLogFileProvider: LogFileProvider
) {

    /**
     * The lambda handed to DatabaseFactory calls CouchbaseLite.init with the application and a
     * debug flag taken from the build type. This property must come before database,
     * firmwareUpdateCollection and deviceDatabase, which call create on it during construction.
     */
    private val databaseFactory = DatabaseFactory {
        CouchbaseLite.init(application, BuildConfig.APPLICATION_BUILD_TYPE.isDebug())
    }

    /**
     * Built once from the Build fields of the running device. The same object is passed to NsApi
     * as its fallback user agent, and its value string goes into the Atlas configuration.
     */
    private val userAgent = UserAgent(
        SupportedApp.NucleusSmart, "5.0.250100.10",
        DeviceDetails(Build.MANUFACTURER, Build.MODEL, Build.HARDWARE),
        DeviceOSDetails(SupportedDeviceOS.ANDROID, Build.VERSION.RELEASE, Build.DISPLAY)
    )

    /**
     * One instance shared by atlas, accountManager and the device token manager, so all three work
     * on the same Atlas DAO object.
     */
    private val atlasDao = SharedPreferencesAtlasDao(application)

    /**
     * Both createSingleOnIo calls end in blockingGet, so creating the module waits until the URL
     * resource has been read and the cache directory exists. The client id comes from the static
     * sabretooth client identifier. The !! throws if toUUID returns null, which aborts module
     * construction and with it the component.
     */
    private val atlas: RetrofitAtlas = run {
        val atlasUrl = createSingleOnIo { application.getString(R.string.url_atlas) }.blockingGet()
        val clientId = CDMStaticIdentifiers.Clients.sabretoothClientId.toUUID()!!.serialiseToString()
        RetrofitAtlas(
            AtlasConfig(
                url = atlasUrl,
                cdmRefClientId = clientId,
                basicAuthParameters = AtlasConfig.BasicAuthParameters(
                    clientId,
                    ""
                ),
                atlasDao = atlasDao,
                userAgent = userAgent.value,
                cacheDir = createSingleOnIo {
                    // mkdirs returns false when the directory already exists, and that result is
                    // ignored here; also hands back the File itself in either case.
                    application.cacheDir
                        .also { it.mkdirs() }
                }.blockingGet()
            )
        )
    }

    /**
     * Built on the same RetrofitAtlas instance, so push registration shares atlas's configuration.
     */
    private val pushNotificationsManager = RetrofitAtlasPushNotificationsManager(
        atlas, "com.privario.nucleussmart.cn", null
    )

    /**
     * The account manager works over the same atlas and atlasDao fields. It is returned by
     * provideAccountManager and reaches Cds, the crypto session manager, onboarding and the data
     * cleaner through the graph.
     */
    private val accountManager = AtlasAccountManager(atlas, atlasDao)

    /**
     * Only configured and built in provideAppDatabase; Room stores the database under the name
     * app-db.
     */
    private val appDatabaseBuilder = Room.databaseBuilder<RoomAppDatabase>(
        application, RoomAppDatabase::class.java, "app-db"
    )

    /**
     * rxCompletable is cold, so neither the log line nor the work lambda runs until the returned
     * Completable is subscribed. The lambda is called inside the coroutine and its WorkManager
     * Operation is awaited, so the Completable completes only after the operation finishes and
     * errors if the operation fails. The data cleaner uses this to turn each worker's cancelAll
     * into a deferred logout step.
     */
    private fun cancelWork(workDescription: String, work: () -> Operation): Completable {
        return rxCompletable {
            SLog.i("Cancelling %s work", workDescription)
            work().await()
        }
    }

    /**
     * Both log providers have the same type, so a consumer must name this qualifier to get the app
     * log file rather than the SDK one.
     */
    @Provides
    @AppScope
    @Named("log_file_provider_name")
    fun provideLogFileProvider(): LogFileProvider {
        return logFileProvider
    }

    @Provides
    @AppScope
    @Named("gn_sdk_log_file_provider_name")
    fun provideGnLogFileProvider(): LogFileProvider {
        return gnLogFileProvider
    }

    /**
     * settingsDao here is the module's SharedPreferences field, the same instance served by
     * provideSettingsDao; the Atlas instance and its URL also come from fields rather than from
     * the graph.
     */
    @Provides
    @AppScope
    @Named("Real")
    fun provideRealAtlasConfigurationManager(
        appConfiguration: ApplicationConfiguration
    ): AtlasConfigurationManager {
        // Remote configuration checks are scheduled as a CheckRemoteConfigJob for the given URL
        // instead of running in the caller. defaultAtlasUrl is the same URL held in atlas's config.
        return RealAtlasConfigurationManager(
            context = application,
            atlas = atlas,
            defaultAtlasUrl = atlas.config.url,
            discoveryFileUrl = appConfiguration.urls.discoveryFileUrl,
            appVersion = "5.0.250100.10",
            checkRemoteConfig = { configurationUrl: String ->
                CheckRemoteConfigJob.schedule(
                    application,
                    configurationUrl
                )
            },
            settingsDao = settingsDao
        )
    }

    /**
     * Unscoped, but it returns the constructor field, so every injection gets the same stream.
     * Cds, the alerts logger, the timer manager and the error state manager all observe it.
     */
    @Provides
    fun provideAppStateObservable(): Observable<ApplicationState> {
        return applicationState
    }

    /**
     * Context and Application are separate bindings, but both resolve to the one application
     * passed to the constructor.
     */
    @Provides
    fun provideContext(application: Application): Context {
        return application
    }

    @Provides
    fun provideAtlas(): Atlas = atlas

    @Provides
    fun providePushNotificationsManager(): PushNotificationsManager = pushNotificationsManager

    @Provides
    fun provideAtlasDao(): AtlasDao {
        return atlasDao
    }

    @Provides
    fun provideAppContext(): Application {
        return application
    }

    @Provides
    fun provideAccountManager(): AccountManager {
        return accountManager
    }

    /**
     * Notifications built by this manager name NotificationsBroadcastReceiver as their receiver
     * class.
     */
    @Provides
    @AppScope
    fun provideAppNotificationManager(): AppNotificationManager {
        return BasicAppNotificationManager(application, NotificationsBroadcastReceiver::class.java)
    }

    /**
     * The cache injected here is the settings DAO field, served through
     * provideDataSyncSettingsDao, and the scheduler is the one from
     * provideDataSyncConsentWorkScheduler.
     */
    @Provides
    @AppScope
    fun provideDataSyncDao(
        nsApi: NsApi,
        cache: DataSyncSettingsDao,
        scheduler: DataSyncConsentUploadScheduler,
        dispatcherProvider: DispatcherProvider,
    ): DataSyncDao {
        return CloudDataSyncDao(nsApi, cache, scheduler, dispatcherProvider)
    }

    /**
     * Sound check data is stored under the files directory that the filesystem delegate reports;
     * the delegate bound in this module is built from the application.
     */
    @Provides
    @AppScope
    fun provideSoundCheckDao(filesystemAccessDelegate: FilesystemAccessDelegate): SoundCheckDao {
        return DiskSoundCheckDao(filesystemAccessDelegate.filesDir)
    }

    @Provides
    @AppScope
    fun provideAppDatabase(appConfiguration: ApplicationConfiguration): AppDatabase {
        appDatabaseBuilder.addMigrations(*RoomAppDatabase.ALL_MIGRATIONS)

        if (appConfiguration.appBuildType.isDebug()) {
            appDatabaseBuilder.fallbackToDestructiveMigrationFrom(1, 2, 3)
            appDatabaseBuilder.fallbackToDestructiveMigrationOnDowngrade()
        } else {
            appDatabaseBuilder.fallbackToDestructiveMigration()
        }

        return appDatabaseBuilder.build()
    }

    /**
     * Token registration is not done in the caller. The lambda schedules a
     * PushNotificationTokenRegistrationJob on the application whenever the manager asks for it.
     */
    @Provides
    @AppScope
    fun providePushNotificationManager(
        pushNotificationsService: PushNotificationsService,
        pushNotificationDao: PushNotificationDao,
        networkConnectivity: NetworkConnectivity,
        frameworkDependency: FrameworkDependency
    ): PushNotificationManager {
        return DefaultPushNotificationManager(
            notificationDao = pushNotificationDao,
            pushNotificationsService = pushNotificationsService,
            networkConnectivity = networkConnectivity,
            frameworkDependency = frameworkDependency,
            tokensRegistrationScheduler = {
                PushNotificationTokenRegistrationJob.schedule(application)
            }
        )
    }

    /**
     * Returns the same PublishSubject as provideErrorStateSubject, exposed read-only through the
     * Observable type.
     */
    @Provides
    fun provideErrorStateObservable(): Observable<ErrorState> {
        return errorState
    }

    @Provides
    @AppScope
    fun provideBluetoothConnectivityPort(
        application: Application,
        dispatcherProvider: DispatcherProvider
    ): BluetoothConnectivityPort {
        return BluetoothEnabledDelegate(application, dispatcherProvider)
    }

    /**
     * Connectivity checks get the same RetrofitAtlas instance that every other Atlas consumer in
     * this module uses.
     */
    @Provides
    @AppScope
    fun provideNetworkConnectivity(): NetworkConnectivity {
        return RealNetworkConnectivity(application, atlas)
    }

    /**
     * AppMode is fixed to false for this app at every injection point in this component.
     */
    @Provides
    @AppScope
    fun provideAppMode(): AppMode {
        return AppMode(false)
    }

    /**
     * The environment is derived from the URL in atlas's configuration, so changing the url_atlas
     * resource also changes which NsApi environment is used. The choice is logged with its base
     * URL.
     */
    @Provides
    @AppScope
    @Named("Real")
    fun provideNsApi(atlasAccountDao: AtlasAccountDao): NsApi {
        val environment = AtlasEnvironmentUtils.getNsApiEnvironment(URI(atlas.config.url))
        SLog.i(
            "Provide NsApi module: %s (%s)",
            environment.name,
            environment.baseUrl
        )

        // nsaApiHttpClient carries the Atlas auth-token and token-refresh interceptors.
        // genericHttpClient is built without the Atlas config.
        return NsCloudApi.newInstance(
            environment = environment,
            fallbackUserAgent = userAgent,
            nsaApiHttpClient = OkHttpClientProvider.instanceFor(
                atlas.config,
                atlas.atlasAuthTokenInterceptor(),
                // A failed token refresh goes to the app's refresh error handler, which asks for
                // a new Atlas login when the access token can no longer be refreshed.
                atlas.refreshInvalidAtlasTokenInterceptor(AtlasRefreshErrorHandler(atlasAccountDao, this))
            ),
            genericHttpClient = OkHttpClientProvider.genericInstance(false)
        )
    }

    /**
     * The backup uploader binding is the injected NsApi instance itself, so Cds backups and other
     * NsApi calls go through one object.
     */
    @Provides
    fun provideNsApiCdsBackupUploader(nsApi: NsApi): NsApiCdsBackupUploader {
        return nsApi
    }

    @Provides
    @AppScope
    fun provideAtlasAccountDao(analyticsLogger: NucleusSmartAnalyticsLogger): AtlasAccountDao {
        return SharedPreferencesAtlasAccountDao(application, analyticsLogger)
    }

    /**
     * Cds runs in REAL mode with the app's version name and the static client id. Synchronisation
     * goes through CdsJobServiceSynchronisationScheduler on the application, and databases are
     * opened with the same databaseFactory as this module's own Couchbase databases.
     */
    @Provides
    @AppScope
    fun provideCds(
        atlasConfigurationManager: AtlasConfigurationManager,
        appConfiguration: ApplicationConfiguration,
        applicationState: Observable<ApplicationState>,
        accountManager: AccountManager,
        cdsBackupRecordDao: CdsBackupRecordDao,
        queueCdsBackupWork: QueueCdsBackupWork,
        dataSyncDao: DataSyncDao,
        rootIdProvider: Provider<RootIdProvider>,
        atlasAccountDao: AtlasAccountDao,
    ): Cds {
        // cache() makes the context lookup run once on the IO scheduler, and every later
        // subscriber gets that same result. rootIdProvider is a Provider, so a RootIdProvider is
        // looked up on each call rather than when Cds is built. The backup scheduler makes the
        // same lookup.
        return Cds(
            databaseFactory = databaseFactory,
            syncScheduler = CdsJobServiceSynchronisationScheduler(
                application
            ),
            appVersionName = appConfiguration.versionName,
            mode = CdsMode.REAL,
            clientId = CDMStaticIdentifiers.Clients.sabretoothClientId,
            initialContext = CdsContextLoader.currentContext(
                atlasAccountDao,
                atlasConfigurationManager,
                spapiServiceConnector
            ).onErrorComplete {
                // With a predicate that returns true, onErrorComplete turns every error from the
                // context lookup into completion. Cds then starts without an initial context
                // instead of failing, and this warning is the only trace of the error.
                SLog.w("Unable to retrieve account for CDS.", it)

                true
            }.doOnSubscribe {
                SLog.i(
                    "Retrieving CDS context"
                )
            }.doOnSubscribe {
                SLog.d("CDS: loading initial context")
            }.doOnComplete {
                // doOnComplete also runs after a swallowed error, so this message appears both
                // when there is no account and when the lookup failed.
                SLog.d("CDS: no initial context")
            }.subscribeOn(Schedulers.io()).cache(),
            applicationState = applicationState,
            accountManager = accountManager,
            atlasAccountDao = atlasAccountDao,
            cdsBackupScheduler = object : CdsBackupSchedulerFactory {
                // Cds calls schedulerFor with its own backup data access, so each scheduler is
                // tied to the Cds that asks for it. The root id lambda delays the Provider lookup
                // until the scheduler needs an id.
                override fun schedulerFor(cds: CdsBackupDataAccess) = CdsBackupScheduler(
                    cds,
                    cdsBackupRecordDao,
                    dataSyncDao,
                    { rootIdProvider.get() },
                    queueCdsBackupWork
                )
            },
            rootIdProviderProvider = { rootIdProvider.get() }
        )
    }

    /**
     * Unscoped, so each injection asks the scoped Room database for its backup record DAO again.
     */
    @Provides
    fun provideCdsBackupRecordDao(appDatabase: AppDatabase): CdsBackupRecordDao {
        return appDatabase.cdsBackupRecordDao()
    }

    @Provides
    @AppScope
    fun provideDataSyncConsentWorkScheduler(): DataSyncConsentUploadScheduler {
        return DefaultDataSyncConsentUploadScheduler(application)
    }

    /**
     * Every queued backup goes straight to CdsBackupUploadWorker.runBackup with the application
     * context. Each work item pairs a CdsDocOwner with an Int, as its type states.
     */
    @Provides
    @AppScope
    fun provideQueueCdsBackupWork(): QueueCdsBackupWork {
        return object : QueueCdsBackupWork {
            override fun queue(work: BackupWork<Pair<CdsDocOwner, Int>>) {
                CdsBackupUploadWorker.runBackup(application, work)
            }
        }
    }

    /**
     * Restarting goes through the connector helper, which wraps the base SPAPI connector, and is
     * reported through the remote-assist analytics logger.
     */
    @Provides
    @AppScope
    fun provideRestartSoundProcessorRestarter(
        connectorHelper: SpapiConnectorHelper,
        analyticsLogger: RemoteAssistAnalyticsLogger
    ): SoundProcessorRestarter {
        return RestartSoundProcessorsUseCase(
            connectorHelper = connectorHelper,
            analyticsLogger = analyticsLogger
        )
    }

    /**
     * Returns the same settings DAO instance as provideSettingsDao and
     * provideFindMyProcessorSettingsPort, exposed through the DataSyncSettingsDao interface.
     */
    @Provides
    fun provideDataSyncSettingsDao(): DataSyncSettingsDao {
        return settingsDao
    }

    @Provides
    @AppScope
    fun provideFilesystemAccessDelegate(application: Application): FilesystemAccessDelegate {
        return AndroidFilesystemAccessDelegate(application)
    }

    @Provides
    @AppScope
    fun provideNotificationAnalyticsLogger(adapter: AnalyticsAdapter): NotificationAnalyticsLogger {
        return NotificationAnalyticsLogger(adapter)
    }

    @Provides
    @AppScope
    fun provideRemoteAssistAnalyticsLogger(adapter: AnalyticsAdapter): RemoteAssistAnalyticsLogger {
        return RemoteAssistAnalyticsLogger(adapter)
    }

    /**
     * Besides the analytics adapter, the logger gets the application state stream from this
     * module's constructor.
     */
    @Provides
    @AppScope
    fun provideAlertsAnalyticsLogger(
        adapter: AnalyticsAdapter,
        appStatObservable: Observable<ApplicationState>
    ): AlertsAnalyticsLogger {
        return DefaultAlertsAnalyticsLogger(adapter, appStatObservable)
    }

    /**
     * The collection is the default collection of the clientremote database from
     * provideCollection. The pairing DAO also gets the processor DAO, so both work against that
     * same collection.
     */
    @Provides
    @AppScope
    fun providePairingData(collection: Collection, processorDao: ProcessorDao): PairingDao {
        return ClientRemoteCouchbasePairingDao(collection, application, processorDao)
    }

    /**
     * Processor data lives in the same collection as pairing data; its database work runs on the
     * IO dispatcher from the dispatcher provider.
     */
    @Provides
    @AppScope
    fun provideProcessorDao(collection: Collection, dispatcherProvider: DispatcherProvider): ProcessorDao {
        return ClientRemoteCouchbaseProcessorDao(
            collection,
            DefaultPlaceholdersProvider(application),
            dispatcherProvider.IO
        )
    }

    @Provides
    @AppScope
    fun provideSettingsDao(): SettingsDao {
        return settingsDao
    }

    /**
     * Both bindings return the same BehaviorSubject. Code that injects the subject can push
     * battery states, and code that injects the observable can only read them.
     */
    @Provides
    fun providePhoneBatteryStateSubject(): BehaviorSubject<PhoneBatteryState> = phoneBatteryState

    @Provides
    fun providePhoneBatteryStateObservable(): Observable<PhoneBatteryState> = phoneBatteryState

    @Provides
    @AppScope
    fun provideBluetoothStateProvider(application: Application): BluetoothStateProvider {
        return AndroidBluetoothStateProvider(application)
    }

    @Provides
    @AppScope
    fun provideDeviceBondChangesProvider(application: Application): DeviceBondChangesProvider {
        return AndroidDeviceBondChangesProvider(application)
    }

    /**
     * Unscoped, but it always returns the haDao field, so the hearing aid manager and any other
     * consumer share one DAO.
     */
    @Provides
    fun provideHearingAidDao(): HaDao {
        return haDao
    }

    @Provides
    @AppScope
    @Named("Real")
    fun provideHearingAidManager(
        haDao: HaDao,
        appConfiguration: ApplicationConfiguration
    ): HaManager {
        // Builds that require BLE get the GN SDK manager configured from gnApiConfiguration. All
        // other builds get a simulated manager over the same DAO, and no initialisation is started
        // for it.
        return if (appConfiguration.appBuildType.isBleRequired()) {
            GnHaManager(
                haDao = haDao,
                cloudEnvironment = appConfiguration.gnApiConfiguration.cloudEnvironment,
                cloudUrl = appConfiguration.gnApiConfiguration.cloudUrl,
                cloudSubscriptionKeys = GnSubscriptionKeys().apply {
                    // The subscription keys are copied field by field from the app configuration
                    // into a fresh GnSubscriptionKeys object.
                    auKey = appConfiguration.gnApiConfiguration.cloudSubscriptionKeys.auKey
                    chKey = appConfiguration.gnApiConfiguration.cloudSubscriptionKeys.chKey
                    euKey = appConfiguration.gnApiConfiguration.cloudSubscriptionKeys.euKey
                    usKey = appConfiguration.gnApiConfiguration.cloudSubscriptionKeys.usKey
                    legacyKey = appConfiguration.gnApiConfiguration.cloudSubscriptionKeys.legacyKey
                },
                alternateEventScheduler = AndroidSchedulers.mainThread()
            ).also {
                // Pre-release builds let the SDK log at every level; all other builds log only
                // SEVERE messages.
                it.logLevel =
                    if (appConfiguration.isPreRelease) {
                        Level.ALL
                    } else {
                        Level.SEVERE
                    }
                // Initialisation starts at provide time on the IO scheduler and is
                // fire-and-forget: the disposable is dropped, success does nothing, and failure is
                // only logged. The manager can therefore be handed out before initialisation
                // finishes, and this method gives callers no signal of the outcome.
                it.initializeIfRequired()
                    .subscribeOn(Schedulers.io())
                    .subscribe({}, { error ->
                        SLog.w("Hearing aid manager initialisation failed.", error)
                    })
            }
        } else {
            SimulatedHearingManager(
                haDao = haDao
            )
        }
    }

    @Provides
    @AppScope
    fun provideSpapiManager(
        appConfiguration: ApplicationConfiguration,
        bluetoothManager: CompatBluetoothManager,
        bluetoothDeviceManager: AbstractBluetoothDeviceManager,
        spapiCryptoSessionManager: AtlasSpapiCryptoSessionManager,
    ): SpapiManager {
        // Builds that do not need BLE get a simulated manager and skip all of the Bluetooth setup
        // below.
        return if (!appConfiguration.appBuildType.isBleRequired()) {
            SimulatedSpapiManager()
        } else {
            // This is set on BluetoothWorkarounds itself rather than on the manager, before the
            // BLE manager is constructed, and only on the BLE path.
            BluetoothWorkarounds.setReEnableSpapiNotificationsOnReconnection(true)

            BleSpapiManager(
                application,
                bluetoothDeviceManager,
                bluetoothManager,
                spapiCryptoSessionManager,
                spapiInterceptorFactory = if (appConfiguration.appBuildType == ApplicationBuildType.DEBUG) {
                    DebugInterceptorFactory(spapiPreferencesDao)
                } else {
                    DefaultInterceptorFactory(JsonPersistentSpapiCache(
                        FileReaderWriterProvider(application, "spapi-cache.json")
                    ))
                }
            ).apply {
                // The apply block configures the manager right after construction, before Dagger
                // hands it to any consumer.
                spapiClientImplementation =
                    BleSpapiManager.SpapiClientImplementation.ORIGINAL_CACHED

                // Jobs whose category is MAIN, HOST, AUDIO_ZINC or null are accepted, and every
                // other category is rejected. A job with no category, for example, still passes
                // this filter.
                setSupportedSpapiClientFilter {
                    when (it) {
                        SpapiClientJob.SpapiClientCategory.MAIN,
                        SpapiClientJob.SpapiClientCategory.HOST,
                        SpapiClientJob.SpapiClientCategory.AUDIO_ZINC,
                        null -> true
                        else -> false
                    }
                }

                // The choice of LE PHY is left to the Bluetooth driver rather than fixed by the
                // app.
                setPreferredPhy(LePreferredPhy.SET_BY_DRIVER)
            }
        }
    }

    /**
     * Returns the field that the debug interceptor factory also uses, so both see the same SPAPI
     * preferences.
     */
    @Provides
    fun provideSpapiPreferencesDao(): SpapiPreferencesDao {
        return spapiPreferencesDao
    }

    @Provides
    @AppScope
    @Named("Real")
    fun provideSurveyConfigurationUriProvider(
        appConfiguration: ApplicationConfiguration
    ): SurveyConfigurationUriProvider {
        // The survey configuration location is taken from surveyFileUrl in the app configuration;
        // RealSurveyApi reads it through this provider.
        return RealSurveyConfigurationUriProvider(appConfiguration.urls.surveyFileUrl)
    }

    @Provides
    @AppScope
    fun provideSurveyApi(
        surveyConfigurationUriProvider: SurveyConfigurationUriProvider
    ): SurveyApi {
        return RealSurveyApi(surveyConfigurationUriProvider)
    }

    @Provides
    @AppScope
    fun provideDomainUploadManager(
        cds: Cds,
        context: Context,
        atlasAccountDao: AtlasAccountDao,
        deviceTokenManager: SpapiDeviceTokenManager,
    ): DomainUploadManager {
        // Queued domain uploads are sent by DomainUploadWorker, started once per new upload.
        return DomainUploadManager(
            atlas = atlas,
            atlasAccountDao = atlasAccountDao,
            deviceTokenManager = deviceTokenManager,
            cds = cds,
            scheduleUploadWork = DomainUploadStarter(context),
        )
    }

    @Provides
    @AppScope
    fun provideSurveyDownloader(surveyApi: SurveyApi, settingsDao: SettingsDao): SurveyDownloader {
        // The downloader writes what it fetches through the injected settings DAO, which is the
        // module's settingsDao field.
        return RealSurveyDownloader(surveyApi, settingsDao)
    }

    @Provides
    @AppScope
    fun provideSurveyAccessor(
        settingsDao: SettingsDao,
        surveyMatcher: SurveyMatcher,
        spapiConnectors: SpapiConnectors,
        frameworkDependency: FrameworkDependency,
    ): SurveyAccessor {
        return SurveyAccessor(settingsDao, surveyMatcher, spapiConnectors, frameworkDependency)
    }

    @Provides
    @AppScope
    fun provideSurveyMatcher(frameworkDependency: FrameworkDependency): SurveyMatcher {
        return DefaultSurveyMatcher(frameworkDependency)
    }

    @Provides
    fun provideSpapiConnectorHelper(
        spapiConnector: BaseSpapiService.Connector<BaseSpapiService>
    ): SpapiConnectorHelper {
        // Unscoped, so each injection wraps the scoped base connector in a new helper.
        return DefaultSpapiConnectorHelper(spapiConnector)
    }

    @Provides
    @AppScope
    fun provideSpapiConnectors(
        spapiManager: SpapiManager,
        pairingDao: PairingDao,
        processorDao: ProcessorDao,
        analyticsLogger: NucleusSmartAnalyticsLogger,
        atlasConfigurationManager: AtlasConfigurationManager,
        hearingAidManager: HaManager,
        hearingAidStateDao: HearingAidStateDao,
        implantInformationRepository: ImplantInformationRepository,
        alertsAnalyticsLogger: AlertsAnalyticsLogger,
        featureAvailabilityStatePort: FeatureAvailabilityStatePort,
        deviceManager: AbstractDeviceManager,
        notificationStateDao: NotificationStateDao,
        frameworkDependency: FrameworkDependency,
        pairHearingAidDelayProvider: PairHearingAidDelayProvider,
    ): SpapiConnectors {
        // The settings DAO field doubles as the split state listener, and atlas is passed from the
        // field rather than injected.
        return SpapiConnectors(
            splitStateListener = settingsDao,
            atlas = atlas,
            spapiManager = spapiManager,
            pairingDao = pairingDao,
            processorDao = processorDao,
            analyticsLogger = analyticsLogger,
            atlasConfigurationManager = atlasConfigurationManager,
            hearingManager = hearingAidManager,
            hearingAidStateDao = hearingAidStateDao,
            implantInformationRepository = implantInformationRepository,
            alertsAnalyticsLogger = alertsAnalyticsLogger,
            featureAvailabilityStatePort = featureAvailabilityStatePort,
            deviceManager = deviceManager,
            notificationStateDao = notificationStateDao,
            frameworkDependency = frameworkDependency,
            pairHearingAidDelayProvider = pairHearingAidDelayProvider
        )
    }

    @Provides
    @AppScope
    fun provideSpapiCryptoSessionManager(
        atlas: Atlas,
        accountManager: AccountManager,
        deviceTokenManager: SpapiDeviceTokenManager
    ): AtlasSpapiCryptoSessionManager {
        // The injected Atlas is the atlas field served by provideAtlas, so sessions use the same
        // configuration as every other Atlas caller here.
        return AtlasSpapiCryptoSessionManager(atlas, accountManager, deviceTokenManager)
    }

    @Provides
    @AppScope
    fun provideSpapiDeviceTokenManager(atlasAccountDao: AtlasAccountDao): SpapiDeviceTokenManager {
        // Blocks the calling thread until the device database is open and both factory calls have
        // finished. Any error from them is rethrown by blockingGet, so this provide call fails
        // instead of returning a manager.
        return deviceDatabase
            .flatMap { CouchbaseDeviceTokenDao.create(it) }
            .flatMap {
                AtlasDeviceTokenManager.create(
                    atlas = atlas,
                    atlasDao = atlasDao,
                    deviceTokenDao = it,
                    atlasAccountDao = atlasAccountDao
                )
            }
            .blockingGet()
    }

    @Provides
    @AppScope
    fun provideBaseSpapiServiceConnector(): BaseSpapiService.Connector<BaseSpapiService> {
        // Wraps the same RealConnector field that provideConnector returns, so WFU consumers and
        // base SPAPI consumers share one connector.
        return BaseSpapiConnectorAdapter(spapiServiceConnector)
    }

    @Provides
    @AppScope
    fun provideErrorStateManager(
        dataCleanerAdapter: DataCleanerAdapter,
        spapiManager: SpapiManager,
        atlasConfigurationManager: AtlasConfigurationManager,
        atlasAccountDao: AtlasAccountDao
    ): ErrorStateManager {
        // The same PublishSubject is passed in two argument positions. The manager also gets the
        // connector and application state fields directly rather than through the graph.
        return RealErrorStateManager(
            application,
            errorState,
            errorState,
            spapiManager,
            atlasConfigurationManager,
            spapiServiceConnector,
            applicationState,
            atlasAccountDao,
            dataCleanerAdapter
        )
    }

    @Provides
    @AppScope
    fun provideDataSyncConsentPoll(dataSyncDao: DataSyncDao): DataSyncConsentPoll {
        return DefaultDataSyncConsentPoll(
            dataSyncDao,
            15L,
            10
        )
    }

    /**
     * create starts opening the database, cache keeps the result, and the immediate subscribe
     * makes the opening begin during construction rather than at the first injection. Later
     * blockingGet calls share the one database instead of opening it again. The disposable from
     * subscribe is not kept.
     */
    private val database = databaseFactory.create("clientremote")
        .cache()
        .also { it.subscribe() }

    /**
     * Mapped to the default collection before caching, so the firmware DAO receives a ready
     * collection rather than the database.
     */
    private val firmwareUpdateCollection = databaseFactory.create("firmware_update")
        .map { it.ensureDefaultCollection() }
        .cache()
        .also { it.subscribe() }

    /**
     * Opened eagerly in the same way; it is read only when the device token manager is provided.
     */
    private val deviceDatabase = databaseFactory.create("device")
        .cache()
        .also { it.subscribe() }

    /**
     * SYNCHRONIZED means the first reader, through provideFirmwareUpdateStateDao, blocks on the
     * firmware collection and builds the DAO. Threads that arrive during that first read wait and
     * then get the same instance.
     */
    private val firmwareUpdateDao: CouchbaseFirmwareUpdateDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        CouchbaseFirmwareUpdateDao(
            collection = firmwareUpdateCollection.blockingGet(),
            model = WfuPersistModel.FIRMWARE
        ) {}
    }

    /**
     * Created with no initial value, so subscribers get nothing until the first battery state is
     * pushed. After that, each new subscriber immediately receives the latest state.
     */
    private val phoneBatteryState = BehaviorSubject.create<PhoneBatteryState>()

    /**
     * One SharedPreferences-backed instance behind the SettingsDao, DataSyncSettingsDao and
     * FindMyProcessorSettingsPort bindings, and also used as the split state listener.
     */
    private val settingsDao = SharedPreferencesSettingsDao(application)

    private val haDao = SharedPreferencesHaDao(application)

    /**
     * One connector shared by the WFU binding, the base connector adapter, Cds context loading and
     * the error state manager.
     */
    private val spapiServiceConnector = RealSpapiService.RealConnector(application)

    private val spapiPreferencesDao = SharedPreferencesSpapiPreferencesDao(application)

    @Provides
    fun provideConnector(): BaseSpapiService.Connector<WfuSpapiService> {
        return spapiServiceConnector
    }

    @Provides
    @AppScope
    fun provideCollection(): Collection {
        // Blocks until the clientremote database is open, then makes sure its default collection
        // exists. The database result is cached, so it is opened only once even though this
        // provider blocks on it.
        return database.blockingGet().ensureDefaultCollection()
    }

    @Provides
    @AppScope
    fun provideCombinedNotificationStateDao(
        appConfiguration: ApplicationConfiguration
    ): ClientRemoteNotificationStateDao {
        // The combined DAO wraps a WFU notification DAO built here. It is @AppScope, so the three
        // interface bindings below share one instance.
        return DefaultNotificationStateDao(
            wfuNotificationStateDao = DefaultWfuNotificationStateDao(application),
            application,
            appConfiguration
        )
    }

    @Provides
    @AppScope
    fun provideDeviceConfigurationWorkScheduler(): DeviceConfigurationWorkScheduler {
        return DefaultDeviceConfigurationWorkScheduler(application)
    }

    @Provides
    @AppScope
    fun provideHearingTrackerWorkScheduler(): HearingGoalsWorkScheduler {
        return DefaultHearingGoalsWorkScheduler(application)
    }

    /**
     * Unscoped, but the underlying Room database is scoped, so every DAO obtained here comes from
     * one database.
     */
    @Provides
    fun provideHearingTrackerDao(appDatabase: AppDatabase): HearingTrackerDao {
        return appDatabase.hearingTrackerDao()
    }

    @Provides
    fun provideFeatureDao(appDatabase: AppDatabase): FeatureAvailabilityDao {
        return appDatabase.featureDao()
    }

    @Provides
    fun provideLocalDeviceConfigDao(appDatabase: AppDatabase): LocalDeviceConfigurationDataSource {
        return appDatabase.localDeviceConfigDao()
    }

    @Provides
    fun provideImplantInformationRepository(
        localRepository: LocalImplantInformationRepository
    ): ImplantInformationRepository = localRepository

    @Provides
    @AppScope
    fun providePersonManager(
        cds: Cds,
        accountDao: AtlasAccountDao,
        frameworkDependency: FrameworkDependency
    ): LoggedInUserManager {
        // The person manager is built from the scoped Cds and account DAO, with the application
        // passed directly from the field.
        return DefaultLoggedInUserManager(
            cds, accountDao, frameworkDependency, application
        )
    }

    @Provides
    fun provideFirmwareUpdateStateDao(): FirmwareUpdateStateDao = firmwareUpdateDao

    @Provides
    fun provideNotificationStateDao(
        notificationStateDao: ClientRemoteNotificationStateDao
    ): NotificationStateDao = notificationStateDao

    @Provides
    fun provideWfuNotificationStateDao(
        notificationStateDao: ClientRemoteNotificationStateDao
    ): WfuNotificationStateDao = notificationStateDao

    @Provides
    fun provideHearingAidStateDao(
        notificationStateDao: ClientRemoteNotificationStateDao
    ): HearingAidStateDao = notificationStateDao

    @Provides
    @AppScope
    fun provideOnboardingScreenResolver(
        settingsDao: SettingsDao,
        pairingDao: PairingDao,
        processorDao: ProcessorDao,
        atlasAccountDao: AtlasAccountDao,
        accountManager: AccountManager,
        spapiManager: SpapiManager,
        serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
        osSettingsStateObservable: OsSettingsStateObservable,
        permissionsStateManager: PermissionsStateManager,
        locationSettings: LocationSettingsUtils,
        notificationStateDao: ClientRemoteNotificationStateDao,
        rootIdProvider: RootIdProvider,
        checkAccountUplift: CheckAccountUpliftUseCase
    ): OnboardingScreenResolver {
        // Every collaborator is passed straight through from the graph except the context, which
        // is the application field.
        return RealOnboardingScreenResolver(
            appContext = application,
            settingsDao = settingsDao,
            pairingDao = pairingDao,
            processorDao = processorDao,
            atlasAccountDao = atlasAccountDao,
            accountManager = accountManager,
            spapiManager = spapiManager,
            serviceConnector = serviceConnector,
            osSettingsStateObservable = osSettingsStateObservable,
            permissionsStateManager = permissionsStateManager,
            locationSettings = locationSettings,
            notificationStateDao = notificationStateDao,
            rootIdProvider = rootIdProvider,
            checkAccountUplift = checkAccountUplift,
        )
    }

    @Provides
    @AppScope
    fun provideOsSettingsStateObservable(): OsSettingsStateObservable {
        return AndroidOsSettingsStateObservable(application)
    }

    @Provides
    @AppScope
    fun provideTimerManager(applicationState: Observable<ApplicationState>): TimerManager {
        // Timers observe the application state stream given to the module's constructor.
        return ManageTimersUseCase(applicationState = applicationState)
    }

    @Provides
    @AppScope
    fun provideCdsSingletonWrapper(cds: Cds): CdsSingletonWrapper {
        // Wraps the scoped Cds, so the wrapper and direct Cds consumers share one instance.
        return CdsSingletonWrapper(cds)
    }

    @Provides
    @AppScope
    fun provideCdsFeatureAvailabilityStateDao(
        cds: Cds,
        atlas: Atlas,
        atlasAccountDao: AtlasAccountDao,
        accountManager: AccountManager,
        settingsDao: SettingsDao,
        rootIdProvider: RootIdProvider
    ): CdsFeatureAvailabilityStateDao {
        // Unlike Cds, which looks up a RootIdProvider through a Provider on each call, this DAO
        // receives one RootIdProvider resolved when the DAO is built.
        return CdsFeatureAvailabilityStateDao(
            cds,
            atlas,
            atlasAccountDao,
            accountManager,
            settingsDao,
            rootIdProvider = rootIdProvider
        )
    }

    @Provides
    fun provideFindMyProcessorSettingsPort(): FindMyProcessorSettingsPort {
        // Find-my-processor settings are stored in the same settings DAO field as the other
        // settings bindings.
        return settingsDao
    }

    @Provides
    @AppScope
    fun provideAudioFocusRequestManager(): AudioFocusRequestManager {
        return DefaultAudioFocusRequestManager(application)
    }

    @Provides
    fun provideErrorStateSubject(): Subject<ErrorState> {
        return errorState
    }

    /**
     * A PublishSubject does not replay, so an error state emitted before a consumer subscribes
     * never reaches that consumer. It is declared after the providers that use it, which is fine
     * because they run only after construction.
     */
    internal val errorState = PublishSubject.create<ErrorState>()

    @Provides
    @AppScope
    fun provideDaoCleaner(
        dispatcherProvider: DispatcherProvider,
        atlas: Atlas,
        accountManager: AccountManager,
        filesystemAccessDelegate: FilesystemAccessDelegate,
        settingsDao: SettingsDao,
        pairingDao: PairingDao,
        atlasAccountDao: AtlasAccountDao,
        firmwareUpdateStateDao: FirmwareUpdateStateDao,
        notificationStateDao: WfuNotificationStateDao,
        featureAvailabilityStateDao: FeatureAvailabilityStateDao,
        spapiPreferencesDao: SpapiPreferencesDao,
        hearingAidStateDao: HearingAidStateDao,
        hearingAidManager: HaManager,
        domainUploadManager: DomainUploadManager,
        deviceTokenManager: SpapiDeviceTokenManager,
        serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
        cds: Cds,
        fileCacheMetricsProvider: FileCacheMetricsProvider,
        appDatabase: AppDatabase,
        featureAvailabilityStatePort: FeatureAvailabilityStatePort,
        analyticsLogger: NucleusSmartCommonAnalyticsLogger,
    ): DataCleanerAdapter {
        // The extra logout steps are two Room deletions, eight WorkManager cancellations and one
        // cached-file cleanup. Each step is a Completable created here, but none of them does its
        // work until DataCleanerAdapter subscribes to it.
        return DataCleanerAdapter(
            dispatcherProvider = dispatcherProvider,
            atlas = atlas,
            atlasAccountManager = accountManager,
            filesystemAccessDelegate = filesystemAccessDelegate,
            settingsDao = settingsDao,
            pairingDao = pairingDao,
            atlasAccountDao = atlasAccountDao,
            firmwareUpdateStateDao = firmwareUpdateStateDao,
            notificationStateDao = notificationStateDao,
            featureAvailabilityStateDao = featureAvailabilityStateDao,
            spapiPreferencesDao = spapiPreferencesDao,
            hearingAidStateDao = hearingAidStateDao,
            hearingAidManager = hearingAidManager,
            domainUploadManager = domainUploadManager,
            deviceTokenManager = deviceTokenManager,
            serviceConnector = serviceConnector,
            cds = cds,
            analyticsLogger = analyticsLogger,
            additionalLogoutActions = arrayOf(
                appDatabase.hearingTrackerDao().clearLastSaved()
                    .doOnSubscribe {
                        // Room's Completable queries run only when subscribed, so this message
                        // appears when the cleaner runs the step, not when the adapter is built.
                        SLog.i("Deleting last saved hearing tracker entry from Room")
                    },
                appDatabase.cdsBackupRecordDao().deleteBackupRecords()
                    .doOnSubscribe {
                        SLog.i("Deleting backup records from Room")
                    },
                cancelWork("CDS backup") { CdsBackupUploadWorker.cancelAll(application) },
                cancelWork("Domain upload") { DomainUploadWorker.cancelAll(application) },
                cancelWork("Data log upload") { DataLogsUploadWorker.cancelAll(application) },
                cancelWork("Survey processor") {
                    SurveyDownloaderWorker.cancelAll(application)
                },
                cancelWork("Data sync consent uploader") {
                    DataSyncConsentUploadWorker.cancelAll(application)
                },
                cancelWork("Device configuration synchronisation") {
                    DeviceConfigurationSyncWorker.cancelAll(application)
                },
                cancelWork("Feature availability synchronisation") {
                    FeatureAvailabilitySyncWorker.cancelAll(application)
                },
                cancelWork("Hearing goal upload") {
                    HearingGoalsUploadWorker.cancelAll(application)
                },
                rxCompletable {
                    deleteCachedFiles(
                        fileCacheMetricsProvider = fileCacheMetricsProvider,
                        appDatabase = appDatabase,
                        featureAvailabilityStatePort = featureAvailabilityStatePort,
                    )
                }
            ),
        )
    }
}
