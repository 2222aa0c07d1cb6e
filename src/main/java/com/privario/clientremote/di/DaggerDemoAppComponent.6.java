package com.privario.clientremote.di;

import androidx.work.ListenableWorker;
import com.privario.cds.Cds;
import com.privario.cds.RootIdProvider;
import com.privario.clientremote.crashreporting.sentry.SentryInitializer;
import com.privario.nsapi.NsApi;
import com.privario.nucleussmart.controls.screen.HomeNavigation;
import com.privario.nucleussmart.controls.screen.control.ExpandedControl;
import com.privario.nucleussmart.controls.screen.notification.AcknowledgeableAlarm;
import com.privario.nucleussmart.controls.screen.notification.Alert;
import com.privario.nucleussmart.controls.screen.status.BriefProcessorStatus;
import com.privario.nucleussmart.controls.screen.status.DetailedProcessorStatus;
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsLogger;
import com.privario.nucleussmart.core.data.ClientRemoteNotificationStateDao;
import com.privario.nucleussmart.core.data.PrivacySettingsDao;
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter;
import com.privario.nucleussmart.core.manager.AnalyticsGroupIdUpdater;
import com.privario.nucleussmart.core.manager.DomainUploadManager;
import com.privario.nucleussmart.core.manager.SurveyAccessor;
import com.privario.nucleussmart.core.screen.SyncableScreen;
import com.privario.nucleussmart.core.screen.notification.FirmwareUpdate;
import com.privario.nucleussmart.core.screen.notification.LocationPermission;
import com.privario.nucleussmart.core.util.AppMode;
import com.privario.nucleussmart.core.worker.DomainUploadWorker;
import com.privario.nucleussmart.core.worker.SurveyDownloaderWorker;
import com.privario.nucleussmart.datasyncconsent.screen.DataSyncConsent;
import com.privario.nucleussmart.datasyncconsent.work.DataSyncConsentUploadWorker;
import com.privario.nucleussmart.features.appanalytics.domain.ports.AnalyticsPropertyUpdaterPort;
import com.privario.nucleussmart.features.appanalytics.domain.usecases.UpdateAnalyticsPropertiesUseCase;
import com.privario.nucleussmart.features.appanalytics.services.security.PinPropertyUpdaterService;
import com.privario.nucleussmart.features.findmyprocessor.domain.usecase.ObserveLocationSettingsStateUseCase;
import com.privario.nucleussmart.features.findmyprocessor.presentation.screen.FindMyProcessor;
import com.privario.nucleussmart.features.findmyprocessor.presentation.screen.FindMyProcessorProximity;
import com.privario.nucleussmart.features.uplift.domain.analytics.UpliftAnalyticsLogger;
import com.privario.nucleussmart.features.uplift.domain.usecase.CheckAccountUpliftUseCase;
import com.privario.nucleussmart.hearingtracker.analytics.MockHearingTrackerAnalyticsLogger;
import com.privario.nucleussmart.hearingtracker.data.MetricsDao;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideMetricsDaoFactory;
import com.privario.nucleussmart.hearingtracker.screen.HearingTrackerDetail;
import com.privario.nucleussmart.hearingtracker.screen.HearingTrackerHome;
import com.privario.nucleussmart.hearingtracker.work.DataLogsUploadWorker;
import com.privario.nucleussmart.hearingtracker.work.DeviceConfigurationSyncWorker;
import com.privario.nucleussmart.hearingtracker.work.HearingGoalsUploadWorker;
import com.privario.nucleussmart.onboarding.manager.OnboardingScreenResolver;
import com.privario.nucleussmart.onboarding.ui.OnboardingBluetoothRequiredDelegate;
import com.privario.nucleussmart.pairing.screen.Pairing;
import com.privario.nucleussmart.pairing.screen.PairingList;
import com.privario.nucleussmart.pairing.ui.fragment.PairingPreparationFragment;
import com.privario.nucleussmart.settings.screen.SettingsDeviceSettings;
import com.privario.nucleussmart.shared.domain.NetworkConnectivity;
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilityStatePort;
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilitySyncSchedulerPort;
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilitySynchroniserPort;
import com.privario.nucleussmart.shared.domain.featureavailability.MigrateLegacyFeaturesUseCase;
import com.privario.nucleussmart.shared.domain.hearingdevices.usecases.UnpairHearingDeviceUseCase;
import com.privario.nucleussmart.shared.domain.hostdevice.BluetoothConnectivityPort;
import com.privario.nucleussmart.shared.services.featureavailability.FeatureAvailabilitySyncWorker;
import com.privario.nucleussmart.sharedresources.util.LocalizedConfig;
import com.privario.nucleussmart.streamingsetup.screen.AshaSetupContainer;
import com.privario.nucleussmart.welcome.screen.AtlasLogin;
import com.privario.nucleussmart.welcome.screen.ConnectionAwaiting;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.connection.BluetoothRequired;
import com.privario.sabretooth.data.DataSyncDao;
import com.privario.sabretooth.data.PairingDao;
import com.privario.sabretooth.di.WorkerProvider;
import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.sabretooth.usecase.SoundProcessorRestarter;
import com.privario.sabretooth.util.DispatcherProvider;
import com.privario.sabretooth.util.analytics.AnalyticsAdapter;
import com.privario.sabretooth.util.analytics.AnalyticsDistinctIdProvider;
import com.privario.sabretooth.util.analytics.AnalyticsPropertyManager;
import com.privario.sabretooth.util.person.LoggedInUserManager;
import com.privario.sabretooth.work.WorkerProviderBasedFactory;
import com.privario.wfu.connection.WfuSpapiService;
import com.privario.wfu.data.WfuNotificationStateDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.MapBuilder;
import dagger.internal.Provider;
import dagger.internal.SetBuilder;

import java.util.Map;
import java.util.Set;

/**
 * Dagger component for the demo app. All bindings are wired inside DemoAppComponentImpl.
 */
@DaggerGenerated
public final class DaggerDemoAppComponent {
  /**
   * The two module fields are used directly by the factory calls below. Every other dependency is
   * read through a Provider field with get() at the point of use.
   */
  private static final class DemoAppComponentImpl implements DemoAppComponent {
    private final UiModule uiModule;

    private final DemoAppModule demoAppModule;

    private Provider<RootIdProvider> provideRootIdProvider;

    private Provider<DispatcherProvider> provideDispatcherProvider;

    private Provider<Cds> provideCdsProvider;

    private Provider<NetworkConnectivity> provideNetworkConnectivityProvider;

    private Provider<ApplicationConfiguration> provideApplicationConfigurationProvider;

    private Provider<SoundProcessorRestarter> provideRestartSoundProcessorsUseCaseProvider;

    private Provider<SurveyAccessor> provideSurveyAccessorProvider;

    private Provider<DomainUploadManager> provideDomainUploadManagerProvider;

    private Provider<LoggedInUserManager> providePersonManagerProvider;

    private Provider<PrivacySettingsDao> providePrivacySettingsDaoProvider;

    private Provider<PairingDao> providePairingDataProvider;

    private Provider<BluetoothConnectivityPort> provideBluetoothConnectivityPortProvider;

    private Provider<LocalizedConfig> provideLocalizedConfigProvider;

    private Provider<FeatureAvailabilityStatePort> bindFeatureAvailabilityStatePortProvider;

    private Provider<FeatureAvailabilitySynchroniserPort> bindFeatureAvailabilitySynchroniserPortProvider;

    private Provider<FeatureAvailabilitySyncSchedulerPort> bindFeatureAvailabilitySyncSchedulerPortProvider;

    private Provider<BaseSpapiService.Connector<BaseSpapiService>> provideBaseSpapiServiceConnectorProvider;

    /**
     * This is the WfuSpapiService connector. It is a separate binding from the BaseSpapiService
     * connector above. FirmwareUpdate and HomeNavigation take this one, while the other presenters
     * take the base connector.
     */
    private Provider<BaseSpapiService.Connector<WfuSpapiService>> provideConnectorProvider;

    private Provider<NucleusSmartAnalyticsLogger> provideNucleusSmartAnalyticsLoggerProvider;

    private Provider<WorkerProvider> provideDataSyncConsentUploadWorkerProvider;

    private Provider<WorkerProvider> provideDataLogsUploadWorkerProvider;

    private Provider<WorkerProvider> provideSendHearingGoalWorkerProvider;

    private Provider<WorkerProvider> provideDeviceConfigurationSyncWorkerProvider;

    private Provider<WorkerProvider> provideDomainUploadWorkerProvider;

    private Provider<WorkerProvider> provideSurveyDownloaderWorkerProvider;

    /**
     * Despite its name, this provider backs AnalyticsGroupIdUpdater.UpdateWorker in the worker
     * map, not DataLogsUploadWorker. Look up the map entry before renaming or reusing it.
     */
    private Provider<WorkerProvider> provideDataLogsUploadWorkerProvider2;

    private Provider<WorkerProvider> provideFeatureAvailabilitySyncWorkerProvider;

    private Provider<AppMode> provideAppModeProvider;

    private Provider<NsApi> provideNsApiProvider;

    private Provider<DataCleanerAdapter> provideDaoCleanerProvider;

    private Provider<OnboardingScreenResolver> provideOnboardingScreenResolverProvider;

    private Provider<DataSyncDao> provideDataSyncDaoProvider;

    private Provider<AnalyticsDistinctIdProvider> provideAnalyticsDistinctIdProvider;

    private Provider<AnalyticsPropertyManager> provideAnalyticsPropertyManagerProvider;

    private Provider<ClientRemoteNotificationStateDao> provideCombinedNotificationStateDaoProvider;

    private Provider<AnalyticsAdapter> provideAnalyticsAdapterProvider;

    @Override
    public FindMyProcessor.Presenter findMyProcessorPresenter() {
      // A new presenter is returned on each call, since nothing in this method caches it. The same
      // holds for every presenter method in this class.
      return new FindMyProcessor.Presenter(findMyProcessorWarningsUseCase(), DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule), provideDispatcherProvider.get());
    }

    @Override
    public FirmwareUpdate.Presenter firmwareUpdatePresenter() {
      // The last argument is the WFU connector, not the base connector the other notification
      // presenters get.
      return new FirmwareUpdate.Presenter(DemoAppModule_ProvideAppStateObservableFactory.provideAppStateObservable(demoAppModule), wfuNotificationStateDao(), provideNucleusSmartAnalyticsLoggerProvider.get(), provideConnectorProvider.get());
    }

    @Override
    public PairingList.Presenter pairingListPresenter() {
      return new PairingList.Presenter(provideApplicationConfigurationProvider.get(), provideBaseSpapiServiceConnectorProvider.get(), DemoAppModule_ProvideSpapiManagerFactory.provideSpapiManager(demoAppModule), provideDaoCleanerProvider.get(), bindFeatureAvailabilityStatePortProvider.get(), providePairingDataProvider.get(), isFeatureAvailableUseCase(), providePairingAnalyticsLogger());
    }

    @Override
    public Pairing.Presenter pairingPresenter() {
      // The pairing presenter needs only the SPAPI manager from the demo module.
      return new Pairing.Presenter(DemoAppModule_ProvideSpapiManagerFactory.provideSpapiManager(demoAppModule));
    }

    @Override
    public AshaSetupContainer.Presenter ashaSetupContainerPresenter() {
      return new AshaSetupContainer.Presenter(provideOnboardingScreenResolverProvider.get(), DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule), provideBaseSpapiServiceConnectorProvider.get());
    }

    /**
     * Calls the metrics DAO factory on every invocation, passing the shared NsApi and network
     * connectivity providers plus fileCacheMetricsProvider().
     */
    private MetricsDao metricsDao() {
      return HearingTrackerModule_ProvideMetricsDaoFactory.provideMetricsDao(provideNsApiProvider.get(), fileCacheMetricsProvider(), provideNetworkConnectivityProvider.get());
    }

    @Override
    public HearingTrackerDetail.Presenter hearingTrackerDetailPresenter() {
      // Each detail presenter gets its own MetricsDao from metricsDao() and a new
      // MockHearingTrackerAnalyticsLogger. Neither is shared with the home presenter.
      return new HearingTrackerDetail.Presenter(provideBaseSpapiServiceConnectorProvider.get(), DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule), metricsDao(), provideNetworkConnectivityProvider.get(), provideAppModeProvider.get(), provideDataSyncDaoProvider.get(), hearingGoalsDao(), provideDispatcherProvider.get(), provideRootIdProvider(), new MockHearingTrackerAnalyticsLogger());
    }

    @Override
    public HearingTrackerHome.Presenter hearingTrackerHomePresenter() {
      return new HearingTrackerHome.Presenter(provideBaseSpapiServiceConnectorProvider.get(), DemoAppModule_ProvideAtlasAccountDaoFactory.provideAtlasAccountDao(demoAppModule), provideApplicationConfigurationProvider.get(), provideAppModeProvider.get(), new MockHearingTrackerAnalyticsLogger());
    }

    /**
     * The 3 passed to newSetBuilder only sizes the builder to the three updaters added. Adding a
     * fourth still works, but the count should follow. The result is a Set, so updaters that are
     * equal to each other collapse into one entry.
     */
    private Set<AnalyticsPropertyUpdaterPort> setOfAnalyticsPropertyUpdaterPort() {
      return SetBuilder.<AnalyticsPropertyUpdaterPort>newSetBuilder(3).add(bundleIdPropertyUpdaterService()).add(pinPropertyUpdaterService()).add(accessibilityPropertiesUpdaterService()).build();
    }

    /**
     * The use case receives the whole updater set built above. Adding an updater means adding it
     * to that set, not to this constructor.
     */
    private UpdateAnalyticsPropertiesUseCase updateAnalyticsPropertiesUseCase() {
      return new UpdateAnalyticsPropertiesUseCase(setOfAnalyticsPropertyUpdaterPort());
    }

    private UpliftAnalyticsLogger upliftAnalyticsLogger() {
      // The uplift logger is built per call around the shared analytics adapter.
      return new UpliftAnalyticsLogger(provideAnalyticsAdapterProvider.get());
    }

    @Override
    public ExpandedControl.Presenter expandedControlPresenter() {
      return new ExpandedControl.Presenter(provideControlsAnalyticsLogger(), provideHearingAidManager(), provideBaseSpapiServiceConnectorProvider.get());
    }

    @Override
    public DataSyncConsent.Presenter dataSyncConsentPresenter() {
      // The consent presenter depends solely on the settings DAO from the demo module.
      return new DataSyncConsent.Presenter(DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule));
    }

    @Override
    public SettingsDeviceSettings.Presenter deviceSettingsPresenter() {
      return new SettingsDeviceSettings.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideDaoCleanerProvider.get(), provideSettingsAnalyticsLogger(), unpairHearingDeviceUseCase());
    }

    /**
     * The delegate wraps the BluetoothRequired presenter obtained from presenterOfView(), and a
     * new one is built per call.
     */
    private OnboardingBluetoothRequiredDelegate onboardingBluetoothRequiredDelegate() {
      return new OnboardingBluetoothRequiredDelegate(presenterOfView());
    }

    /**
     * The BluetoothRequired presenter is produced through uiModule with the demo module's SPAPI
     * manager. Each call asks the module again.
     */
    private BluetoothRequired.Presenter<BluetoothRequired.View> presenterOfView(
        ) {
      return UiModule_ProvideBluetoothRequiredPresenterFactory.provideBluetoothRequiredPresenter(uiModule, DemoAppModule_ProvideSpapiManagerFactory.provideSpapiManager(demoAppModule));
    }

    @Override
    public FindMyProcessorProximity.Presenter findMyProcessorProximityPresenter() {
      return new FindMyProcessorProximity.Presenter(getSoundProcessorProximityUseCase(), defaultFindMyProcessorAnalyticsLogger());
    }

    /**
     * Uses the application context together with the shared analytics adapter.
     */
    private PinPropertyUpdaterService pinPropertyUpdaterService() {
      return new PinPropertyUpdaterService(provideApplicationContext(), provideAnalyticsAdapterProvider.get());
    }

    /**
     * Maps each worker class to its javax.inject.Provider, so a WorkerProvider is only obtained
     * when the factory asks for that class. A worker class with no entry here is not covered by
     * this map. Keys must stay distinct, because a repeated class key keeps only the provider put
     * last. The 8 passed to newMapBuilder is the expected size and matches the eight entries.
     */
    private Map<Class<? extends ListenableWorker>, javax.inject.Provider<WorkerProvider>> mapOfClassOfAndProviderOfWorkerProvider(
        ) {
      return MapBuilder.<Class<? extends ListenableWorker>, javax.inject.Provider<WorkerProvider>>newMapBuilder(8).put(DataSyncConsentUploadWorker.class, provideDataSyncConsentUploadWorkerProvider).put(DataLogsUploadWorker.class, provideDataLogsUploadWorkerProvider).put(HearingGoalsUploadWorker.class, provideSendHearingGoalWorkerProvider).put(DeviceConfigurationSyncWorker.class, provideDeviceConfigurationSyncWorkerProvider).put(DomainUploadWorker.class, provideDomainUploadWorkerProvider).put(SurveyDownloaderWorker.class, provideSurveyDownloaderWorkerProvider).put(AnalyticsGroupIdUpdater.UpdateWorker.class, provideDataLogsUploadWorkerProvider2).put(FeatureAvailabilitySyncWorker.class, provideFeatureAvailabilitySyncWorkerProvider).build();
    }

    /**
     * Each call builds a new factory around a freshly assembled worker map. The Provider fields it
     * points at are shared, though.
     */
    private WorkerProviderBasedFactory workerProviderBasedFactory() {
      return new WorkerProviderBasedFactory(mapOfClassOfAndProviderOfWorkerProvider());
    }

    @Override
    public AcknowledgeableAlarm.Presenter acknowledgeableAlarmPresenter() {
      return new AcknowledgeableAlarm.Presenter(DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule), DemoAppModule_ProvideAppStateObservableFactory.provideAppStateObservable(demoAppModule), provideBaseSpapiServiceConnectorProvider.get());
    }

    @Override
    public Alert.Presenter alertPresenter() {
      return new Alert.Presenter(DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule), DemoAppModule_ProvideAppStateObservableFactory.provideAppStateObservable(demoAppModule), provideControlsAnalyticsLogger(), provideBaseSpapiServiceConnectorProvider.get());
    }

    @Override
    public LocationPermission.Presenter locationPermissionNotificationPresenter(
        ) {
      // The argument order must follow the LocationPermission.Presenter constructor, including the
      // interval provider and the framework dependency.
      return new LocationPermission.Presenter(provideBaseSpapiServiceConnectorProvider.get(), providePermissionsStateManager(), DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule), provideLocationPermissionMissingNotificationIntervalProvider(), provideFrameworkDependency());
    }

    @Override
    public AtlasLogin.Presenter atlasLoginPresenter() {
      // The argument order must follow the AtlasLogin.Presenter constructor. The module-backed
      // values are obtained by calling the DemoAppModule factory methods on every call. They are
      // not read from a cached field here.
      return new AtlasLogin.Presenter(provideApplicationConfigurationProvider.get(), DemoAppModule_ProvideAtlasFactory.provideAtlas(demoAppModule), DemoAppModule_ProvideAccountManagerFactory.provideAccountManager(demoAppModule), DemoAppModule_ProvideAtlasAccountDaoFactory.provideAtlasAccountDao(demoAppModule), provideApplicationContext(), provideDaoCleanerProvider.get(), provideOnboardingScreenResolverProvider.get(), provideWelcomeAnalyticsLogger(), provideNetworkConnectivityProvider.get(), provideAtlasConfigurationManager(), DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule), provideLocalizedConfigProvider.get(), fetchAndSaveUserInformationIntoCacheUseCase(), bindFeatureAvailabilitySynchroniserPortProvider.get());
    }

    @Override
    public ConnectionAwaiting.Presenter connectionAwaitingPresenter() {
      return new ConnectionAwaiting.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideAtlasConfigurationManager());
    }

    @Override
    public DetailedProcessorStatus.Presenter detailedProcessorStatusPresenter() {
      return new DetailedProcessorStatus.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideHearingAidManager());
    }

    @Override
    public SyncableScreen.DefaultPresenter defaultSyncableScreenPresenter() {
      return new SyncableScreen.DefaultPresenter(provideBaseSpapiServiceConnectorProvider.get(), DemoAppModule_ProvideSpapiManagerFactory.provideSpapiManager(demoAppModule));
    }

    @Override
    public BriefProcessorStatus.Presenter briefProcessorStatusPresenter() {
      return new BriefProcessorStatus.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideHearingAidManager(), briefBatteryStatusReader());
    }

    @Override
    public HomeNavigation.Presenter homeNavigationPresenter() {
      // The argument order must follow the HomeNavigation.Presenter constructor exactly. Several
      // neighbouring parameters share types such as analytics loggers and DAOs, so a swap could
      // still compile. A new CheckAccountUpliftUseCase is built for every presenter. Like
      // FirmwareUpdate, this presenter takes the WFU connector.
      return new HomeNavigation.Presenter(provideConnectorProvider.get(), DemoAppModule_ProvideAtlasFactory.provideAtlas(demoAppModule), DemoAppModule_ProvideAtlasAccountDaoFactory.provideAtlasAccountDao(demoAppModule), provideCdsProvider.get(), DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule), provideCombinedNotificationStateDaoProvider.get(), provideAppModeProvider.get(), DemoAppModule_ProvideErrorStateManagerFactory.provideErrorStateManager(demoAppModule), provideAtlasConfigurationManager(), provideDomainUploadManagerProvider.get(), providePersonManagerProvider.get(), provideApplicationConfigurationProvider.get(), providePrivacySettingsDaoProvider.get(), provideRestartSoundProcessorsUseCaseProvider.get(), provideSurveyAccessorProvider.get(), provideRootIdProvider(), new CheckAccountUpliftUseCase(), provideControlsAnalyticsLogger(), upliftAnalyticsLogger(), observeLocationSettingsStateUseCase(), bindFeatureAvailabilitySyncSchedulerPortProvider.get(), isFeatureAvailableUseCase(), provideDispatcherProvider.get());
    }

    // The demo component injects nothing into this fragment.
    @Override
    public void inject(PairingPreparationFragment fragment) {
    }

    /**
     * Combines the CDS feature-gate adapter with the default migration target adapter. Both are
     * built fresh on each call.
     */
    private MigrateLegacyFeaturesUseCase migrateLegacyFeaturesUseCase() {
      return new MigrateLegacyFeaturesUseCase(cdsFeatureGatesAdapter(), defaultFeatureGateMigrationTargetAdapter());
    }

    /**
     * Takes the analytics distinct-id provider, the property manager and the Nucleus Smart logger
     * from their shared Provider fields.
     */
    private SentryInitializer sentryInitializer() {
      return new SentryInitializer(provideAnalyticsDistinctIdProvider.get(), provideAnalyticsPropertyManagerProvider.get(), provideNucleusSmartAnalyticsLoggerProvider.get());
    }

    /**
     * Unpairing needs both the hearing device adapter and the Bluetooth connectivity port. The
     * port comes from a shared Provider field.
     */
    private UnpairHearingDeviceUseCase unpairHearingDeviceUseCase() {
      return new UnpairHearingDeviceUseCase(hearingDeviceAdapter(), provideBluetoothConnectivityPortProvider.get());
    }

    /**
     * The WFU notification state is derived from the combined ClientRemoteNotificationStateDao.
     * Both therefore sit on the same provider that HomeNavigation receives directly.
     */
    private WfuNotificationStateDao wfuNotificationStateDao() {
      return DemoAppModule_ProvideWfuNotificationStateDaoFactory.provideWfuNotificationStateDao(demoAppModule, provideCombinedNotificationStateDaoProvider.get());
    }

    /**
     * Pairs the Android location settings service with the Find My Processor settings port from
     * the demo module.
     */
    private ObserveLocationSettingsStateUseCase observeLocationSettingsStateUseCase() {
      return new ObserveLocationSettingsStateUseCase(androidDeviceLocationSettingsService(), DemoAppModule_ProvideFindMyProcessorSettingsPortFactory.provideFindMyProcessorSettingsPort(demoAppModule));
    }
  }
}
