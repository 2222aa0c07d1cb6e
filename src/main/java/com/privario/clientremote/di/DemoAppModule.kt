/*
 * Wires the app's dependency graph for demo mode, where many services are swapped for in-memory,
 * simulated or do-nothing objects. DemoAppModule keeps most shared objects as fields created once
 * per module instance, so even its unscoped providers return the same object on every call; the
 * others are built per injection, or once per component where marked @AppScope. The processor
 * connection starts from one DemoSpapiClient, which the lazily built DemoSpapiManager advertises.
 * A demo connector is adapted to the base service connector type, and the connector helper and the
 * data cleaner are built on that adapter. DemoNsApi stands in for the cloud API: a few calls
 * answer with canned, computed or random data, and the rest fail with Unauthorised errors.
 */
package com.privario.clientremote.di

import android.app.Application
import android.content.Context

import com.privario.account.AccountManager
import com.privario.atlas.Atlas
import com.privario.atlas.AtlasDao
import com.privario.atlas.notifications.PushNotificationsManager
import com.privario.cdm.CDMRootIdentifier
import com.privario.cdm.CDMStaticIdentifiers
import com.privario.cdm.serialiseToString
import com.privario.cds.Cds
import com.privario.cds.CdsContext
import com.privario.cds.CdsMode
import com.privario.cds.CdsUtils
import com.privario.cds.DatabaseFactory
import com.privario.cds.RootIdProvider
import com.privario.cds.account.AtlasAccountDao
import com.privario.cds.backup.CdsBackupDataAccess
import com.privario.cds.backup.CdsBackupRecordDao
import com.privario.cds.backup.NoCdsBackupRecordDao
import com.privario.cds.backup.work.CdsBackupScheduler
import com.privario.cds.backup.work.CdsBackupSchedulerFactory
import com.privario.cds.backup.work.QueueCdsBackupWork
import com.privario.cds.backup.work.BackupWork
import com.privario.cds.backup.CdsDocOwner
import com.privario.cds.database.CdsSingletonWrapper
import com.privario.cds.deviceconfiguration.DeviceConfigurationWorkScheduler
import com.privario.cds.deviceconfiguration.LocalDeviceConfigurationDataSource
import com.privario.cds.deviceconfiguration.NoLocalDeviceConfigurationDataSource
import com.privario.cds.CdsSynchronisationScheduler
import com.privario.clientremote.AppDatabase
import com.privario.clientremote.BuildConfig
import com.privario.clientremote.R
import com.privario.clientremote.connection.DemoSpapiService
import com.privario.clientremote.util.sabretoothClientId
import com.privario.lego.compattooth.android.BluetoothStateProvider
import com.privario.lego.compattooth.android.DeviceBondChangesProvider
import com.privario.lego.compattooth.android.SimulatedBluetoothStateProvider
import com.privario.lego.compattooth.android.SimulatedDeviceBondChangesProvider
import com.privario.lego.haapi.HaDao
import com.privario.lego.haapi.HaManager
import com.privario.lego.haapi.simulated.SimulatedHearingManager
import com.privario.nsapi.AnalyticsId
import com.privario.nsapi.NsApi
import com.privario.nsapi.NsApiCdsBackupUploader
import com.privario.nsapi.NsApiError
import com.privario.nsapi.NsCloudApi
import com.privario.nsapi.Result
import com.privario.nsapi.SetDeviceConfigurationResponse
import com.privario.nsapi.backup.CdsJsonDocument
import com.privario.nsapi.cloud.model.DeviceConfiguration
import com.privario.nsapi.cloud.model.GenerateUploadUrlResponse
import com.privario.nsapi.cloud.model.HearingGoalType
import com.privario.nsapi.cloud.model.RetrieveMetricsDataValuesItems
import com.privario.nsapi.cloud.model.RetrieveMetricsResults
import com.privario.nsapi.datalogs.DataLog
import com.privario.nsapi.datasyncconsent.DataSyncConsent
import com.privario.nsapi.features.FeatureData
import com.privario.nsapi.features.FeatureKey
import com.privario.nsapi.remoteassist.ActiveRemoteAssistSessionDetails
import com.privario.nsapi.remoteassist.ClinicHostingSession
import com.privario.nsapi.remoteassist.ClinicianInSession
import com.privario.nsapi.remoteassist.DataSocketJoinRemoteAssistSessionResponse
import com.privario.nsapi.remoteassist.JoinRemoteAssistSessionResponse
import com.privario.nsapi.remoteassist.VonageJoinRemoteAssistSessionResponse
import com.privario.nsapi.remotecheck.ConsentGiver
import com.privario.nsapi.remotecheck.RemoteCheckConsentResponse
import com.privario.nsapi.remotecheck.RemoteCheckConsentedClinic
import com.privario.nsapi.remotecheck.RemoteCheckSubmitConsentRequest
import com.privario.nsapi.remotecheck.RemoteCheckSubmitConsentResponse
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsLogger
import com.privario.nucleussmart.core.data.ClientRemoteNotificationStateDao
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter
import com.privario.nucleussmart.core.data.memory.DemoAtlasAccountDao
import com.privario.nucleussmart.core.data.memory.DemoDataSyncDao
import com.privario.nucleussmart.core.data.memory.DemoFeatureAvailabilityStateDao
import com.privario.nucleussmart.core.data.memory.DemoSpapiPreferencesDao
import com.privario.nucleussmart.core.data.memory.InMemoryNotificationStateDao
import com.privario.nucleussmart.core.data.memory.MemorySettingsDao
import com.privario.nucleussmart.core.data.memory.NoHearingAidStateDao
import com.privario.nucleussmart.core.manager.DemoErrorStateManager
import com.privario.nucleussmart.core.manager.DemoSurveyApi
import com.privario.nucleussmart.core.manager.DomainUploadManager
import com.privario.nucleussmart.core.manager.ErrorStateManager
import com.privario.nucleussmart.core.manager.RealSurveyDownloader
import com.privario.nucleussmart.core.manager.SurveyAccessor
import com.privario.nucleussmart.core.manager.SurveyApi
import com.privario.nucleussmart.core.manager.SurveyDownloader
import com.privario.nucleussmart.core.model.ErrorState
import com.privario.nucleussmart.core.model.SurveyErrors
import com.privario.nucleussmart.core.util.AppMode
import com.privario.nucleussmart.core.util.analytics.NucleusSmartCommonAnalyticsLogger
import com.privario.nucleussmart.datasyncconsent.work.DataSyncConsentUploadScheduler
import com.privario.nucleussmart.datasyncconsent.work.noDataSyncConsentUploadScheduler
import com.privario.nucleussmart.device.abstraction.devicemanager.AbstractDeviceManager
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.DeviceLocationPort
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.FindMyProcessorSettingsPort
import com.privario.nucleussmart.features.soundcheck.presentation.DiskSoundCheckDao
import com.privario.nucleussmart.features.soundcheck.presentation.data.SoundCheckDao
import com.privario.nucleussmart.hearingtracker.data.HearingTrackerDao
import com.privario.nucleussmart.hearingtracker.data.NoHearingTrackerDao
import com.privario.nucleussmart.hearingtracker.screen.WeekOfYear
import com.privario.nucleussmart.hearingtracker.work.noDeviceConfigurationWorkScheduler
import com.privario.nucleussmart.hearingtracker.work.HearingGoalsWorkScheduler
import com.privario.nucleussmart.hearingtracker.work.noHearingGoalsWorkScheduler
import com.privario.nucleussmart.onboarding.manager.DemoOnboardingScreenResolver
import com.privario.nucleussmart.onboarding.manager.OnboardingScreenResolver
import com.privario.nucleussmart.shared.domain.NetworkConnectivity
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilityStatePort
import com.privario.nucleussmart.shared.domain.file.LogFileProvider
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency
import com.privario.nucleussmart.shared.domain.hostdevice.BluetoothConnectivityPort
import com.privario.nucleussmart.shared.services.featureavailability.FeatureAvailabilityDao
import com.privario.nucleussmart.shared.services.featureavailability.NoOpFeatureAvailabilityDao
import com.privario.nucleussmart.shared.services.hostdevice.DemoBluetoothConnectivityAdapter
import com.privario.sabretooth.alarms.analytics.AlertsAnalyticsLogger
import com.privario.sabretooth.alarms.analytics.DemoAlertsAnalyticsLogger
import com.privario.sabretooth.analytics.NotificationAnalyticsLogger
import com.privario.sabretooth.analytics.RemoteAssistAnalyticsLogger
import com.privario.sabretooth.connection.BaseSpapiConnectorAdapter
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnectors
import com.privario.sabretooth.data.DataSyncDao
import com.privario.sabretooth.data.DataSyncSettingsDao
import com.privario.sabretooth.data.FeatureAvailabilityStateDao
import com.privario.sabretooth.data.HearingAidStateDao
import com.privario.sabretooth.data.NotificationStateDao
import com.privario.sabretooth.data.PairingDao
import com.privario.sabretooth.data.ProcessorDao
import com.privario.sabretooth.data.PushNotificationDao
import com.privario.sabretooth.data.memory.MemoryAtlasDao
import com.privario.sabretooth.data.memory.MemoryHearingAidDao
import com.privario.sabretooth.data.memory.MemoryPairingDao
import com.privario.sabretooth.data.memory.MemoryProcessorDao
import com.privario.sabretooth.data.memory.NoPushNotificationDao
import com.privario.sabretooth.demo.DemoModeAtlas
import com.privario.sabretooth.demo.DemoSpapiClient
import com.privario.sabretooth.demo.DemoSpapiCore
import com.privario.sabretooth.demo.DemoSpapiManager
import com.privario.sabretooth.di.AppScope
import com.privario.sabretooth.manager.AppNotificationManager
import com.privario.sabretooth.manager.AtlasConfigurationManager
import com.privario.sabretooth.manager.DemoAtlasConfigurationManager
import com.privario.sabretooth.manager.DemoDeviceTokenManager
import com.privario.sabretooth.manager.DemoModeAccountManager
import com.privario.sabretooth.manager.NoAppNotificationManager
import com.privario.sabretooth.manager.audio.AudioFocusRequestManager
import com.privario.sabretooth.manager.audio.DefaultAudioFocusRequestManager
import com.privario.sabretooth.manager.notification.NoPushNotificationManager
import com.privario.sabretooth.manager.notification.NoRemotePushNotificationsManager
import com.privario.sabretooth.manager.notification.PushNotificationManager
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.model.ApplicationState
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.ImplantInformationRepository
import com.privario.sabretooth.model.LocalImplantInformationRepository
import com.privario.sabretooth.model.createFullBatteryState
import com.privario.sabretooth.model.PhoneBatteryState
import com.privario.sabretooth.service.SpapiConnectorHelper
import com.privario.sabretooth.service.VirtualSpapiConnectionHelper
import com.privario.sabretooth.usecase.RestartSoundProcessorsUseCase
import com.privario.sabretooth.usecase.SoundProcessorRestarter
import com.privario.sabretooth.usecase.timer.ManageTimersUseCase
import com.privario.sabretooth.usecase.timer.TimerManager
import com.privario.sabretooth.util.AndroidOsSettingsStateObservable
import com.privario.sabretooth.util.DispatcherProvider
import com.privario.sabretooth.util.OsSettingsStateObservable
import com.privario.sabretooth.util.PairHearingAidDelayProvider
import com.privario.sabretooth.util.VirtualNetworkConnectivity
import com.privario.sabretooth.util.analytics.AnalyticsAdapter
import com.privario.sabretooth.util.io.AndroidFilesystemAccessDelegate
import com.privario.sabretooth.util.io.FilesystemAccessDelegate
import com.privario.sabretooth.util.person.LoggedInUserManager
import com.privario.sabretooth.util.person.VirtualLoggedInUserManager
import com.privario.sabretooth.work.DataSyncConsentPoll
import com.privario.sabretooth.work.noDataSyncConsentPoll
import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.SpapiDeviceTokenManager
import com.privario.spapi.SpapiManager
import com.privario.spapi.data.SpapiPreferencesDao
import com.privario.spapi.`val`.DeviceNumberBuildStandardIdentifierVal
import com.privario.spapi.`val`.DeviceNumberChecksumDigitVal
import com.privario.spapi.`val`.DeviceNumberCompanyIdentifierVal
import com.privario.spapi.`val`.DeviceNumberProductModelVal
import com.privario.spapi.`val`.DeviceNumberProductTypeVal
import com.privario.spapi.`val`.DeviceNumberSerialNumberVal
import com.privario.spapi.`val`.DeviceNumberVal
import com.privario.wfu.analytics.FirmwareUpdateAnalyticsLogger
import com.privario.wfu.connection.WfuSpapiService
import com.privario.wfu.data.FirmwareUpdateStateDao
import com.privario.wfu.data.MemoryFirmwareUpdateDao
import com.privario.wfu.data.WfuNotificationStateDao
import com.couchbase.lite.CouchbaseLite

import dagger.Module
import dagger.Provides

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import java.net.URI
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.Period
import java.util.Calendar
import java.util.UUID

import javax.inject.Named
import javax.inject.Provider

import kotlin.math.roundToInt
import kotlin.time.Duration

import kotlinx.coroutines.flow.Flow

/**
 * The module takes the real SpapiManager, the app state stream and the log file provider through
 * its constructor, so the component must be given an instance of it rather than creating one
 * itself. The real SpapiManager is never bound directly here; provideSpapiManager hands out the
 * demo wrapper around it.
 */
@Module
@Suppress("TooManyFunctions")
class DemoAppModule(
    private val application: Application,
    private val realSpapiManager: SpapiManager,
    private val applicationState: Observable<ApplicationState>,
    private val logFileProvider: LogFileProvider,
) {

    /**
     * Running this factory calls CouchbaseLite.init with the application and a debug flag taken
     * from the build type. The initialisation happens when Cds invokes the factory, not when the
     * module is constructed.
     */
    private val databaseFactory = DatabaseFactory {
        CouchbaseLite.init(application, BuildConfig.APPLICATION_BUILD_TYPE.isDebug())
    }
    /**
     * One demo Atlas per module. It is returned by provideAtlas and passed straight into
     * DomainUploadManager and SpapiConnectors, so every holder gets this object even though
     * provideAtlas is unscoped.
     */
    private val atlas = DemoModeAtlas()
    /**
     * The single account manager that provideAccountManager returns on every request; Cds and the
     * data cleaner receive it through that binding.
     */
    private val accountManager = DemoModeAccountManager()

    /**
     * Record of the simulated processor, built from positional literals that are passed as they
     * stand, so their order must follow SpapiClientRecord's constructor. It seeds DemoSpapiClient,
     * and through the client's record flow it also seeds the pairing store.
     */
    private val demoSpapiClientRecord = SpapiClientRecord(
        "simulated",
        "5342-0000",
        "John Smith",
        false,
        -1,
        false,
        5432L,
        0L,
        14,
        1,
    )

    /**
     * Device number of the simulated processor, set field by field on a fresh DeviceNumberVal
     * inside apply.
     */
    private val demoDeviceNumber = DeviceNumberVal().apply {
        setCompanyIdentifier(DeviceNumberCompanyIdentifierVal(1L))
        setProductType(DeviceNumberProductTypeVal(1L))
        setProductModel(DeviceNumberProductModelVal(14))
        setSerialNumber(DeviceNumberSerialNumberVal(23456))
        // The checksum is computed from the same serial, 23456, that is set on the line above. If
        // only setSerialNumber is changed, the checksum digit no longer belongs to the new serial,
        // so both arguments must change together.
        setChecksumDigit(DeviceNumberChecksumDigitVal(CdsUtils.calculateChecksum(23456)))
        setBuildStandardIdentifier(
            DeviceNumberBuildStandardIdentifierVal(DeviceNumberBuildStandardIdentifierVal.Enum.STANDARD_E)
        )
    }

    /**
     * The core carries the demo device number, and the client below is built on this core.
     */
    private val demoSpapiCore = DemoSpapiCore(
        deviceNumber = demoDeviceNumber
    )

    /**
     * The one simulated processor. Its handshake switches are set in apply while the field
     * initialises, which is before spapiManager can advertise it, because that wrapper is only
     * created lazily later.
     */
    private val demoSpapiClient =
        DemoSpapiClient(
            spapiClientRecord = demoSpapiClientRecord, spapiCore = demoSpapiCore
        ).apply {

            // the demo client simulates all spapi handshake requirements, like ppt, or allowing a button
            // press on processor before continuing.  set the requirements to true to require them
            pptRequired = false
            waitForButtonPress = false
            delayBetweenConnectionStates = 100
        }

    /**
     * Created on first access, which happens only in provideSpapiManager, so the real manager is
     * not wrapped until the graph first asks for a SpapiManager. Kotlin's default lazy is
     * synchronised, so concurrent first calls still produce a single wrapper with the demo client
     * advertised once.
     */
    private val spapiManager: DemoSpapiManager by lazy {
        DemoSpapiManager(realSpapiManager).apply {
            // mock processor
            addAdvertisedClient(demoSpapiClient)
        }
    }

    /**
     * Starts at a full battery, and as a BehaviorSubject it hands each new subscriber the latest
     * state at once. The same subject is exposed as a read-only Observable and as the
     * BehaviorSubject itself, so whoever pushes states and whoever reads them share one stream.
     */
    private val phoneBatteryState = BehaviorSubject.createDefault(createFullBatteryState())

    /**
     * Each DAO getter returns one fixed object. The DAO providers below read through this
     * database, so code that asks for AppDatabase and code that asks for a single DAO get the same
     * objects.
     */
    private val appDatabase = object : AppDatabase {
        override fun featureDao(): FeatureAvailabilityDao = NoOpFeatureAvailabilityDao

        override fun localDeviceConfigDao(): LocalDeviceConfigurationDataSource =
            NoLocalDeviceConfigurationDataSource

        override fun hearingTrackerDao(): HearingTrackerDao = NoHearingTrackerDao

        override fun pushNotificationDao(): PushNotificationDao = NoPushNotificationDao

        override fun cdsBackupRecordDao(): CdsBackupRecordDao = NoCdsBackupRecordDao
    }

    /**
     * The demo stores are fields, so each provider hands out the same instance for the life of the
     * module.
     */
    private val atlasDao = MemoryAtlasDao()
    /**
     * Passed straight into Cds and DomainUploadManager from this field and provided to everything
     * else by provideAtlasAccountDao, so all of them share one account store.
     */
    private val atlasAccountDao = DemoAtlasAccountDao()
    /**
     * Returned by provideProcessorDao, which is the ProcessorDao binding that provideConnector and
     * provideSpapiConnectors receive through injection.
     */
    private val processorDao = MemoryProcessorDao()
    /**
     * Configuration built from the two URL string resources plus two literals passed as they
     * stand; it is bound under the Real name.
     */
    private val demoAtlasConfigurationManager = DemoAtlasConfigurationManager(
        application.getString(R.string.url_atlas),
        application.getString(R.string.url_atlas_payments),
        "5.0.250100.10",
        "",
    )
    /**
     * A PublishSubject keeps no replay, so a subscriber sees only the errors pushed after it
     * subscribed. provideErrorStateObservable and provideErrorStateSubject both return this
     * subject, so states pushed through the Subject binding reach Observable subscribers.
     */
    private val errorState = PublishSubject.create<ErrorState>()
    /**
     * Returned by provideErrorStateManager. It is a separate object from errorState and is not
     * connected to that subject in this module.
     */
    private val errorStateManager = DemoErrorStateManager()
    /**
     * One in-memory settings store fills four roles: SettingsDao, DataSyncSettingsDao,
     * FindMyProcessorSettingsPort and the splitStateListener of SpapiConnectors. All four receive
     * this same object.
     */
    private val settingsDao = MemorySettingsDao()
    /**
     * Shared by every request for FeatureAvailabilityStateDao, including the one the data cleaner
     * receives.
     */
    private val featureAvailabilityStateDao = DemoFeatureAvailabilityStateDao()
    /**
     * The HaDao binding, which is also the store the simulated hearing manager is built on.
     */
    private val haDao = MemoryHearingAidDao()

    /**
     * Unscoped, so Dagger calls this method for each injection of the Real NsApi. Each consumer
     * therefore gets its own DemoNsApi, with its own stored hearing goal.
     */
    @Provides
    @Named("Real")
    fun nsApi(): com.privario.nsapi.NsApi {
        return DemoNsApi()
    }

    /**
     * Returns the field, so every injection shares one account manager.
     */
    @Provides
    fun provideAccountManager(): AccountManager {
        return accountManager
    }

    /**
     * AppScope keeps a single demo alerts logger per component; provideSpapiConnectors receives
     * it.
     */
    @Provides
    @AppScope
    fun provideAlertsAnalyticsLogger(): AlertsAnalyticsLogger {
        return DemoAlertsAnalyticsLogger()
    }

    /**
     * The Application passed to the module; provideContext builds on this binding.
     */
    @Provides
    fun provideAppContext(): Application {
        return application
    }

    /**
     * The same anonymous database object on every call.
     */
    @Provides
    fun provideAppDatabase(): AppDatabase {
        return appDatabase
    }

    /**
     * Built with isDemoMode set to true, and kept once per component.
     */
    @Provides
    @AppScope
    fun provideAppMode(): AppMode {
        return AppMode(isDemoMode = true)
    }

    @Provides
    @AppScope
    fun provideAppNotificationManager(): AppNotificationManager {
        return NoAppNotificationManager()
    }

    /**
     * Passes on the stream given to the module's constructor; provideCds and provideTimerManager
     * receive it through this binding.
     */
    @Provides
    fun provideAppStateObservable(): Observable<ApplicationState> {
        return applicationState
    }

    @Provides
    fun provideAtlas(): Atlas {
        return atlas
    }

    @Provides
    fun provideAtlasAccountDao(): AtlasAccountDao {
        return atlasAccountDao
    }

    /**
     * Bound under the Real name; the unqualified AtlasConfigurationManager used by the connectors
     * is resolved elsewhere in the graph.
     */
    @Provides
    @Named("Real")
    fun provideAtlasConfigurationManager(): AtlasConfigurationManager {
        return demoAtlasConfigurationManager
    }

    @Provides
    fun provideAtlasDao(): AtlasDao {
        return atlasDao
    }

    /**
     * The audio focus manager is built on the real application, one per component.
     */
    @Provides
    @AppScope
    fun provideAudioFocusRequestManager(): AudioFocusRequestManager {
        return DefaultAudioFocusRequestManager(application)
    }

    /**
     * Wraps the Wfu-typed demo connector from provideConnector as a BaseSpapiService connector.
     * The connector helper and the data cleaner both use this adapter, so they work against the
     * same underlying demo connector; AppScope keeps one adapter.
     */
    @Provides
    @AppScope
    fun provideBaseSpapiServiceConnector(connector: BaseSpapiService.Connector<WfuSpapiService>): BaseSpapiService.Connector<BaseSpapiService> {
        return BaseSpapiConnectorAdapter(connector)
    }

    @Provides
    @AppScope
    fun provideBluetoothConnectivityPort(): BluetoothConnectivityPort {
        return DemoBluetoothConnectivityAdapter()
    }

    /**
     * Takes no constructor input, so Bluetooth state is not read from the application here.
     */
    @Provides
    @AppScope
    fun provideBluetoothStateProvider(): BluetoothStateProvider {
        return SimulatedBluetoothStateProvider()
    }

    /**
     * AppScope keeps one Cds per component, and CdsSingletonWrapper, DataCleanerAdapter and
     * DomainUploadManager all receive it by injection. rootIdProvider is passed as a method
     * reference, so the root id provider is fetched only when Cds calls it.
     */
    @Provides
    @AppScope
    fun provideCds(
        appConfiguration: ApplicationConfiguration,
        applicationState: Observable<ApplicationState>,
        accountManager: AccountManager,
        rootIdProvider: Provider<RootIdProvider>,
        dataSyncDao: DataSyncDao,
    ): Cds {
        // Maybe.just emits the same fixed context to every subscriber; its ids are constants and
        // not taken from the account. atlasAccountDao is this module's atlasAccountDao field, not an
        // injected binding. Backups are scheduled with NoCdsBackupRecordDao and an empty callback.
        return Cds(
            databaseFactory = databaseFactory,
            syncScheduler = object : CdsSynchronisationScheduler {
                // All three scheduling hooks have empty bodies, so whatever trigger Cds passes, no
                // synchronisation is scheduled or stopped.
                override fun scheduleOneTimeSync(trigger: CdsSynchronisationScheduler.Trigger) {}
                override fun scheduleRepeating() {}
                override fun stopRepeating() {}
            },
            appVersionName = appConfiguration.versionName,
            mode = CdsMode.DEMO,
            clientId = CDMStaticIdentifiers.Clients.sabretoothClientId,
            initialContext = Maybe.just(
                CdsContext(
                    userId = CDMRootIdentifier("29e70dea-9e58-4313-913a-8bafd9b966af"),
                    usernamePersonId = CDMRootIdentifier("00000000-0000-8000-8000-e6e566da8855"),
                    privarioId = "C123",
                    isRecipient = true,
                    isClinician = false,
                    recipientIdFromSp = UUID.fromString("ec3c560f-9a5e-4b84-a26d-ff7f7c9738f0"),
                    atlasUrl = URI.create("https://fake.atlas.example/")
                )
            ),
            applicationState = applicationState,
            accountManager = accountManager,
            atlasAccountDao = atlasAccountDao,
            cdsBackupScheduler = object : CdsBackupSchedulerFactory {
                // Each call builds a new CdsBackupScheduler on the given data access, the injected
                // DataSyncDao and NoCdsBackupRecordDao, and its queue drops every work item.
                override fun schedulerFor(cds: CdsBackupDataAccess) = CdsBackupScheduler(
                    cds,
                    NoCdsBackupRecordDao,
                    dataSyncDao,
                    rootIdProvider::get,
                    object : QueueCdsBackupWork {
                        // Demo mode has no cloud to back up to: nothing is queued.
                        override fun queue(work: BackupWork<Pair<CdsDocOwner, Int>>) = Unit
                    }
                )
            },
            rootIdProviderProvider = rootIdProvider::get,
        )
    }

    /**
     * Unscoped, so each injection gets a new wrapper, but every one of them wraps the single
     * scoped Cds.
     */
    @Provides
    fun provideCdsSingletonWrapper(
        cds: Cds,
    ): CdsSingletonWrapper = CdsSingletonWrapper(cds)

    /**
     * One in-memory notification state store per component. provideNotificationStateDao and
     * provideWfuNotificationStateDao expose this same object under two interfaces.
     */
    @Provides
    @AppScope
    fun provideCombinedNotificationStateDao(
        frameworkDependency: FrameworkDependency,
        dispatcherProvider: DispatcherProvider,
    ): ClientRemoteNotificationStateDao = InMemoryNotificationStateDao(
        frameworkDependency = frameworkDependency,
        dispatcherProvider = dispatcherProvider,
    )

    /**
     * Builds the demo connector from injected dependencies, passed positionally, so the order must
     * match DemoSpapiConnector's constructor. The SpapiManager received here is this module's
     * binding, the lazy demo wrapper, and the result feeds provideBaseSpapiServiceConnector.
     */
    @Provides
    @AppScope
    fun provideConnector(
        processorDao: ProcessorDao,
        atlas: Atlas,
        pairingDao: PairingDao,
        spapiManager: SpapiManager,
        atlasConfigurationManager: AtlasConfigurationManager,
        analyticsLogger: NucleusSmartAnalyticsLogger,
        settingsDao: SettingsDao,
        deviceLocationPort: DeviceLocationPort,
        haManager: HaManager,
        hearingAidStateDao: HearingAidStateDao,
        implantInformationRepository: ImplantInformationRepository,
        featureAvailabilityStatePort: FeatureAvailabilityStatePort,
        deviceManager: AbstractDeviceManager,
        notificationStateDao: NotificationStateDao,
        frameworkDependency: FrameworkDependency,
        pairHearingAidDelayProvider: PairHearingAidDelayProvider,
    ): BaseSpapiService.Connector<WfuSpapiService> = DemoSpapiService.DemoSpapiConnector(
        processorDao,
        atlas,
        pairingDao,
        spapiManager,
        atlasConfigurationManager,
        analyticsLogger,
        settingsDao,
        deviceLocationPort,
        haManager,
        hearingAidStateDao,
        implantInformationRepository,
        featureAvailabilityStatePort,
        deviceManager,
        notificationStateDao,
        frameworkDependency,
        pairHearingAidDelayProvider,
    )

    /**
     * The Context binding is the Application from provideAppContext, so code asking for a Context
     * gets the application rather than any activity.
     */
    @Provides
    fun provideContext(application: Application): Context = application

    /**
     * AppScope cleaner that receives every store and manager listed, passed by name, so argument
     * order does not matter. Each parameter's binding decides which instance is handed over; for
     * example, atlasAccountDao is the module field via provideAtlasAccountDao, and accountManager
     * goes in as atlasAccountManager.
     */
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
        analyticsLogger: NucleusSmartCommonAnalyticsLogger,
    ): DataCleanerAdapter {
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
        )
    }

    /**
     * Returns a shared top-level object instead of building one, so all consumers get the same
     * instance.
     */
    @Provides
    fun provideDataSyncConsentPoll(): DataSyncConsentPoll {
        return noDataSyncConsentPoll
    }

    /**
     * Also a shared top-level object, identical across injections.
     */
    @Provides
    fun provideDataSyncConsentWorkScheduler(): DataSyncConsentUploadScheduler {
        return noDataSyncConsentUploadScheduler
    }

    /**
     * AppScope keeps one demo data sync store, which provideCds also passes into each backup
     * scheduler it creates.
     */
    @Provides
    @AppScope
    fun provideDataSyncDao(): DataSyncDao {
        return DemoDataSyncDao()
    }

    /**
     * DataSyncSettingsDao is served by the same MemorySettingsDao as SettingsDao.
     */
    @Provides
    fun provideDataSyncSettingsDao(): DataSyncSettingsDao {
        return settingsDao
    }

    @Provides
    @AppScope
    fun provideDeviceBondChangesProvider(): DeviceBondChangesProvider = SimulatedDeviceBondChangesProvider()

    /**
     * Returns a shared top-level scheduler object, the same on every call.
     */
    @Provides
    fun provideDeviceConfigurationWorkScheduler(
    ): DeviceConfigurationWorkScheduler {
        return noDeviceConfigurationWorkScheduler
    }

    /**
     * Built from the module's own atlas and atlasAccountDao fields plus the injected Cds and token
     * manager. The trailing lambda is empty, so nothing happens when DomainUploadManager calls it.
     */
    @Provides
    @AppScope
    fun provideDomainUploadManager(
        cds: Cds,
        deviceTokenManager: SpapiDeviceTokenManager,
    ): DomainUploadManager {
        return DomainUploadManager(
            atlas = atlas,
            atlasAccountDao = atlasAccountDao,
            deviceTokenManager = deviceTokenManager,
            cds = cds,
        ) {
            // no-op
        }
    }

    @Provides
    fun provideErrorStateManager(): ErrorStateManager {
        return errorStateManager
    }

    /**
     * Both this binding and provideErrorStateSubject return errorState, so readers and writers
     * share one subject.
     */
    @Provides
    fun provideErrorStateObservable(): Observable<ErrorState> {
        return errorState
    }

    @Provides
    fun provideErrorStateSubject(): Subject<ErrorState> {
        return errorState
    }

    /**
     * The fully qualified return type makes this the sabretooth FeatureAvailabilityStateDao
     * binding; the same field is returned each time.
     */
    @Provides
    fun provideFeatureAvailabilityStateDao(): com.privario.sabretooth.data.FeatureAvailabilityStateDao {
        return featureAvailabilityStateDao
    }

    /**
     * Reads through appDatabase, so this DAO and AppDatabase.featureDao() are one object.
     */
    @Provides
    fun provideFeaturesDao(): FeatureAvailabilityDao {
        return appDatabase.featureDao()
    }

    /**
     * Unscoped, so each injection gets a new delegate built on the Application.
     */
    @Provides
    fun provideFilesystemAccessDelegate(application: Application): FilesystemAccessDelegate {
        return AndroidFilesystemAccessDelegate(application)
    }

    @Provides
    fun provideFindMyProcessorSettingsPort(): FindMyProcessorSettingsPort {
        return settingsDao
    }

    @Provides
    fun provideFirmwareUpdateAnalyticsLogger(
        adapter: AnalyticsAdapter
    ): FirmwareUpdateAnalyticsLogger = FirmwareUpdateAnalyticsLogger(adapter)

    /**
     * AppScope keeps one in-memory firmware update state store, which the data cleaner also
     * receives.
     */
    @Provides
    @AppScope
    fun provideFirmwareUpdateStateDao(): FirmwareUpdateStateDao = MemoryFirmwareUpdateDao()

    /**
     * The constructor's logFileProvider is bound twice, under this name and under
     * log_file_provider_name, so both names resolve to one object.
     */
    @Provides
    @Named("gn_sdk_log_file_provider_name")
    @AppScope
    fun provideGnLogFileProvider(): LogFileProvider = logFileProvider

    @Provides
    fun provideHearingAidDao(): HaDao {
        return haDao
    }

    /**
     * Returns one shared object, which provideConnector, provideSpapiConnectors and the data
     * cleaner all receive.
     */
    @Provides
    fun provideHearingAidStateDao(): HearingAidStateDao {
        return NoHearingAidStateDao
    }

    /**
     * Reads through appDatabase like the other DAO providers.
     */
    @Provides
    fun provideHearingTrackerDao(): HearingTrackerDao {
        return appDatabase.hearingTrackerDao()
    }

    @Provides
    fun provideHearingTrackerWorkScheduler(): HearingGoalsWorkScheduler {
        return noHearingGoalsWorkScheduler
    }

    /**
     * Binds the interface to whatever LocalImplantInformationRepository the graph supplies, with
     * no wrapping.
     */
    @Provides
    fun provideImplantInformationRepository(
        localRepository: LocalImplantInformationRepository,
    ): ImplantInformationRepository {
        return localRepository
    }

    /**
     * Reads through appDatabase, so it matches AppDatabase.localDeviceConfigDao().
     */
    @Provides
    fun provideLocalDeviceConfigDao(): LocalDeviceConfigurationDataSource {
        return appDatabase.localDeviceConfigDao()
    }

    @Provides
    @AppScope
    @Named("log_file_provider_name")
    fun provideLogFileProvider(): LogFileProvider = logFileProvider

    /**
     * One virtual connectivity object per component.
     */
    @Provides
    @AppScope
    fun provideNetworkConnectivity(): NetworkConnectivity {
        return VirtualNetworkConnectivity()
    }

    @Provides
    @AppScope
    fun provideNotificationAnalyticsLogger(adapter: AnalyticsAdapter): NotificationAnalyticsLogger {
        return NotificationAnalyticsLogger(adapter)
    }

    /**
     * Exposes the scoped ClientRemoteNotificationStateDao as NotificationStateDao, so the
     * connectors and the demo connector share it.
     */
    @Provides
    fun provideNotificationStateDao(
        notificationStateDao: ClientRemoteNotificationStateDao,
    ): NotificationStateDao {
        return notificationStateDao
    }

    /**
     * The parameter carries no Real qualifier, so Dagger resolves it from the unqualified NsApi
     * binding rather than from nsApi(). Returning it as the uploader compiles only because NsApi
     * is a subtype of NsApiCdsBackupUploader.
     */
    @Provides
    fun provideNsApiCdsBackupUploader(
        nsApi: NsApi,
    ): NsApiCdsBackupUploader = nsApi

    @Provides
    @AppScope
    fun provideOnboardingScreenResolver(): OnboardingScreenResolver {
        return DemoOnboardingScreenResolver()
    }

    /**
     * Platform-backed settings observable on the application, one per component.
     */
    @Provides
    @AppScope
    fun provideOsSettingsStateObservable(): OsSettingsStateObservable {
        return AndroidOsSettingsStateObservable(application)
    }

    /**
     * Seeds the in-memory pairing store with the demo client's record flow value as it stands at
     * this call. The value is read once, so later changes to the flow are not passed to the store
     * here.
     */
    @Provides
    @AppScope
    fun providePairingData(): PairingDao {
        return MemoryPairingDao(BiPair.Nullable(demoSpapiClient.recordStateFlow.value))
    }

    @Provides
    @AppScope
    fun providePersonManager(): LoggedInUserManager = VirtualLoggedInUserManager()

    @Provides
    fun providePhoneBatteryStateObservable(): Observable<PhoneBatteryState> {
        return phoneBatteryState
    }

    /**
     * Hands out the writable subject; pushes through it reach subscribers of
     * providePhoneBatteryStateObservable.
     */
    @Provides
    fun providePhoneBatteryStateSubject(): BehaviorSubject<PhoneBatteryState> {
        return phoneBatteryState
    }

    @Provides
    fun provideProcessorDao(): ProcessorDao {
        return processorDao
    }

    @Provides
    fun providePushNotificationManager(): PushNotificationManager = NoPushNotificationManager

    @Provides
    fun providePushNotificationsManager(): PushNotificationsManager = NoRemotePushNotificationsManager

    /**
     * AppScope keeps one simulated manager per component, built on the HaDao binding, which here
     * is haDao; it is bound under the Real name.
     */
    @Provides
    @AppScope
    @Named("Real")
    fun provideRealHearingAidManager(haDao: HaDao): HaManager {
        return SimulatedHearingManager(haDao)
    }

    @Provides
    @AppScope
    fun provideRemoteAssistAnalyticsLogger(adapter: AnalyticsAdapter): RemoteAssistAnalyticsLogger {
        return RemoteAssistAnalyticsLogger(adapter)
    }

    /**
     * Restarts go through the scoped connector helper and are logged through the remote assist
     * analytics logger.
     */
    @Provides
    @AppScope
    fun provideRestartSoundProcessorsUseCase(
        connectorHelper: SpapiConnectorHelper,
        remoteAssistAnalyticsLogger: RemoteAssistAnalyticsLogger,
    ): SoundProcessorRestarter = RestartSoundProcessorsUseCase(
        connectorHelper,
        remoteAssistAnalyticsLogger
    )

    @Provides
    fun provideSettingsDao(): SettingsDao {
        return settingsDao
    }

    /**
     * Sound check data is stored under the files directory of the injected filesystem delegate;
     * one DAO per component.
     */
    @Provides
    @AppScope
    fun provideSoundCheckDao(
        filesystemAccessDelegate: FilesystemAccessDelegate
    ): SoundCheckDao {
        return DiskSoundCheckDao(filesystemAccessDelegate.filesDir)
    }

    /**
     * Virtual helper over the adapted base connector, with the streaming state of both sides
     * starting as set up and disabled.
     */
    @Provides
    @AppScope
    fun provideSpapiConnectorHelper(
        serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
    ): SpapiConnectorHelper = VirtualSpapiConnectionHelper(
        serviceConnector,
        BiPair.Nullable(
            SpapiClient.StreamingState.STREAMING_STATE_SET_UP_AND_DISABLED,
            SpapiClient.StreamingState.STREAMING_STATE_SET_UP_AND_DISABLED,
        ),
    )

    /**
     * splitStateListener and atlas come from the module fields settingsDao and atlas, while every
     * other argument is injected; AppScope keeps one SpapiConnectors, which provideSurveyAccessor
     * also uses.
     */
    @Provides
    @AppScope
    fun provideSpapiConnectors(
        spapiManager: SpapiManager,
        pairingDao: PairingDao,
        processorDao: ProcessorDao,
        analyticsLogger: NucleusSmartAnalyticsLogger,
        atlasConfigurationManager: AtlasConfigurationManager,
        haManager: HaManager,
        hearingAidStateDao: HearingAidStateDao,
        implantInformationRepository: ImplantInformationRepository,
        alertsAnalyticsLogger: AlertsAnalyticsLogger,
        featureAvailabilityStatePort: FeatureAvailabilityStatePort,
        deviceManager: AbstractDeviceManager,
        notificationStateDao: NotificationStateDao,
        frameworkDependency: FrameworkDependency,
        pairHearingAidDelayProvider: PairHearingAidDelayProvider,
    ): SpapiConnectors {
        return SpapiConnectors(
            splitStateListener = settingsDao,
            atlas = atlas,
            spapiManager = spapiManager,
            pairingDao = pairingDao,
            processorDao = processorDao,
            analyticsLogger = analyticsLogger,
            atlasConfigurationManager = atlasConfigurationManager,
            hearingManager = haManager,
            hearingAidStateDao = hearingAidStateDao,
            implantInformationRepository = implantInformationRepository,
            featureAvailabilityStatePort = featureAvailabilityStatePort,
            alertsAnalyticsLogger = alertsAnalyticsLogger,
            deviceManager = deviceManager,
            notificationStateDao = notificationStateDao,
            frameworkDependency = frameworkDependency,
            pairHearingAidDelayProvider = pairHearingAidDelayProvider,
        )
    }

    @Provides
    @AppScope
    fun provideSpapiDeviceTokenManager(): SpapiDeviceTokenManager {
        return DemoDeviceTokenManager()
    }

    /**
     * Reads the lazy field, so the first call creates the wrapper and advertises the demo client.
     */
    @Provides
    fun provideSpapiManager(): SpapiManager {
        return spapiManager
    }

    @Provides
    @AppScope
    fun provideSpapiPreferencesDao(): SpapiPreferencesDao = DemoSpapiPreferencesDao()

    /**
     * The surveyMatcher ignores its three arguments and always fails with
     * NO_SURVEY_FOR_CURRENT_DATE, so no survey is ever matched.
     */
    @Provides
    @AppScope
    fun provideSurveyAccessor(
        settingsDao: SettingsDao,
        spapiConnectors: SpapiConnectors,
        frameworkDependency: FrameworkDependency,
    ): SurveyAccessor {
        return SurveyAccessor(
            settingsDao = settingsDao,
            surveyMatcher = { _, _, _ -> Result.failure(SurveyErrors.NO_SURVEY_FOR_CURRENT_DATE) },
            spapiConnectors = spapiConnectors,
            frameworkDependency = frameworkDependency,
        )
    }

    @Provides
    @AppScope
    fun provideSurveyApi(): SurveyApi = DemoSurveyApi()

    /**
     * Pairs RealSurveyDownloader with DemoSurveyApi and the shared settings store.
     */
    @Provides
    @AppScope
    fun provideSurveyDownloader(surveyApi: SurveyApi, settingsDao: SettingsDao): SurveyDownloader {
        return RealSurveyDownloader(surveyApi, settingsDao)
    }

    /**
     * One timer manager per component, driven by the app state stream.
     */
    @Provides
    @AppScope
    fun provideTimerManager(
        applicationState: Observable<ApplicationState>,
    ): TimerManager = ManageTimersUseCase(applicationState)

    /**
     * Exposes the same scoped notification store as WfuNotificationStateDao.
     */
    @Provides
    fun provideWfuNotificationStateDao(
        notificationStateDao: ClientRemoteNotificationStateDao,
    ): WfuNotificationStateDao {
        return notificationStateDao
    }

    private class DemoNsApi : NsApi {
        /**
         * A getter, not a stored value: each read serialises a newly generated UUID.
         */
        private val randomUUIDString
            get() = randomUUID.serialiseToString()

        /**
         * Also a getter, so each read calls UUID.randomUUID() again.
         */
        private val randomUUID
            get() = UUID.randomUUID()

        /**
         * A fixed version string, whatever the caller does.
         */
        override fun apiVersion(): String {
            return "0.0.0"
        }

        /**
         * Pairs one day's or one week's hours in speech with its coil-off count, both kept as
         * Double so weekly totals are multiplied before rounding.
         */
        private data class RequiredValues(
            val timeInSpeechHours: Double,
            val coilOffs: Double,
        ) {
            /**
             * Rounded to whole seconds; for example, 2.2 hours is 2.2 × 3600 = 7920 seconds.
             */
            val timeInSpeechSeconds: Int get() = (timeInSpeechHours * 60 * 60).roundToInt()
        }

        /**
         * One goal for the whole instance, not keyed by rootId or goalType; null means it was
         * never set or was deleted.
         */
        private var hearingGoal: Duration? = null

        override suspend fun upsertHearingGoal(
            rootId: UUID,
            goalType: HearingGoalType,
            duration: Duration,
        ): Result<Unit, NsApiError> {
            // Overwrites any earlier goal whatever rootId or goalType is given, and always
            // succeeds.
            hearingGoal = duration

            return Result.success(Unit)
        }

        override suspend fun deleteHearingGoal(
            rootId: UUID,
            goalType: HearingGoalType,
        ): Result<Unit, NsApiError> {
            // Clears the goal even when none was stored, and still reports success.
            hearingGoal = null

            return Result.success(Unit)
        }

        override suspend fun getHearingGoal(
            rootId: UUID,
            goalType: HearingGoalType,
        ): Result<Duration, NsApiError> {
            // Returns the stored duration, or a NotFound error for the GetHearingGoal operation
            // when the field is null.
            return hearingGoal?.let { Result.success(it) }
                ?: Result.failure(NsApiError.NotFound(NsCloudApi.Operation.GetHearingGoal, "Not set"))
        }

        /**
         * Builds seven daily entries and ten weekly entries anchored on today, then keeps those
         * whose date falls in start..end inclusive. If start is after end the range is empty, and
         * both lists come back empty.
         */
        override suspend fun usageMetrics(
            start: LocalDate,
            end: LocalDate,
            rootId: UUID,
        ): Result<RetrieveMetricsResults, NsApiError> {

            // Solves (currentValuesSum + x) / finalValuesCount = targetAvg for x. With a target of
            // 2.8, seven values and a known sum of 11.5, x = 19.6 − 11.5 = 8.1.
            fun requiredValueToGetAverage(
                targetAvg: Double,
                currentValuesSum: Double,
                finalValuesCount: Int,
            ): Double {
                return targetAvg * finalValuesCount - currentValuesSum
            }

            // Same rounding as RequiredValues; 8.1 hours gives 29160 seconds.
            fun hoursToSeconds(hours: Double): Int {
                return (hours * 60 * 60).roundToInt()
            }

            // Daily values of the last seven days, oldest first; reversed so that today comes first
            val timeInSpeechHours = listOf(2.2, 2.6, 2.9, 3.8, 3.6, 1.8, 0.7)
            // Coil-off counts that match the hours above position by position, oldest first.
            val coilOff = listOf(66, 60, 35, 36, 51, 80, 20)
            // After reversal, index 0 is today with 0.7 hours and 20 coil-offs, and index 6 is six
            // days ago with 2.2 hours and 66.
            val timeInSpeechAndCoilOffWeekly =
                timeInSpeechHours.zip(coilOff) { timeInSpeechDailyHours, coilOffPercent ->
                    RequiredValues(timeInSpeechDailyHours, coilOffPercent.toDouble())
                }.reversed()

            // weekly average of daily values, starting from last week
            val averageTimeInSpeechHours =
                listOf(2.8, 2.7, 2.4, 2.6, 2.3, 2.5, 2.6, 2.5, 2.5, 3.1)
            // Weekly coil-off averages, paired with the hours above by position, so index 0 is 2.8
            // hours with 44.
            val averageCoilOffPercent = listOf(44, 56, 49, 40, 47, 60, 54, 50, 50, 59)
            // Not reversed: index 0 is already the most recent week, as the weekly loop below
            // expects.
            val averageTimeInSpeechDailyHoursAndCoilOffWeekly =
                averageTimeInSpeechHours.zip(averageCoilOffPercent) { timeInSpeechDailyHours, coilOffPercent ->
                    RequiredValues(timeInSpeechDailyHours, coilOffPercent.toDouble())
                }

            // Read once, so every date below is relative to the same day.
            val today = LocalDate.now()

            // Returns hour and coil-off totals for the entry one week back. Added to the daily
            // values that fall before the current week, each total makes seven days average the
            // first weekly figure.
            fun calculateNeededValues(): Pair<Double, Double> {
                val calendar = Calendar.getInstance()
                // WeekOfYear decides where the week containing today starts; the value startDate
                // returns is converted through the calendar's time zone to a LocalDate.
                val currentWeek = WeekOfYear.create(today)
                val startOfWeek = currentWeek.startDate(calendar).run {
                    LocalDateTime.ofInstant(this.toInstant(), calendar.timeZone.toZoneId())
                }.toLocalDate()
                // Counts the days from the week's start through today inclusive: if the week began
                // two days ago, Period gives 2 and the count is 3. Only the days part of the
                // Period is used.
                val remainingDaysUntilTheEndOfCurrentWeek = Period.between(startOfWeek, today).days + 1
                val averageTimeInSpeechHours =
                    averageTimeInSpeechDailyHoursAndCoilOffWeekly.get(0).timeInSpeechHours
                // drop removes the days already inside the current week, today first. With a count
                // of 3 the rest sum to 3.8 + 2.9 + 2.6 + 2.2 = 11.5 hours, so the required total
                // is 2.8 × 7 − 11.5 = 8.1.
                val timeInSpeechHoursDaysToGet7DaysAvg = requiredValueToGetAverage(
                    targetAvg = averageTimeInSpeechHours,
                    currentValuesSum = timeInSpeechAndCoilOffWeekly.drop(remainingDaysUntilTheEndOfCurrentWeek).sumOf {
                        it.timeInSpeechHours
                    },
                    finalValuesCount = 7,
                )
                val averageCoilOffPercent = averageTimeInSpeechDailyHoursAndCoilOffWeekly.get(0).coilOffs
                // The same for coil-offs: dropping three leaves 36 + 35 + 60 + 66 = 197, and 44 ×
                // 7 − 197 = 111. A negative result is clamped to 0, while the hours total is not
                // clamped.
                val coilOffPercent = requiredValueToGetAverage(
                    targetAvg = averageCoilOffPercent,
                    currentValuesSum = timeInSpeechAndCoilOffWeekly.drop(remainingDaysUntilTheEndOfCurrentWeek).sumOf {
                        it.coilOffs
                    },
                    finalValuesCount = 7,
                ).coerceAtLeast(0.0)

                return Pair(
                    timeInSpeechHoursDaysToGet7DaysAvg,
                    coilOffPercent
                )
            }

            // Destructures the pair and builds both lists inside run, so the date filter that
            // follows applies to daily and weekly entries alike.
            val allValues = calculateNeededValues().run {
                val (timeInSpeechHoursRequired, coilOffPercentageRequired) = this

                // Index 0 is today and index 6 is six days ago; today's 0.7 hours becomes 2520
                // seconds with 20 coil-offs.
                val dailyMetrics = (0 until 7).map { index ->
                    val value = timeInSpeechAndCoilOffWeekly[index]
                    RetrieveMetricsDataValuesItems(
                        date = today.minusDays(index.toLong()),
                        isAmbiguous = false,
                        timeInSpeechSeconds = value.timeInSpeechSeconds,
                        coilOffs = value.coilOffs.roundToInt(),
                    )
                }

                // the most recent week gets the values needed to reach its average, older weeks are 7 days of the average
                val weeklyMetrics = (0 until 10).map { index ->
                    val values = averageTimeInSpeechDailyHoursAndCoilOffWeekly[
                        minOf(index, averageTimeInSpeechDailyHoursAndCoilOffWeekly.lastIndex)
                    ]
                    // Weekly entries are dated one to ten weeks before today. minOf clamps the
                    // table index to its last entry; with ten weeks and ten averages it never
                    // changes the index.
                    RetrieveMetricsDataValuesItems(
                        date = today.minusWeeks((index + 1L)),
                        isAmbiguous = false,
                        timeInSpeechSeconds = if (index == 0) {
                            // Only the most recent week takes the computed total; for example, 8.1
                            // hours becomes 29160 seconds.
                            hoursToSeconds(timeInSpeechHoursRequired)
                        } else {
                            // Older weeks are seven days at the average: 2.7 hours is 9720
                            // seconds, and × 7 gives 68040; coil-offs work the same way, 56 × 7 =
                            // 392.
                            values.timeInSpeechSeconds * 7
                        },
                        coilOffs = if (index == 0) {
                            coilOffPercentageRequired.roundToInt()
                        } else {
                            (values.coilOffs * 7).roundToInt()
                        },
                    )
                }

                // Daily entries come first, then weekly ones. Their dates do not overlap, because
                // the daily entries cover today back to six days ago and the weekly ones begin
                // seven days ago.
                dailyMetrics + weeklyMetrics
            }.filter { it.date in start..end }

            return Result.success(
                // The demo pair of sound processors reports the same usage on both sides.
                RetrieveMetricsResults(
                    left = allValues,
                    right = allValues,
                )
            )
        }

        /**
         * Both parameters are ignored; the call always succeeds.
         */
        override suspend fun joinRemoteAssistSession(
            patientClinicalGuid: UUID,
            waiting: Boolean,
        ): Result<JoinRemoteAssistSessionResponse, NsApiError> {
            // Every id, token and socket URL is a fresh random UUID string. sessionId and
            // vonage.sessionId are unrelated, the data socket url holds no URL and there is no
            // proxy.
            return Result.success(
                JoinRemoteAssistSessionResponse(
                    id = randomUUID,
                    sessionId = randomUUIDString,
                    vonage = VonageJoinRemoteAssistSessionResponse(
                        sessionId = randomUUIDString,
                        apiKey = randomUUIDString,
                        token = randomUUIDString,
                        proxyUrl = null
                    ),
                    dataSocket = DataSocketJoinRemoteAssistSessionResponse(
                        token = randomUUIDString,
                        url = randomUUIDString
                    )
                )
            )
        }

        /**
         * Always reports an active session with the fixed names Demo Clinic and Demo Clinician;
         * each id is a fresh random string on every call.
         */
        override suspend fun getActiveSessionByClinicalGuid(
            patientClinicalGuid: UUID,
        ): Result<ActiveRemoteAssistSessionDetails, NsApiError> {
            // The returned id is random, not the patientClinicalGuid passed in.
            return Result.success(
                ActiveRemoteAssistSessionDetails(
                    id = randomUUID,
                    sessionId = randomUUIDString,
                    clinic = ClinicHostingSession(
                        id = randomUUIDString,
                        name = "Demo Clinic"
                    ),
                    clinician = ClinicianInSession(
                        id = randomUUIDString,
                        name = "Demo Clinician",
                    )
                )
            )
        }

        /**
         * Succeeds at once without checking anything.
         */
        override suspend fun healthCheck(): Result<Unit, NsApiError> {
            return Result.success(Unit)
        }

        /**
         * Both getFeatures overloads fail with Unauthorised for GetFeatures, so no feature map is
         * ever returned.
         */
        override suspend fun getFeatures(
            patientId: UUID,
            params: Map<String, Any>?,
        ): Result<Map<FeatureKey, FeatureData>, NsApiError> {
            return Result.failure(
                NsApiError.Unauthorised(
                    operation = NsCloudApi.Operation.GetFeatures,
                    defaultMessage = "Demo Mode: getFeatures(patientId: UUID) not used",
                )
            )
        }

        /**
         * The same failure as the overload above, with its own message.
         */
        override suspend fun getFeatures(params: Map<String, Any>?): Result<Map<FeatureKey,
            FeatureData>, NsApiError> {
            return Result.failure(
                NsApiError.Unauthorised(
                    operation = NsCloudApi.Operation.GetFeatures,
                    defaultMessage = "Demo Mode: getFeatures() not used",
                )
            )
        }

        /**
         * Always fails, so no analytics id comes from this API.
         */
        override suspend fun getAnalyticsId(): Result<AnalyticsId, NsApiError> =
            Result.failure(
                NsApiError.Unauthorised(
                    operation = NsCloudApi.Operation.GetAnalyticsId,
                    defaultMessage = "Demo Mode: can not get Analytics Id",
                )
            )

        /**
         * Reading consent always fails with Unauthorised for GetDataSyncConsent.
         */
        override suspend fun getDataSyncConsent(rootId: UUID): Result<DataSyncConsent, NsApiError> =
            Result.failure(
                NsApiError.Unauthorised(
                    operation = NsCloudApi.Operation.GetDataSyncConsent,
                    defaultMessage = "Demo Mode: getDataSyncConsent() not used",
                )
            )

        /**
         * Setting consent always fails, reported as the SetDataSyncConsentApply operation; the
         * requested value is not stored.
         */
        override suspend fun setDataSyncConsent(
            rootId: UUID,
            enabled: Boolean,
            requestedAt: OffsetDateTime,
        ): Result<DataSyncConsent, NsApiError> =
            Result.failure(
                NsApiError.Unauthorised(
                    operation = NsCloudApi.Operation.SetDataSyncConsentApply,
                    defaultMessage = "Demo Mode: setDataSyncConsent() not used",
                )
            )

        /**
         * The documents flow is never collected; the call fails straight away with the
         * UploadGetUrl operation.
         */
        override suspend fun uploadBackup(
            userId: UUID,
            cdsDocuments: Flow<CdsJsonDocument>,
        ): Result<GenerateUploadUrlResponse, NsApiError> =
            Result.failure(
                NsApiError.Unauthorised(
                    operation = NsCloudApi.Operation.UploadGetUrl,
                    defaultMessage = "Demo mode: can not upload backup",
                )
            )

        /**
         * Data log uploads fail the same way, under the same UploadGetUrl operation.
         */
        override suspend fun uploadDataLogs(
            dataLogs: List<DataLog>,
        ): Result<GenerateUploadUrlResponse, NsApiError> {
            return Result.failure(
                NsApiError.Unauthorised(
                    operation = NsCloudApi.Operation.UploadGetUrl,
                    defaultMessage = "Demo mode: can not upload data logs",
                )
            )
        }

        /**
         * Reading a device configuration always fails with Unauthorised.
         */
        override suspend fun getDeviceConfiguration(
            rootId: UUID,
            configurationId: UUID,
        ): Result<DeviceConfiguration, NsApiError> =
            Result.failure(
                NsApiError.Unauthorised(
                    operation = NsCloudApi.Operation.GetDeviceConfiguration,
                    defaultMessage = "Demo Mode: getDeviceConfiguration() not used",
                )
            )

        /**
         * Writing a device configuration always fails, and the given configuration is not kept.
         */
        override suspend fun setDeviceConfiguration(
            rootId: UUID,
            configurationId: UUID,
            deviceConfig: DeviceConfiguration,
        ): Result<SetDeviceConfigurationResponse, NsApiError> =
            Result.failure(
                NsApiError.Unauthorised(
                    operation = NsCloudApi.Operation.SetDeviceConfiguration,
                    defaultMessage = "Demo Mode: setDeviceConfiguration() not used",
                )
            )

        /**
         * Whatever patient is asked about, succeeds with one clinic named Example Clinic with a
         * fresh random id, and a consent time of now.
         */
        override suspend fun getRemoteCheckConsentClinics(
            patientClinicalGuid: UUID,
        ): Result<RemoteCheckConsentResponse, NsApiError> =
            Result.success(
                RemoteCheckConsentedClinic(randomUUID, "Example Clinic").let {
                    RemoteCheckConsentResponse(
                        clinics = listOf(it),
                        mostRecentConsentGivenOn = OffsetDateTime.now(),
                    )
                }
            )

        /**
         * The request is ignored; the response names Demo Recipient as the giver, with a fresh
         * random id and the current time.
         */
        override suspend fun submitConsent(
            checkId: UUID,
            submitConsentRequest: RemoteCheckSubmitConsentRequest,
        ): Result<RemoteCheckSubmitConsentResponse, NsApiError> =
            Result.success(
                ConsentGiver(randomUUID, "Demo Recipient").let {
                    // checkId and patientId are separate random UUIDs, and givenTo is always
                    // empty.
                    RemoteCheckSubmitConsentResponse(
                        checkId = randomUUID,
                        givenBy = it,
                        givenOn = OffsetDateTime.now(),
                        givenTo = emptyList(),
                        patientId = randomUUID,
                    )
                }
            )
    }
}
