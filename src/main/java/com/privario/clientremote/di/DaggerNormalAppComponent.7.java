package com.privario.clientremote.di;

import androidx.work.ListenableWorker;
import com.privario.cds.Cds;
import com.privario.cds.RootIdProvider;
import com.privario.cds.account.AtlasAccountDao;
import com.privario.cds.backup.work.CdsBackupUploadWorker;
import com.privario.cds.di.CdsModule_ProvideCdsBackupUploaderReporterWorkerFactory;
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
import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter;
import com.privario.nucleussmart.core.data.disk.SharedPreferencesSettingsDao;
import com.privario.nucleussmart.core.manager.AnalyticsGroupIdUpdater;
import com.privario.nucleussmart.core.manager.DomainUploadManager;
import com.privario.nucleussmart.core.manager.ErrorStateManager;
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
import com.privario.nucleussmart.hearingtracker.data.MetricsDao;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideMetricsDaoFactory;
import com.privario.nucleussmart.hearingtracker.screen.HearingTrackerDetail;
import com.privario.nucleussmart.hearingtracker.screen.HearingTrackerHome;
import com.privario.nucleussmart.hearingtracker.work.DataLogsUploadWorker;
import com.privario.nucleussmart.hearingtracker.work.DeviceConfigurationSyncWorker;
import com.privario.nucleussmart.hearingtracker.work.HearingGoalsUploadWorker;
import com.privario.nucleussmart.onboarding.manager.OnboardingScreenResolver;
import com.privario.nucleussmart.onboarding.ui.OnboardingBluetoothRequiredDelegate;
import com.privario.nucleussmart.pairing.ui.fragment.PairingPreparationFragment;
import com.privario.nucleussmart.settings.screen.SettingsDeviceSettings;
import com.privario.nucleussmart.shared.domain.NetworkConnectivity;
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
import com.privario.sabretooth.di.WorkerProvider;
import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.sabretooth.usecase.SoundProcessorRestarter;
import com.privario.sabretooth.util.DispatcherProvider;
import com.privario.sabretooth.util.analytics.AnalyticsAdapter;
import com.privario.sabretooth.util.analytics.AnalyticsDistinctIdProvider;
import com.privario.sabretooth.util.analytics.AnalyticsPropertyManager;
import com.privario.sabretooth.util.person.LoggedInUserManager;
import com.privario.sabretooth.work.WorkerProviderBasedFactory;
import com.privario.spapi.SpapiManager;
import com.privario.wfu.data.WfuNotificationStateDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.MapBuilder;
import dagger.internal.Provider;
import dagger.internal.SetBuilder;

import java.util.Map;
import java.util.Set;

@DaggerGenerated
public final class DaggerNormalAppComponent {

  /**
   * Every accessor here builds its result with `new` or a module factory call, so each call
   * returns a fresh presenter. Dependencies that must be shared come from the Provider fields
   * below, not from these local constructions.
   */
  private static final class NormalAppComponentImpl implements NormalAppComponent {
    /**
     * Passed to the static AppModule_* factory methods on each call, rather than being stored
     * inside the providers.
     */
    private final AppModule appModule;

    private final UiModule uiModule;

    /**
     * These fields are non-final and every accessor calls get() on them, so all of them must be
     * assigned before any accessor or helper runs.
     */
    private Provider<AppMode> provideAppModeProvider;

    private Provider<NsApi> provideNsApiProvider2;

    private Provider<SettingsDao> provideSettingsDaoProvider;

    private Provider<NetworkConnectivity> provideNetworkConnectivityProvider;

    private Provider<AtlasAccountDao> provideAtlasAccountDaoProvider;

    private Provider<ApplicationConfiguration> provideApplicationConfigurationProvider;

    private Provider<OnboardingScreenResolver> provideOnboardingScreenResolverProvider;

    private Provider<SoundProcessorRestarter> provideRestartSoundProcessorRestarterProvider;

    /**
     * Key for DataLogsUploadWorker in the worker map; the "2" variant is a different provider.
     */
    private Provider<WorkerProvider> provideDataLogsUploadWorkerProvider;

    private Provider<WorkerProvider> provideDomainUploadWorkerProvider;

    private Provider<WorkerProvider> provideSendHearingGoalWorkerProvider;

    private Provider<WorkerProvider> provideDataSyncConsentUploadWorkerProvider;

    private Provider<WorkerProvider> provideDeviceConfigurationSyncWorkerProvider;

    private Provider<WorkerProvider> provideSurveyDownloaderWorkerProvider;

    /**
     * Despite the name, this is the entry for AnalyticsGroupIdUpdater.UpdateWorker in the worker
     * map, not for DataLogsUploadWorker.
     */
    private Provider<WorkerProvider> provideDataLogsUploadWorkerProvider2;

    private Provider<WorkerProvider> provideCdsBackupUploaderWorkerProvider;

    private Provider<WorkerProvider> provideFeatureAvailabilitySyncWorkerProvider;

    private Provider<DataSyncDao> provideDataSyncDaoProvider;

    private Provider<FeatureAvailabilitySyncSchedulerPort> bindFeatureAvailabilitySyncSchedulerPortProvider;

    private Provider<FeatureAvailabilitySynchroniserPort> bindFeatureAvailabilitySynchroniserPortProvider;

    private Provider<RootIdProvider> provideRootIdProvider;

    private Provider<AnalyticsAdapter> provideAnalyticsAdapterProvider;

    private Provider<AnalyticsDistinctIdProvider> provideAnalyticsDistinctIdProvider;

    private Provider<AnalyticsPropertyManager> provideAnalyticsPropertyManagerProvider;

    private Provider<BaseSpapiService.Connector<BaseSpapiService>> provideBaseSpapiServiceConnectorProvider;

    private Provider<BluetoothConnectivityPort> provideBluetoothConnectivityPortProvider;

    private Provider<Cds> provideCdsProvider;

    private Provider<ClientRemoteNotificationStateDao> provideCombinedNotificationStateDaoProvider;

    private Provider<DataCleanerAdapter> provideDaoCleanerProvider;

    private Provider<DispatcherProvider> provideDispatcherProvider;

    private Provider<DomainUploadManager> provideDomainUploadManagerProvider;

    private Provider<ErrorStateManager> provideErrorStateManagerProvider;

    private Provider<LocalizedConfig> provideLocalizedConfigProvider;

    private Provider<NucleusSmartAnalyticsLogger> provideNucleusSmartAnalyticsLoggerProvider;

    private Provider<LoggedInUserManager> providePersonManagerProvider;

    private Provider<PrivacySettingsDao> providePrivacySettingsDaoProvider;

    private Provider<SpapiManager> provideSpapiManagerProvider;

    private Provider<SurveyAccessor> provideSurveyAccessorProvider;

    /**
     * Maps each worker class to the provider that builds its WorkerProvider. Only the classes
     * listed here can be resolved through WorkerProviderBasedFactory.
     */
    private Map<Class<? extends ListenableWorker>, javax.inject.Provider<WorkerProvider>> mapOfClassOfAndProviderOfWorkerProvider(
        ) {
      // The capacity of 10 equals the number of put calls; keep them in step when adding a worker.
      // The providers are stored, not invoked, so no WorkerProvider is built until a worker is
      // requested. CdsBackupUploadWorker.Reporter has no field; its factory is created on each
      // call to this method.
      return MapBuilder.<Class<? extends ListenableWorker>, javax.inject.Provider<WorkerProvider>>newMapBuilder(10).put(DataSyncConsentUploadWorker.class, provideDataSyncConsentUploadWorkerProvider).put(DataLogsUploadWorker.class, provideDataLogsUploadWorkerProvider).put(HearingGoalsUploadWorker.class, provideSendHearingGoalWorkerProvider).put(DeviceConfigurationSyncWorker.class, provideDeviceConfigurationSyncWorkerProvider).put(DomainUploadWorker.class, provideDomainUploadWorkerProvider).put(SurveyDownloaderWorker.class, provideSurveyDownloaderWorkerProvider).put(AnalyticsGroupIdUpdater.UpdateWorker.class, provideDataLogsUploadWorkerProvider2).put(CdsBackupUploadWorker.class, provideCdsBackupUploaderWorkerProvider).put(CdsBackupUploadWorker.Reporter.class, CdsModule_ProvideCdsBackupUploaderReporterWorkerFactory.create()).put(FeatureAvailabilitySyncWorker.class, provideFeatureAvailabilitySyncWorkerProvider).build();
    }

    /**
     * Built on every call, so each caller gets its own MetricsDao over the same shared NsApi and
     * connectivity instances.
     */
    private MetricsDao metricsDao() {
      return HearingTrackerModule_ProvideMetricsDaoFactory.provideMetricsDao(provideNsApiProvider2.get(), fileCacheMetricsProvider(), provideNetworkConnectivityProvider.get());
    }

    private MigrateLegacyFeaturesUseCase migrateLegacyFeaturesUseCase() {
      return new MigrateLegacyFeaturesUseCase(cdsFeatureGatesAdapter(), defaultFeatureGateMigrationTargetAdapter());
    }

    private ObserveLocationSettingsStateUseCase observeLocationSettingsStateUseCase() {
      return new ObserveLocationSettingsStateUseCase(androidDeviceLocationSettingsService(), AppModule_ProvideFindMyProcessorSettingsPortFactory.provideFindMyProcessorSettingsPort(appModule));
    }

    private OnboardingBluetoothRequiredDelegate onboardingBluetoothRequiredDelegate() {
      return new OnboardingBluetoothRequiredDelegate(presenterOfView());
    }

    private PinPropertyUpdaterService pinPropertyUpdaterService() {
      return new PinPropertyUpdaterService(provideApplicationContext(), provideAnalyticsAdapterProvider.get());
    }

    /**
     * A new presenter is built for each call, so each delegate from
     * onboardingBluetoothRequiredDelegate() gets its own instance.
     */
    private BluetoothRequired.Presenter<BluetoothRequired.View> presenterOfView() {
      return UiModule_ProvideBluetoothRequiredPresenterFactory.provideBluetoothRequiredPresenter(uiModule, provideSpapiManagerProvider.get());
    }

    /**
     * Reads the distinct-id, property-manager and logger providers at call time, so those
     * providers must already be initialized.
     */
    private SentryInitializer sentryInitializer() {
      return new SentryInitializer(provideAnalyticsDistinctIdProvider.get(), provideAnalyticsPropertyManagerProvider.get(), provideNucleusSmartAnalyticsLoggerProvider.get());
    }

    /**
     * Holds the three property updaters, in bundle id, PIN, accessibility order, and the capacity
     * hint of 3 matches them. Every call builds new updater services.
     */
    private Set<AnalyticsPropertyUpdaterPort> setOfAnalyticsPropertyUpdaterPort() {
      return SetBuilder.<AnalyticsPropertyUpdaterPort>newSetBuilder(3).add(bundleIdPropertyUpdaterService()).add(pinPropertyUpdaterService()).add(accessibilityPropertiesUpdaterService()).build();
    }

    private SharedPreferencesSettingsDao sharedPreferencesSettingsDao() {
      return new SharedPreferencesSettingsDao(provideApplicationContext());
    }

    private UnpairHearingDeviceUseCase unpairHearingDeviceUseCase() {
      return new UnpairHearingDeviceUseCase(hearingDeviceAdapter(), provideBluetoothConnectivityPortProvider.get());
    }

    /**
     * Receives a freshly built set, so the updaters are not shared between use case instances.
     */
    private UpdateAnalyticsPropertiesUseCase updateAnalyticsPropertiesUseCase() {
      return new UpdateAnalyticsPropertiesUseCase(setOfAnalyticsPropertyUpdaterPort());
    }

    private UpliftAnalyticsLogger upliftAnalyticsLogger() {
      return new UpliftAnalyticsLogger(provideAnalyticsAdapterProvider.get());
    }

    private WfuNotificationStateDao wfuNotificationStateDao() {
      return AppModule_ProvideWfuNotificationStateDaoFactory.provideWfuNotificationStateDao(appModule, provideCombinedNotificationStateDaoProvider.get());
    }

    /**
     * The factory gets a new map on each call, but the map values are the same Provider instances
     * held in the fields.
     */
    private WorkerProviderBasedFactory workerProviderBasedFactory() {
      return new WorkerProviderBasedFactory(mapOfClassOfAndProviderOfWorkerProvider());
    }

    @Override
    public AcknowledgeableAlarm.Presenter acknowledgeableAlarmPresenter() {
      // The app-state observable comes from AppModule on every call instead of a cached provider.
      return new AcknowledgeableAlarm.Presenter(provideSettingsDaoProvider.get(), AppModule_ProvideAppStateObservableFactory.provideAppStateObservable(appModule), provideBaseSpapiServiceConnectorProvider.get());
    }

    @Override
    public Alert.Presenter alertPresenter() {
      // Same dependencies as the alarm presenter, plus a controls analytics logger built at call
      // time.
      return new Alert.Presenter(provideSettingsDaoProvider.get(), AppModule_ProvideAppStateObservableFactory.provideAppStateObservable(appModule), provideControlsAnalyticsLogger(), provideBaseSpapiServiceConnectorProvider.get());
    }

    @Override
    public AshaSetupContainer.Presenter ashaSetupContainerPresenter() {
      return new AshaSetupContainer.Presenter(provideOnboardingScreenResolverProvider.get(), provideSettingsDaoProvider.get(), provideBaseSpapiServiceConnectorProvider.get());
    }

    @Override
    public AtlasLogin.Presenter atlasLoginPresenter() {
      // Needs the feature-availability synchroniser port, so a login can trigger a feature sync
      // through it.
      return new AtlasLogin.Presenter(provideApplicationConfigurationProvider.get(), AppModule_ProvideAtlasFactory.provideAtlas(appModule), AppModule_ProvideAccountManagerFactory.provideAccountManager(appModule), provideAtlasAccountDaoProvider.get(), provideApplicationContext(), provideDaoCleanerProvider.get(), provideOnboardingScreenResolverProvider.get(), provideWelcomeAnalyticsLogger(), provideNetworkConnectivityProvider.get(), provideAtlasConfigurationManager(), provideSettingsDaoProvider.get(), provideLocalizedConfigProvider.get(), fetchAndSaveUserInformationIntoCacheUseCase(), bindFeatureAvailabilitySynchroniserPortProvider.get());
    }

    @Override
    public BriefProcessorStatus.Presenter briefProcessorStatusPresenter() {
      // The battery status reader and hearing aid manager are built per call; only the connector
      // is taken from a provider.
      return new BriefProcessorStatus.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideHearingAidManager(), briefBatteryStatusReader());
    }

    @Override
    public ConnectionAwaiting.Presenter connectionAwaitingPresenter() {
      return new ConnectionAwaiting.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideAtlasConfigurationManager());
    }

    @Override
    public DataSyncConsent.Presenter dataSyncConsentPresenter() {
      return new DataSyncConsent.Presenter(provideSettingsDaoProvider.get());
    }

    @Override
    public SyncableScreen.DefaultPresenter defaultSyncableScreenPresenter() {
      return new SyncableScreen.DefaultPresenter(provideBaseSpapiServiceConnectorProvider.get(), provideSpapiManagerProvider.get());
    }

    @Override
    public DetailedProcessorStatus.Presenter detailedProcessorStatusPresenter() {
      return new DetailedProcessorStatus.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideHearingAidManager());
    }

    @Override
    public SettingsDeviceSettings.Presenter deviceSettingsPresenter() {
      // Unpairing goes through a use case built here per presenter, combining the hearing device
      // adapter with the shared Bluetooth connectivity port.
      return new SettingsDeviceSettings.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideDaoCleanerProvider.get(), provideSettingsAnalyticsLogger(), unpairHearingDeviceUseCase());
    }

    @Override
    public ExpandedControl.Presenter expandedControlPresenter() {
      return new ExpandedControl.Presenter(provideControlsAnalyticsLogger(), provideHearingAidManager(), provideBaseSpapiServiceConnectorProvider.get());
    }

    @Override
    public FindMyProcessor.Presenter findMyProcessorPresenter() {
      return new FindMyProcessor.Presenter(findMyProcessorWarningsUseCase(), provideSettingsDaoProvider.get(), provideDispatcherProvider.get());
    }

    @Override
    public FindMyProcessorProximity.Presenter findMyProcessorProximityPresenter() {
      return new FindMyProcessorProximity.Presenter(getSoundProcessorProximityUseCase(), defaultFindMyProcessorAnalyticsLogger());
    }

    @Override
    public FirmwareUpdate.Presenter firmwareUpdatePresenter() {
      // Unlike the other notification presenters, this one takes its connector from AppModule
      // directly, not from provideBaseSpapiServiceConnectorProvider.
      return new FirmwareUpdate.Presenter(AppModule_ProvideAppStateObservableFactory.provideAppStateObservable(appModule), wfuNotificationStateDao(), provideNucleusSmartAnalyticsLoggerProvider.get(), AppModule_ProvideConnectorFactory.provideConnector(appModule));
    }

    @Override
    public HearingTrackerDetail.Presenter hearingTrackerDetailPresenter() {
      // provideRootIdProvider() is a method call, distinct from the provideRootIdProvider field of
      // the same name.
      return new HearingTrackerDetail.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideSettingsDaoProvider.get(), metricsDao(), provideNetworkConnectivityProvider.get(), provideAppModeProvider.get(), provideDataSyncDaoProvider.get(), hearingGoalsDao(), provideDispatcherProvider.get(), provideRootIdProvider(), defaultHearingTrackerAnalyticsLogger());
    }

    @Override
    public HearingTrackerHome.Presenter hearingTrackerHomePresenter() {
      return new HearingTrackerHome.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideAtlasAccountDaoProvider.get(), provideApplicationConfigurationProvider.get(), provideAppModeProvider.get(), defaultHearingTrackerAnalyticsLogger());
    }

    @Override
    public HomeNavigation.Presenter homeNavigationPresenter() {
      // CheckAccountUpliftUseCase has no dependencies and is constructed directly, one per
      // presenter. Argument order must match the presenter constructor exactly, because several
      // parameters share broad types.
      return new HomeNavigation.Presenter(AppModule_ProvideConnectorFactory.provideConnector(appModule), AppModule_ProvideAtlasFactory.provideAtlas(appModule), provideAtlasAccountDaoProvider.get(), provideCdsProvider.get(), provideSettingsDaoProvider.get(), provideCombinedNotificationStateDaoProvider.get(), provideAppModeProvider.get(), provideErrorStateManagerProvider.get(), provideAtlasConfigurationManager(), provideDomainUploadManagerProvider.get(), providePersonManagerProvider.get(), provideApplicationConfigurationProvider.get(), providePrivacySettingsDaoProvider.get(), provideRestartSoundProcessorRestarterProvider.get(), provideSurveyAccessorProvider.get(), provideRootIdProvider(), new CheckAccountUpliftUseCase(), provideControlsAnalyticsLogger(), upliftAnalyticsLogger(), observeLocationSettingsStateUseCase(), bindFeatureAvailabilitySyncSchedulerPortProvider.get(), isFeatureAvailableUseCase(), provideDispatcherProvider.get());
    }

    /**
     * Does nothing: PairingPreparationFragment receives no members from this component, and the
     * call has no effect.
     */
    @Override
    public void inject(PairingPreparationFragment pairingPreparationFragment) {
    }

    @Override
    public LocationPermission.Presenter locationPermissionNotificationPresenter() {
      // The notification interval and framework dependency are fetched through component methods
      // on each call, not through stored providers.
      return new LocationPermission.Presenter(provideBaseSpapiServiceConnectorProvider.get(), providePermissionsStateManager(), provideSettingsDaoProvider.get(), provideLocationPermissionMissingNotificationIntervalProvider(), provideFrameworkDependency());
    }
  }
}
