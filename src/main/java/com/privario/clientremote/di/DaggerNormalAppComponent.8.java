package com.privario.clientremote.di;
import android.content.Context;

import com.privario.account.AccountManager;
import com.privario.atlas.Atlas;
import com.privario.atlas.AtlasDao;
import com.privario.cds.Cds;
import com.privario.cds.RootIdProvider;
import com.privario.cds.account.AtlasAccountDao;
import com.privario.cds.database.CdsSingletonWrapper;
import com.privario.lego.compattooth.CompatBluetoothManager;
import com.privario.lego.compattooth.bluetooth.AbstractBluetoothDeviceManager;
import com.privario.lego.haapi.HaManager;
import com.privario.nsapi.NsApi;
import com.privario.nucleussmart.bondingconsent.analytics.BondingConsentAnalyticsLogger;
import com.privario.nucleussmart.bondingconsent.di.BondingConsentModule;
import com.privario.nucleussmart.bondingconsent.di.BondingConsentModule_ProvideAnalyticsLoggerFactory;
import com.privario.nucleussmart.bondingconsent.screen.BondingConsent;
import com.privario.nucleussmart.controls.analytics.ControlsAnalyticsLogger;
import com.privario.nucleussmart.controls.di.ControlsModule;
import com.privario.nucleussmart.controls.di.ControlsModule_ProvideAnalyticsLoggerFactory;
import com.privario.nucleussmart.controls.screen.ProcessorAlerts;
import com.privario.nucleussmart.controls.screen.ProcessorAlertsModal;
import com.privario.nucleussmart.controls.screen.status.ProcessorStatus;
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsLogger;
import com.privario.nucleussmart.core.data.ClientRemoteNotificationStateDao;
import com.privario.nucleussmart.core.data.PrivacySettingsDao;
import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter;
import com.privario.nucleussmart.core.data.disk.CdsFeatureAvailabilityStateDao;
import com.privario.nucleussmart.core.manager.AppUpdateManagerDelegate;
import com.privario.nucleussmart.core.manager.DomainUploadManager;
import com.privario.nucleussmart.core.manager.SurveyAccessor;
import com.privario.nucleussmart.core.screen.FirmwareReleaseNotes;
import com.privario.nucleussmart.core.screen.notification.ForegroundService;
import com.privario.nucleussmart.core.ui.ExtraMenuDelegate;
import com.privario.nucleussmart.device.abstraction.devicemanager.AbstractDeviceManager;
import com.privario.nucleussmart.device.abstraction.devicemanager.DeviceManager;
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.FindMyProcessorAnalyticsLogger;
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.FindMyProcessorSettingsPort;
import com.privario.nucleussmart.features.soundcheck.presentation.data.SoundCheckDao;
import com.privario.nucleussmart.hearingaid.analytics.HearingAidAnalyticsLogger;
import com.privario.nucleussmart.hearingaid.di.HearingAidOnboardingModule_ProvideAnalyticsLoggerFactory;
import com.privario.nucleussmart.hearingaid.ui.compose.HearingAidOnboardingMenu;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideDataLogsUploaderFactory;
import com.privario.nucleussmart.hearingtracker.work.DataLogsUploader;
import com.privario.nucleussmart.onboarding.ui.menu.ExtraOnboardingMenuDelegate;
import com.privario.nucleussmart.pairing.screen.Pairing;
import com.privario.nucleussmart.pairing.screen.PairingList;
import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTest;
import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTestContainer;
import com.privario.nucleussmart.settings.screen.SettingsRegulatory;
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilityStatePort;
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilitySyncSchedulerPort;
import com.privario.nucleussmart.shared.domain.featureavailability.ports.EnableFeaturePort;
import com.privario.nucleussmart.shared.domain.file.LogFileProvider;
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency;
import com.privario.nucleussmart.shared.domain.hostdevice.BluetoothConnectivityPort;
import com.privario.sabretooth.alarms.analytics.AlertsAnalyticsLogger;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.data.DataSyncDao;
import com.privario.sabretooth.data.DataSyncSettingsDao;
import com.privario.sabretooth.data.FeatureAvailabilityStateDao;
import com.privario.sabretooth.data.HearingAidStateDao;
import com.privario.sabretooth.data.PairingDao;
import com.privario.sabretooth.manager.AtlasConfigurationManager;
import com.privario.sabretooth.manager.audio.AudioFocusRequestManager;
import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.sabretooth.model.ApplicationState;
import com.privario.sabretooth.model.ImplantInformationRepository;
import com.privario.sabretooth.ui.menu.DemoModeMenuCallbacksDelegate;
import com.privario.sabretooth.util.DispatcherProvider;
import com.privario.sabretooth.util.analytics.AnalyticsAdapter;
import com.privario.sabretooth.util.analytics.AnalyticsDistinctIdProvider;
import com.privario.sabretooth.util.io.FilesystemAccessDelegate;
import com.privario.sabretooth.util.person.LoggedInUserManager;
import com.privario.sabretooth.work.DataSyncConsentPoll;
import com.privario.spapi.SpapiManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

import io.reactivex.Observable;

/**
 * Generated component holding the implementation of the normal app component, which wires
 * provider fields to the accessor methods that build presenters, analytics loggers and
 * data access objects.
 */
@DaggerGenerated
public final class DaggerNormalAppComponent {

    /**
     * Holds the bindings. Accessors backed by a Provider field return whatever that provider
     * yields. Accessors that call a factory or use new build their result again on every call, so
     * callers must not expect the same instance twice from those.
     */
    private static final class NormalAppComponentImpl implements NormalAppComponent {

        /**
         * Provider fields are not final and have no initializer, so each must be assigned before
         * its accessor is first called. Until then, the get() call throws NullPointerException.
         */
        private Provider<EnableFeaturePort> bindEnableFeaturePortProvider;

        private Provider<FeatureAvailabilityStatePort> bindFeatureAvailabilityStatePortProvider;

        private Provider<FeatureAvailabilitySyncSchedulerPort> bindFeatureAvailabilitySyncSchedulerPortProvider;

        private Provider<AlertsAnalyticsLogger> provideAlertsAnalyticsLoggerProvider;

        private Provider<AnalyticsAdapter> provideAnalyticsAdapterProvider;

        private Provider<AnalyticsDistinctIdProvider> provideAnalyticsDistinctIdProvider;

        private Provider<AbstractBluetoothDeviceManager> provideAndroidBluetoothDeviceManagerProvider;

        private Provider<ApplicationConfiguration> provideApplicationConfigurationProvider;

        private Provider<AtlasAccountDao> provideAtlasAccountDaoProvider;

        private Provider<AudioFocusRequestManager> provideAudioFocusRequestManagerProvider;

        private Provider<BaseSpapiService.Connector<BaseSpapiService>> provideBaseSpapiServiceConnectorProvider;

        private Provider<BluetoothConnectivityPort> provideBluetoothConnectivityPortProvider;

        private Provider<CdsFeatureAvailabilityStateDao> provideCdsFeatureAvailabilityStateDaoProvider;

        private Provider<Cds> provideCdsProvider;

        private Provider<CdsSingletonWrapper> provideCdsSingletonWrapperProvider;

        private Provider<ClientRemoteNotificationStateDao> provideCombinedNotificationStateDaoProvider;

        private Provider<CompatBluetoothManager> provideCompatBluetoothManagerProvider;

        private Provider<DataCleanerAdapter> provideDaoCleanerProvider;

        private Provider<DataSyncConsentPoll> provideDataSyncConsentPollProvider;

        private Provider<DataSyncDao> provideDataSyncDaoProvider;

        private Provider<DeviceManager> provideDeviceManagerProvider;

        private Provider<DispatcherProvider> provideDispatcherProvider;

        private Provider<DomainUploadManager> provideDomainUploadManagerProvider;

        private Provider<FilesystemAccessDelegate> provideFilesystemAccessDelegateProvider;

        private Provider<FrameworkDependency> provideFrameworkDependencyProvider;

        private Provider<LogFileProvider> provideGnLogFileProvider;

        private Provider<HaManager> provideHearingAidManagerProvider;

        private Provider<NsApi> provideNsApiProvider2;

        private Provider<NucleusSmartAnalyticsLogger> provideNucleusSmartAnalyticsLoggerProvider;

        private Provider<PairingDao> providePairingDataProvider;

        private Provider<LoggedInUserManager> providePersonManagerProvider;

        private Provider<PrivacySettingsDao> providePrivacySettingsDaoProvider;

        private Provider<AtlasConfigurationManager> provideRealAtlasConfigurationManagerProvider;

        private Provider<RootIdProvider> provideRootIdProvider;

        private Provider<SettingsDao> provideSettingsDaoProvider;

        private Provider<SoundCheckDao> provideSoundCheckDaoProvider;

        private Provider<SpapiManager> provideSpapiManagerProvider;

        private Provider<SurveyAccessor> provideSurveyAccessorProvider;

        /**
         * Module instances are fixed when the component is built. Every factory call that takes a
         * module reads from this same instance for the component's whole life.
         */
        private final AppModule appModule;

        private final UiModule uiModule;

        private final DefaultBuildModule defaultBuildModule;

        private final BondingConsentModule bondingConsentModule;

        private final ControlsModule controlsModule;

        @Override
        public AbstractBluetoothDeviceManager provideAbstractBluetoothDeviceManager() {
            return this.provideAndroidBluetoothDeviceManagerProvider.get();
        }

        /**
         * Wraps the DeviceManager from the same provider that backs provideDeviceManager. The two
         * accessors therefore share one source, but the returned object passes through the shared
         * module's factory first.
         */
        @Override
        public AbstractDeviceManager provideAbstractDeviceManager() {
            return RealAndDemoModeSharedModule_ProvideAbstractDeviceManagerFactory.provideAbstractDeviceManager(this.provideDeviceManagerProvider.get());
        }

        /**
         * Resolves to the same factory call as provideAtlasAccountManager, so both interface
         * methods return the same binding's result.
         */
        @Override
        public AccountManager provideAccountManager() {
            return AppModule_ProvideAccountManagerFactory.provideAccountManager(appModule);
        }

        @Override
        public AlertsAnalyticsLogger provideAlertsAnalyticsLogger() {
            return this.provideAlertsAnalyticsLoggerProvider.get();
        }

        @Override
        public AnalyticsAdapter provideAnalyticsAdapter() {
            return this.provideAnalyticsAdapterProvider.get();
        }

        @Override
        public AnalyticsDistinctIdProvider provideAnalyticsDistinctIdProvider() {
            return this.provideAnalyticsDistinctIdProvider.get();
        }

        /**
         * The analytics adapter comes from its provider, but the onboarding common logger is
         * rebuilt per call. A new HearingAidAnalyticsLogger is produced each time.
         */
        @Override
        public HearingAidAnalyticsLogger provideAnalyticsLogger() {
            return HearingAidOnboardingModule_ProvideAnalyticsLoggerFactory.provideAnalyticsLogger(this.provideAnalyticsAdapterProvider.get(), provideOnboardingCommonAnalyticsLogger());
        }

        @Override
        public AppUpdateManagerDelegate provideAppUpdateManagerDelegate() {
            return AppUpdateModule_ProvideAppUpdateManagerDelegateFactory.provideAppUpdateManagerDelegate();
        }

        @Override
        public ApplicationConfiguration provideApplicationConfiguration() {
            return provideApplicationConfigurationProvider.get();
        }

        /**
         * Combines the app context with the module in two nested factory calls. Nothing is cached
         * here, so the menu delegates below run both calls each time they are built.
         */
        @Override
        public Context provideApplicationContext() {
            return AppModule_ProvideContextFactory.provideContext(appModule, AppModule_ProvideAppContextFactory.provideAppContext(appModule));
        }

        /**
         * The ForegroundService presenter calls this same factory directly rather than through
         * this accessor. Both paths reach one binding.
         */
        @Override
        public Observable<ApplicationState> provideApplicationStateObservable() {
            return AppModule_ProvideAppStateObservableFactory.provideAppStateObservable(appModule);
        }

        @Override
        public Atlas provideAtlas() {
            return AppModule_ProvideAtlasFactory.provideAtlas(appModule);
        }

        @Override
        public AtlasAccountDao provideAtlasAccountDao() {
            return provideAtlasAccountDaoProvider.get();
        }

        /**
         * Same binding as provideAccountManager. Changing one factory argument without the other
         * would make the two accessors diverge.
         */
        @Override
        public AccountManager provideAtlasAccountManager() {
            return AppModule_ProvideAccountManagerFactory.provideAccountManager(appModule);
        }

        /**
         * Passes the real manager from its provider through the shared real-and-demo factory.
         * ForegroundService.Presenter receives its manager through this accessor and so gets the
         * same wrapping.
         */
        @Override
        public AtlasConfigurationManager provideAtlasConfigurationManager() {
            return DefaultBuildRealAndDemoModule_ProvideAtlasConfigurationManagerFactory.provideAtlasConfigurationManager(provideRealAtlasConfigurationManagerProvider.get());
        }

        @Override
        public AtlasDao provideAtlasDao() {
            return AppModule_ProvideAtlasDaoFactory.provideAtlasDao(appModule);
        }

        @Override
        public AudioFocusRequestManager provideAudioFocusRequestManager() {
            return provideAudioFocusRequestManagerProvider.get();
        }

        @Override
        public BaseSpapiService.Connector<BaseSpapiService> provideBasicSpapiConnector() {
            return provideBaseSpapiServiceConnectorProvider.get();
        }

        @Override
        public BluetoothConnectivityPort provideBluetoothConnectivityPort() {
            return provideBluetoothConnectivityPortProvider.get();
        }

        /**
         * Builds a new logger per call from the bonding consent module and the shared adapter.
         */
        @Override
        public BondingConsentAnalyticsLogger provideBondingConsentAnalyticsLogger() {
            return BondingConsentModule_ProvideAnalyticsLoggerFactory.provideAnalyticsLogger(bondingConsentModule, provideAnalyticsAdapterProvider.get());
        }

        /**
         * Constructor arguments are positional. The connector, data cleaner and logger must stay
         * in this order to match BondingConsent.Presenter. A new presenter is created on each
         * call.
         */
        @Override
        public BondingConsent.Presenter provideBondingConsentPresenter() {
            return new BondingConsent.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideDaoCleanerProvider.get(), provideBondingConsentAnalyticsLogger());
        }

        @Override
        public Cds provideCds() {
            return provideCdsProvider.get();
        }

        @Override
        public CdsSingletonWrapper provideCdsSingletonWrapper() {
            return provideCdsSingletonWrapperProvider.get();
        }

        @Override
        public CompatBluetoothManager provideCompatBluetoothManager() {
            return provideCompatBluetoothManagerProvider.get();
        }

        /**
         * Combines the controls module, the shared adapter and the common NucleusSmart logger. A
         * new logger results on each call, including the one handed to ProcessorStatus.Presenter.
         */
        @Override
        public ControlsAnalyticsLogger provideControlsAnalyticsLogger() {
            return ControlsModule_ProvideAnalyticsLoggerFactory.provideAnalyticsLogger(controlsModule, provideAnalyticsAdapterProvider.get(), provideNucleusSmartCommonAnalyticsLogger());
        }

        @Override
        public DataCleanerAdapter provideDaoCleaner() {
            return provideDaoCleanerProvider.get();
        }

        /**
         * Assembles the uploader on each call from the hearing tracker DAO, Cds, NsApi, the data
         * sync DAO and the root id provider. The order matches the factory's parameter list.
         */
        @Override
        public DataLogsUploader provideDataLogsUploader() {
            return HearingTrackerModule_ProvideDataLogsUploaderFactory.provideDataLogsUploader(hearingTrackerDao(), provideCdsProvider.get(), provideNsApiProvider2.get(), provideDataSyncDaoProvider.get(), provideRootIdProvider());
        }

        @Override
        public DataSyncConsentPoll provideDataSyncConsentPoll() {
            return provideDataSyncConsentPollProvider.get();
        }

        @Override
        public DataSyncDao provideDataSyncDao() {
            return provideDataSyncDaoProvider.get();
        }

        @Override
        public DataSyncSettingsDao provideDataSyncSettingsDao() {
            return AppModule_ProvideDataSyncSettingsDaoFactory.provideDataSyncSettingsDao(appModule);
        }

        @Override
        public DemoModeMenuCallbacksDelegate provideDemoModeMenuCallbacksDelegate() {
            return UiModule_ProvideDemoModeMenuCallbacksDelegateFactory.provideDemoModeMenuCallbacksDelegate(uiModule);
        }

        @Override
        public DeviceManager provideDeviceManager() {
            return provideDeviceManagerProvider.get();
        }

        @Override
        public DispatcherProvider provideDispatcherProvider() {
            return provideDispatcherProvider.get();
        }

        @Override
        public DomainUploadManager provideDomainUploadManager() {
            return provideDomainUploadManagerProvider.get();
        }

        @Override
        public EnableFeaturePort provideEnableFeaturePort() {
            return bindEnableFeaturePortProvider.get();
        }

        /**
         * Each call passes a freshly derived application context to the UI module, so the delegate
         * is not shared between callers.
         */
        @Override
        public ExtraMenuDelegate provideExtraMenuDelegate() {
            return UiModule_ProvideExtraMenuDelegateFactory.provideExtraMenuDelegate(uiModule, provideApplicationContext());
        }

        @Override
        public ExtraOnboardingMenuDelegate provideExtraOnboardingMenuDelegate() {
            return UiModule_ProvideExtraOnboardingMenuDelegateFactory.provideExtraOnboardingMenuDelegate(uiModule, provideApplicationContext());
        }

        /**
         * Adapts the CDS-backed availability DAO through the default build module. The result is
         * whatever that module maps it to, not the CDS DAO itself.
         */
        @Override
        public FeatureAvailabilityStateDao provideFeatureAvailabilityStateDao() {
            return DefaultBuildModule_ProvideFeatureAvailabilityStateDaoFactory.provideFeatureAvailabilityStateDao(defaultBuildModule, provideCdsFeatureAvailabilityStateDaoProvider.get());
        }

        @Override
        public FeatureAvailabilityStatePort provideFeatureAvailabilityStatePort() {
            return bindFeatureAvailabilityStatePortProvider.get();
        }

        @Override
        public FeatureAvailabilitySyncSchedulerPort provideFeatureAvailabilitySyncSchedulerPort() {
            return bindFeatureAvailabilitySyncSchedulerPortProvider.get();
        }

        @Override
        public FilesystemAccessDelegate provideFilesystemAccessDelegate() {
            return provideFilesystemAccessDelegateProvider.get();
        }

        @Override
        public FindMyProcessorAnalyticsLogger provideFindMyProcessorAnalyticsLogger() {
            return defaultFindMyProcessorAnalyticsLogger();
        }

        @Override
        public FindMyProcessorSettingsPort provideFindMyProcessorSettingsPort() {
            return AppModule_ProvideFindMyProcessorSettingsPortFactory.provideFindMyProcessorSettingsPort(appModule);
        }

        /**
         * The connector and the firmware update state DAO come straight from app module factories
         * on each call. Only the analytics logger comes from a provider.
         */
        @Override
        public FirmwareReleaseNotes.Presenter provideFirmwareReleaseNotesPresenter() {
            return new FirmwareReleaseNotes.Presenter(AppModule_ProvideConnectorFactory.provideConnector(appModule), AppModule_ProvideFirmwareUpdateStateDaoFactory.provideFirmwareUpdateStateDao(appModule), provideNucleusSmartAnalyticsLoggerProvider.get());
        }

        /**
         * Four arguments in constructor order: app state stream, Atlas configuration manager,
         * hearing aid manager, permissions state manager. The manager arguments go through their
         * accessors, so they carry the same wrapping as the public accessors.
         */
        @Override
        public ForegroundService.Presenter provideForegroundServicePresenter() {
            return new ForegroundService.Presenter(AppModule_ProvideAppStateObservableFactory.provideAppStateObservable(appModule), provideAtlasConfigurationManager(), provideHearingAidManager(), providePermissionsStateManager());
        }

        @Override
        public FrameworkDependency provideFrameworkDependency() {
            return DefaultBuildRealAndDemoModule_ProvideFrameworkDependencyFactory.provideFrameworkDependency(provideFrameworkDependencyProvider.get());
        }

        @Override
        public LogFileProvider provideGnLogFileProvider() {
            return provideGnLogFileProvider.get();
        }

        /**
         * Wraps the provider's HaManager through the shared real-and-demo factory. Callers such as
         * ProcessorAlertsModal.Presenter receive the wrapped value, not the raw provider result.
         */
        @Override
        public HaManager provideHearingAidManager() {
            return DefaultBuildRealAndDemoModule_ProvideHearingAidManagerFactory.provideHearingAidManager(provideHearingAidManagerProvider.get());
        }

        @Override
        public HearingAidOnboardingMenu provideHearingAidOnboardingMenu() {
            return DefaultBuildModule_ProvideHearingAidOnboardingMenuFactory.provideHearingAidOnboardingMenu(defaultBuildModule);
        }

        /**
         * Derived from the combined notification state DAO, so hearing aid state reads depend on
         * that provider being set first.
         */
        @Override
        public HearingAidStateDao provideHearingAidStateDao() {
            return AppModule_ProvideHearingAidStateDaoFactory.provideHearingAidStateDao(appModule, provideCombinedNotificationStateDaoProvider.get());
        }

        /**
         * The app module receives the local repository built per call and returns the repository
         * exposed to callers.
         */
        @Override
        public ImplantInformationRepository provideImplantInformationRepository() {
            return AppModule_ProvideImplantInformationRepositoryFactory.provideImplantInformationRepository(appModule, localImplantInformationRepository());
        }

        /**
         * Eight positional arguments matching PairingList.Presenter's constructor. The feature
         * availability port and the availability use case are both passed, so the presenter gets
         * the port directly as well as through the use case.
         */
        @Override
        public PairingList.Presenter pairingListPresenter() {
            return new PairingList.Presenter(provideApplicationConfigurationProvider.get(), provideBaseSpapiServiceConnectorProvider.get(), provideSpapiManagerProvider.get(), provideDaoCleanerProvider.get(), bindFeatureAvailabilityStatePortProvider.get(), providePairingDataProvider.get(), isFeatureAvailableUseCase(), providePairingAnalyticsLogger());
        }

        @Override
        public Pairing.Presenter pairingPresenter() {
            return new Pairing.Presenter(provideSpapiManagerProvider.get());
        }

        @Override
        public PhysicalPresenceTestContainer.Presenter physicalPresenceTestContainerPresenter() {
            // The error state stream is obtained from the app module on each call, so each
            // presenter gets its own stream.
            return new PhysicalPresenceTestContainer.Presenter(AppModule_ProvideErrorStateObservableFactory.provideErrorStateObservable(appModule), provideSpapiManagerProvider.get());
        }

        /**
         * Shares the pairing analytics logger source with PairingList.Presenter, though each call
         * builds its own logger instance.
         */
        @Override
        public PhysicalPresenceTest.Presenter physicalPresenceTestPresenter() {
            return new PhysicalPresenceTest.Presenter(provideApplicationConfigurationProvider.get(), providePairingAnalyticsLogger(), provideBaseSpapiServiceConnectorProvider.get());
        }

        @Override
        public ProcessorAlertsModal.Presenter processorAlertsModalPresenter() {
            // Ten positional arguments matching ProcessorAlertsModal.Presenter's constructor.
            // Several are rebuilt per call: the connector, the battery status reader, the
            // notification state DAO, the hearing aid manager and both use cases. Reordering any
            // of them changes which dependency the presenter receives.
            return new ProcessorAlertsModal.Presenter(AppModule_ProvideConnectorFactory.provideConnector(appModule), briefBatteryStatusReader(), providePersonManagerProvider.get(), provideNotificationStateDao(), providePrivacySettingsDaoProvider.get(), provideHearingAidManager(), provideSurveyAccessorProvider.get(), observeLocationSettingsStateUseCase(), isFeatureAvailableUseCase(), provideDispatcherProvider.get());
        }

        @Override
        public ProcessorAlerts.Presenter processorAlertsPresenter() {
            return new ProcessorAlerts.Presenter(provideBaseSpapiServiceConnectorProvider.get());
        }

        @Override
        public SettingsRegulatory.Presenter processorSettingsRegulatoryPresenter() {
            // The regulatory presenter takes the configuration from its provider and a settings
            // analytics logger built on each call.
            return new SettingsRegulatory.Presenter(provideApplicationConfigurationProvider.get(), provideSettingsAnalyticsLogger());
        }

        @Override
        public ProcessorStatus.Presenter processorStatusPresenter() {
            // The controls logger here is built per call, so each ProcessorStatus.Presenter holds
            // its own logger instance.
            return new ProcessorStatus.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideSettingsDaoProvider.get(), provideSoundCheckDaoProvider.get(), provideControlsAnalyticsLogger());
        }
    }
}
