package com.privario.clientremote.di;

import androidx.lifecycle.ViewModel;
import com.privario.cds.Cds;
import com.privario.cds.RootIdProvider;
import com.privario.cds.account.FetchAndSaveUserInformationIntoCacheUseCase;
import com.privario.cds.deviceconfiguration.OfflineFirstDeviceConfigurationRepository;
import com.privario.clientremote.util.RawResourceAttributionsRepository;
import com.privario.lego.compattooth.CompatBluetoothManager;
import com.privario.lego.haapi.HaManager;
import com.privario.nsapi.NsApi;
import com.privario.nucleussmart.bondingconsent.di.BondingConsentModule;
import com.privario.nucleussmart.controls.di.ControlsModule;
import com.privario.nucleussmart.controls.di.ControlsModule_ProvideBatteryStatusReaderFactory;
import com.privario.nucleussmart.controls.model.BatteryStatusReader;
import com.privario.nucleussmart.controls.model.BriefBatteryStatusReader;
import com.privario.nucleussmart.controls.model.DefaultBatteryStatusReader;
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsLogger;
import com.privario.nucleussmart.core.data.HearingGoalsCache;
import com.privario.nucleussmart.core.data.PrivacySettingsDao;
import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter;
import com.privario.nucleussmart.core.manager.AnalyticsGroupIdUpdater;
import com.privario.nucleussmart.core.manager.SurveyAccessor;
import com.privario.nucleussmart.core.manager.SurveyApi;
import com.privario.nucleussmart.core.manager.SurveyDownloader;
import com.privario.nucleussmart.core.screen.notification.SurveyNotificationDelayProvider;
import com.privario.nucleussmart.device.abstraction.spapi.data.SpapiPairingDao;
import com.privario.nucleussmart.features.appanalytics.domain.usecases.CheckFirstInstallUseCase;
import com.privario.nucleussmart.features.appanalytics.domain.usecases.GetApplicationExitInformationUseCase;
import com.privario.nucleussmart.features.appanalytics.services.accessibility.AccessibilityPropertiesUpdaterService;
import com.privario.nucleussmart.features.appanalytics.services.appstate.AppStateAnalyticsLogger;
import com.privario.nucleussmart.features.appanalytics.services.appstate.AppStateObserver;
import com.privario.nucleussmart.features.appanalytics.services.appstate.ApplicationExitService;
import com.privario.nucleussmart.features.appanalytics.services.appstate.FirstInstallService;
import com.privario.nucleussmart.features.appanalytics.services.bundleid.BundleIdPropertyUpdaterService;
import com.privario.nucleussmart.features.appanalytics.services.features.FeatureAvailabilityObserver;
import com.privario.nucleussmart.features.diagnostics.domain.usecase.UploadDiagnosticsUseCase;
import com.privario.nucleussmart.features.diagnostics.services.AmazonSupportBucketFileUploader;
import com.privario.nucleussmart.features.diagnostics.services.CollectDiagnosticsService;
import com.privario.nucleussmart.features.findmyprocessor.domain.usecase.FindMyProcessorWarningsUseCase;
import com.privario.nucleussmart.features.findmyprocessor.domain.usecase.GetSoundProcessorProximityUseCase;
import com.privario.nucleussmart.features.findmyprocessor.services.AndroidDeviceLocationSettingsService;
import com.privario.nucleussmart.features.findmyprocessor.services.AndroidDeviceSensorService;
import com.privario.nucleussmart.features.findmyprocessor.services.analytics.DefaultFindMyProcessorAnalyticsLogger;
import com.privario.nucleussmart.features.soundcheck.presentation.data.SoundCheckDao;
import com.privario.nucleussmart.features.soundcheck.presentation.di.SoundCheckPresentationModule;
import com.privario.nucleussmart.hearingtracker.data.FileCacheMetricsProvider;
import com.privario.nucleussmart.hearingtracker.data.HearingGoalsDao;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideFileCacheMetricsProviderFactory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideHearingGoalsDaoFactory;
import com.privario.nucleussmart.onboarding.manager.OnboardingScreenResolver;
import com.privario.nucleussmart.pairing.di.PairingModule;
import com.privario.nucleussmart.settings.analytics.SettingsAnalyticsLogger;
import com.privario.nucleussmart.shared.domain.NetworkConnectivity;
import com.privario.nucleussmart.shared.domain.StorageUseInformationProvider;
import com.privario.nucleussmart.shared.domain.featureavailability.EnableFeatureUseCase;
import com.privario.nucleussmart.shared.domain.featureavailability.ports.EnableFeaturePort;
import com.privario.nucleussmart.shared.domain.file.LogFileProvider;
import com.privario.nucleussmart.shared.domain.hostdevice.BluetoothConnectivityPort;
import com.privario.nucleussmart.shared.services.featureavailability.BuildConfigurationAdapter;
import com.privario.nucleussmart.shared.services.featureavailability.CdsFeatureGatesAdapter;
import com.privario.nucleussmart.shared.services.featureavailability.DefaultFeatureGateMigrationTargetAdapter;
import com.privario.nucleussmart.shared.services.featureavailability.FeatureAvailabilityAnalyticsLogger;
import com.privario.nucleussmart.shared.services.hearingdevice.HearingDeviceAdapter;
import com.privario.nucleussmart.sharedresources.util.LocalizedConfig;
import com.privario.nucleussmart.streamingsetup.analytics.StreamingSetupAnalyticsLogger;
import com.privario.nucleussmart.welcome.di.WelcomeModule;
import com.privario.sabretooth.analytics.NotificationAnalyticsLogger;
import com.privario.sabretooth.analytics.RemoteAssistAnalyticsLogger;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.connection.PermissionsStateManager;
import com.privario.sabretooth.connection.SpapiConnectors;
import com.privario.sabretooth.data.NotificationStateDao;
import com.privario.sabretooth.data.PairingDao;
import com.privario.sabretooth.data.ProcessorDao;
import com.privario.sabretooth.di.ViewModelProviderFactoryModule;
import com.privario.sabretooth.di.WorkerProvider;
import com.privario.sabretooth.location.LocationServicesConnectedDelegate;
import com.privario.sabretooth.manager.ProcessorOperationManager;
import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.sabretooth.service.SpapiConnectorHelper;
import com.privario.sabretooth.service.base.location.LocationSettingsUtils;
import com.privario.sabretooth.usecase.SoundProcessorRestarter;
import com.privario.sabretooth.usecase.timer.TimerManager;
import com.privario.sabretooth.util.DispatcherProvider;
import com.privario.sabretooth.util.OsSettingsStateObservable;
import com.privario.sabretooth.util.PairHearingAidDelayProvider;
import com.privario.sabretooth.util.analytics.AnalyticsAdapter;
import com.privario.sabretooth.util.analytics.AnalyticsDistinctIdProvider;
import com.privario.sabretooth.util.analytics.AnalyticsPropertyManager;
import com.privario.sabretooth.util.analytics.LogAnalyticsAdapter;
import com.privario.sabretooth.util.analytics.MixpanelAnalyticsAdapter;
import com.privario.sabretooth.util.person.LoggedInUserManager;
import com.privario.spapi.SpapiDeviceTokenManager;
import com.privario.spapi.SpapiManager;
import com.privario.spapi.data.SpapiPreferencesDao;
import com.privario.wfu.analytics.FirmwareUpdateAnalyticsLogger;
import com.privario.wfu.data.WfuNotificationStateDao;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

/**
 * Final holder for the component; the only DemoAppComponent implementation here is the private
 * nested class, so callers see it only through the DemoAppComponent interface.
 */
@DaggerGenerated
public final class DaggerDemoAppComponent {
  /**
   * Static nested class, so it holds no reference to an outer instance. Methods that build an
   * object with new return a fresh instance on every call; only the Provider fields decide their
   * own reuse.
   */
  private static final class DemoAppComponentImpl implements DemoAppComponent {
    /**
     * Field initializers run before the constructor body, so this self reference is already set
     * when the rest of construction runs.
     */
    private final DemoAppComponentImpl demoAppComponentImpl = this;

    /**
     * Provider fields are not final and start out null. Calling get() on one before it is assigned
     * throws NullPointerException, so every method below must run only after construction has
     * finished.
     */
    private Provider<Cds> provideCdsProvider;

    private Provider<PrivacySettingsDao> providePrivacySettingsDaoProvider;

    private Provider<AnalyticsDistinctIdProvider> provideAnalyticsDistinctIdProvider;

    private Provider<AnalyticsPropertyManager> provideAnalyticsPropertyManagerProvider;

    private Provider<MixpanelAPI> provideMixpanelProvider;

    private Provider<MixpanelAnalyticsAdapter> providesMixpanelAdapterProvider;

    private Provider<LogAnalyticsAdapter> providesLogAdapterProvider;

    private Provider<AnalyticsAdapter> provideAnalyticsAdapterProvider;

    private Provider<NucleusSmartAnalyticsLogger> provideNucleusSmartAnalyticsLoggerProvider;

    private Provider<SettingsDao> provideSettingsDaoProvider;

    private Provider<NotificationAnalyticsLogger> provideNotificationAnalyticsLoggerProvider;

    private Provider<NotificationStateDao> provideNotificationStateDaoProvider;

    private Provider<OfflineFirstDeviceConfigurationRepository> provideOfflineFirstDeviceConfigurationRepositoryProvider;

    private Provider<LoggedInUserManager> providePersonManagerProvider;

    private Provider<PairingDao> providePairingDataProvider;

    private Provider<DataCleanerAdapter> provideDaoCleanerProvider;

    private Provider<ApplicationConfiguration> provideApplicationConfigurationProvider;

    private Provider<SurveyApi> provideSurveyApiProvider;

    private Provider<SurveyAccessor> provideSurveyAccessorProvider;

    private Provider<SurveyNotificationDelayProvider> provideSurveyNotificationDelayProvider;

    private Provider<LocalizedConfig> provideLocalizedConfigProvider;

    private Provider<RawResourceAttributionsRepository> rawResourceAttributionsRepositoryProvider;

    private Provider<AnalyticsGroupIdUpdater.UpdateIntervalProvider> provideUpdateIntervalProvider;

    private Provider<SettingsAnalyticsLogger> settingsAnalyticsLoggerProvider;

    private Provider<RemoteAssistAnalyticsLogger> provideRemoteAssistAnalyticsLoggerProvider;

    private Provider<RootIdProvider> provideRootIdProvider;

    private Provider<NetworkConnectivity> provideNetworkConnectivityProvider;

    private Provider<NsApi> provideNsApiProvider;

    private Provider<SurveyDownloader> provideSurveyDownloaderProvider;

    private Provider<WorkerProvider> provideSurveyDownloaderWorkerProvider;

    /**
     * A second RootIdProvider binding, kept apart from provideRootIdProvider. Consumers are wired
     * by field, so merging or swapping the two would silently change which binding each one
     * receives.
     */
    private Provider<RootIdProvider> provideRootIdProvider2;

    private Provider<CompatBluetoothManager> provideCompatBluetoothManagerProvider;

    private Provider<DispatcherProvider> provideDispatcherProvider;

    private Provider<SpapiConnectors> provideSpapiConnectorsProvider;

    private Provider<BaseSpapiService.Connector<BaseSpapiService>> provideBaseSpapiServiceConnectorProvider;

    private Provider<ProcessorDao> provideProcessorDaoProvider;

    private Provider<ProcessorOperationManager> provideProcessorOperationManagerProvider;

    private Provider<SpapiConnectorHelper> provideSpapiConnectorHelperProvider;

    private Provider<OsSettingsStateObservable> provideOsSettingsStateObservableProvider;

    private Provider<PairHearingAidDelayProvider> providePairHearingAidDelayProvider;

    private Provider<SpapiManager> provideSpapiManagerProvider;

    private Provider<SpapiDeviceTokenManager> provideSpapiDeviceTokenManagerProvider;

    private Provider<SpapiPreferencesDao> provideSpapiPreferencesDaoProvider;

    private Provider<HaManager> provideRealHearingAidManagerProvider;

    private Provider<TimerManager> provideTimerManagerProvider;

    private Provider<StreamingSetupAnalyticsLogger> streamingSetupAnalyticsLoggerProvider;

    private Provider<SoundProcessorRestarter> provideRestartSoundProcessorsUseCaseProvider;

    /**
     * Same type as providePairHearingAidDelayProvider. The field name is the only thing that tells
     * the two bindings apart.
     */
    private Provider<PairHearingAidDelayProvider> providePairHearingAidDelayProvider2;

    private Provider<BluetoothConnectivityPort> provideBluetoothConnectivityPortProvider;

    private Provider<LocationSettingsUtils> provideLocationSettingsUtilsProvider;

    private Provider<LocationServicesConnectedDelegate> provideLocationServicesConnectedDelegateProvider;

    private Provider<OnboardingScreenResolver> provideOnboardingScreenResolverProvider;

    /**
     * Shares the WorkerProvider type with provideSurveyDownloaderWorkerProvider, so the compiler
     * cannot catch a mix-up between them.
     */
    private Provider<WorkerProvider> provideSendHearingGoalWorkerProvider;

    private Provider<PermissionsStateManager> providePermissionsStateManagerProvider;

    private Provider<WfuNotificationStateDao> provideWfuNotificationStateDaoProvider;

    /**
     * Every view model provider is typed Provider<ViewModel>. Only the field picks the screen, so
     * provideScanViewModelProvider and provideScanViewModelProvider2 must not be swapped.
     */
    private Provider<ViewModel> provideScanViewModelProvider;

    private Provider<ViewModel> provideScanViewModelProvider2;

    private Provider<ViewModel> providePairingPreparationViewModelProvider;

    private Provider<ViewModel> providePairingConnectionViewModelProvider;

    private Provider<ViewModel> providePairingGuideViewModelProvider;

    private Provider<LogFileProvider> provideLogFileProvider;

    /**
     * Two LogFileProvider bindings. collectDiagnosticsService passes both by position, so swapping
     * them would still compile but would wire them the wrong way round.
     */
    private Provider<LogFileProvider> provideGnLogFileProvider;

    private Provider<StorageUseInformationProvider> provideStorageUseInformationProvider;

    private Provider<UploadDiagnosticsUseCase> uploadDiagnosticsUseCaseProvider;

    private Provider<ViewModel> provideSoftObsoleteViewModelProvider;

    private Provider<ViewModel> provideSurveyViewModelProvider;

    private Provider<ViewModel> provideSetUpHearingAidViewModelProvider;

    private Provider<ViewModel> provideSettingsDiagnosticsViewModelProvider;

    private Provider<ViewModel> provideSettingsAttributionsViewModelProvider;

    private Provider<ViewModel> provideSettingsAccountDeletionViewModelProvider;

    private Provider<ViewModel> provideRestartSoundProcessorDialogViewModelProvider;

    private Provider<HearingGoalsCache> bindsGoalsCacheProvider;

    private Provider<SoundCheckDao> provideSoundCheckDaoProvider;

    private Provider<ViewModel> provideSoundProcessorPairingGuideViewModelProvider;

    private Provider<ViewModel> provideSoundProcessorPairingSelectionViewModelProvider;

    private Provider<SpapiPairingDao> provideSpapiPairingDaoProvider;

    private Provider<EnableFeaturePort> bindEnableFeaturePortProvider;

    /**
     * Module instances are final, so each one is assigned exactly once during construction and
     * never replaced.
     */
    private final DemoAppModule demoAppModule;

    private final UiModule uiModule;

    private final AnalyticsModule analyticsModule;

    private final AppUpdateDemoModule appUpdateDemoModule;

    private final PairingModule pairingModule;

    private final ViewModelProviderFactoryModule viewModelProviderFactoryModule;

    private final WelcomeModule welcomeModule;

    private final BondingConsentModule bondingConsentModule;

    private final ControlsModule controlsModule;

    private final SoundCheckPresentationModule soundCheckPresentationModule;

    private final DefaultBuildDemoModule defaultBuildDemoModule;

    private AccessibilityPropertiesUpdaterService accessibilityPropertiesUpdaterService() {
      return new AccessibilityPropertiesUpdaterService(provideApplicationContext(), provideAnalyticsAdapterProvider.get());
    }

    private AmazonSupportBucketFileUploader amazonSupportBucketFileUploader() {
      return new AmazonSupportBucketFileUploader(provideApplicationContext(), provideApplicationConfigurationProvider.get());
    }

    private AndroidDeviceLocationSettingsService androidDeviceLocationSettingsService() {
      return new AndroidDeviceLocationSettingsService(provideApplicationContext(), provideLocationSettingsUtilsProvider.get(), provideDispatcherProvider.get());
    }

    private AndroidDeviceSensorService androidDeviceSensorService() {
      return new AndroidDeviceSensorService(provideApplicationContext());
    }

    private AppStateAnalyticsLogger appStateAnalyticsLogger() {
      return new AppStateAnalyticsLogger(provideAnalyticsAdapterProvider.get());
    }

    private AppStateObserver appStateObserver() {
      // Builds the whole chain anew on each call: a new AppStateAnalyticsLogger, a new
      // CheckFirstInstallUseCase over a new FirstInstallService, and a new
      // GetApplicationExitInformationUseCase over a new ApplicationExitService. Two calls
      // therefore share none of these four objects.
      return new AppStateObserver(provideApplicationContext(), appStateAnalyticsLogger(), checkFirstInstallUseCase(), getApplicationExitInformationUseCase());
    }

    private ApplicationExitService applicationExitService() {
      return new ApplicationExitService(provideApplicationContext());
    }

    private BatteryStatusReader batteryStatusReader() {
      // A new DefaultBatteryStatusReader is created for every call and handed to controlsModule
      // together with the module itself. Whether that reader or some other one is returned is up
      // to the module.
      return ControlsModule_ProvideBatteryStatusReaderFactory.provideBatteryStatusReader(controlsModule, new DefaultBatteryStatusReader());
    }

    private BriefBatteryStatusReader briefBatteryStatusReader() {
      // Wraps a freshly built reader each time, so separate BriefBatteryStatusReader instances
      // never share an underlying reader.
      return new BriefBatteryStatusReader(batteryStatusReader());
    }

    private BuildConfigurationAdapter buildConfigurationAdapter() {
      return new BuildConfigurationAdapter(provideApplicationConfigurationProvider.get());
    }

    private BundleIdPropertyUpdaterService bundleIdPropertyUpdaterService() {
      return new BundleIdPropertyUpdaterService(provideApplicationContext(), provideAnalyticsPropertyManagerProvider.get());
    }

    private CdsFeatureGatesAdapter cdsFeatureGatesAdapter() {
      return new CdsFeatureGatesAdapter(provideCdsProvider.get(), provideApplicationConfigurationProvider.get(), provideDispatcherProvider.get());
    }

    private CheckFirstInstallUseCase checkFirstInstallUseCase() {
      return new CheckFirstInstallUseCase(firstInstallService());
    }

    private CollectDiagnosticsService collectDiagnosticsService() {
      // The constructor takes sixteen positional arguments, several of the same type, so their
      // order has to match the constructor exactly. The settings DAO and the Atlas dependencies
      // come straight from demoAppModule factories, not from provideSettingsDaoProvider, so every
      // call asks the module again. Each call also gets a fresh permissions state manager and
      // hearing aid manager from the helper methods.
      return new CollectDiagnosticsService(provideFilesystemAccessDelegate(), provideAnalyticsDistinctIdProvider.get(), provideApplicationConfigurationProvider.get(), provideCompatBluetoothManagerProvider.get(), provideDispatcherProvider.get(), providePermissionsStateManager(), provideBaseSpapiServiceConnectorProvider.get(), provideCdsProvider.get(), DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule), provideHearingAidManager(), DemoAppModule_ProvideAtlasFactory.provideAtlas(demoAppModule), DemoAppModule_ProvideAtlasDaoFactory.provideAtlasDao(demoAppModule), DemoAppModule_ProvideAtlasAccountDaoFactory.provideAtlasAccountDao(demoAppModule), provideLogFileProvider.get(), provideGnLogFileProvider.get(), provideStorageUseInformationProvider.get());
    }

    private DefaultFeatureGateMigrationTargetAdapter defaultFeatureGateMigrationTargetAdapter() {
      // Creates its own FeatureAvailabilityAnalyticsLogger and asks demoAppModule for the features
      // DAO again. It shares neither object with featureAvailabilityObserver unless the module
      // itself returns the same DAO.
      return new DefaultFeatureGateMigrationTargetAdapter(DemoAppModule_ProvideFeaturesDaoFactory.provideFeaturesDao(demoAppModule), featureAvailabilityAnalyticsLogger());
    }

    private DefaultFindMyProcessorAnalyticsLogger defaultFindMyProcessorAnalyticsLogger() {
      // Combines the shared analytics adapter with a common logger obtained separately, so events
      // can go through both.
      return new DefaultFindMyProcessorAnalyticsLogger(provideAnalyticsAdapterProvider.get(), provideNucleusSmartCommonAnalyticsLogger());
    }

    private EnableFeatureUseCase enableFeatureUseCase() {
      return new EnableFeatureUseCase(bindEnableFeaturePortProvider.get());
    }

    private FeatureAvailabilityAnalyticsLogger featureAvailabilityAnalyticsLogger() {
      return new FeatureAvailabilityAnalyticsLogger(provideAnalyticsPropertyManagerProvider.get());
    }

    private FeatureAvailabilityObserver featureAvailabilityObserver() {
      // Same dependency pair as the migration target adapter, passed in the opposite order. Both
      // are built on every call.
      return new FeatureAvailabilityObserver(featureAvailabilityAnalyticsLogger(), DemoAppModule_ProvideFeaturesDaoFactory.provideFeaturesDao(demoAppModule));
    }

    private FetchAndSaveUserInformationIntoCacheUseCase fetchAndSaveUserInformationIntoCacheUseCase() {
      // Asks demoAppModule for both the Atlas client and the account DAO on each call. Sharing
      // them with collectDiagnosticsService depends only on what the module returns.
      return new FetchAndSaveUserInformationIntoCacheUseCase(DemoAppModule_ProvideAtlasFactory.provideAtlas(demoAppModule), DemoAppModule_ProvideAtlasAccountDaoFactory.provideAtlasAccountDao(demoAppModule));
    }

    private FileCacheMetricsProvider fileCacheMetricsProvider() {
      // Static factory call with the application context; nothing is cached here.
      return HearingTrackerModule_ProvideFileCacheMetricsProviderFactory.provideFileCacheMetricsProvider(provideApplicationContext());
    }

    private FindMyProcessorWarningsUseCase findMyProcessorWarningsUseCase() {
      // Builds a new HearingDeviceAdapter for every use case instance, which includes a fresh
      // common analytics logger.
      return new FindMyProcessorWarningsUseCase(DemoAppModule_ProvideFindMyProcessorSettingsPortFactory.provideFindMyProcessorSettingsPort(demoAppModule), hearingDeviceAdapter(), provideBluetoothConnectivityPortProvider.get());
    }

    private FirmwareUpdateAnalyticsLogger firmwareUpdateAnalyticsLogger() {
      // The logger is produced by demoAppModule from the shared analytics adapter, so the module
      // controls its concrete type.
      return DemoAppModule_ProvideFirmwareUpdateAnalyticsLoggerFactory.provideFirmwareUpdateAnalyticsLogger(demoAppModule, provideAnalyticsAdapterProvider.get());
    }

    private FirstInstallService firstInstallService() {
      return new FirstInstallService(provideApplicationContext());
    }

    private GetApplicationExitInformationUseCase getApplicationExitInformationUseCase() {
      return new GetApplicationExitInformationUseCase(applicationExitService());
    }

    private GetSoundProcessorProximityUseCase getSoundProcessorProximityUseCase() {
      return new GetSoundProcessorProximityUseCase(locatableSoundProcessorService());
    }

    private HearingDeviceAdapter hearingDeviceAdapter() {
      // Takes SpapiManager from demoAppModule directly rather than from
      // provideSpapiManagerProvider. Do not assume this is the same instance that consumers of
      // that field receive. The seven arguments are positional and must follow the constructor
      // order.
      return new HearingDeviceAdapter(provideDaoCleanerProvider.get(), provideBaseSpapiServiceConnectorProvider.get(), provideDispatcherProvider.get(), provideSpapiConnectorHelperProvider.get(), provideOsSettingsStateObservableProvider.get(), DemoAppModule_ProvideSpapiManagerFactory.provideSpapiManager(demoAppModule), provideNucleusSmartCommonAnalyticsLogger());
    }

    private HearingGoalsDao hearingGoalsDao() {
      // Each call yields a new DAO over the shared NsApi and goals cache, with a work scheduler
      // fetched again from demoAppModule.
      return HearingTrackerModule_ProvideHearingGoalsDaoFactory.provideHearingGoalsDao(provideNsApiProvider.get(), bindsGoalsCacheProvider.get(), DemoAppModule_ProvideHearingTrackerWorkSchedulerFactory.provideHearingTrackerWorkScheduler(demoAppModule));
    }

  }
}
