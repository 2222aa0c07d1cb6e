package com.privario.clientremote.di;

import androidx.lifecycle.ViewModel;
import com.privario.cds.Cds;
import com.privario.cds.RootIdProvider;
import com.privario.cds.account.AtlasAccountDao;
import com.privario.cds.account.FetchAndSaveUserInformationIntoCacheUseCase;
import com.privario.cds.backup.work.QueueCdsBackupWork;
import com.privario.cds.deviceconfiguration.LocalDeviceConfigurationDataSource;
import com.privario.cds.deviceconfiguration.OfflineFirstDeviceConfigurationRepository;
import com.privario.clientremote.AppDatabase;
import com.privario.clientremote.util.RawResourceAttributionsRepository;
import com.privario.lego.compattooth.CompatBluetoothManager;
import com.privario.nsapi.NsApi;
import com.privario.nsapi.NsApiCdsBackupUploader;
import com.privario.nsapi.NsApiDeviceConfiguration;
import com.privario.nucleussmart.bondingconsent.di.BondingConsentModule;
import com.privario.nucleussmart.controls.di.ControlsModule;
import com.privario.nucleussmart.controls.di.ControlsModule_ProvideBatteryStatusReaderFactory;
import com.privario.nucleussmart.controls.model.BatteryStatusReader;
import com.privario.nucleussmart.controls.model.BriefBatteryStatusReader;
import com.privario.nucleussmart.controls.model.DefaultBatteryStatusReader;
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsLogger;
import com.privario.nucleussmart.core.data.PrivacySettingsDao;
import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.core.data.disk.SharedPreferencesSettingsDao;
import com.privario.nucleussmart.core.manager.AnalyticsGroupIdUpdater;
import com.privario.nucleussmart.core.manager.SurveyAccessor;
import com.privario.nucleussmart.core.manager.SurveyApi;
import com.privario.nucleussmart.core.manager.SurveyConfigurationUriProvider;
import com.privario.nucleussmart.core.manager.SurveyDownloader;
import com.privario.nucleussmart.core.manager.SurveyMatcher;
import com.privario.nucleussmart.core.screen.notification.SurveyNotificationDelayProvider;
import com.privario.nucleussmart.device.abstraction.spapi.data.SpapiPairingDao;
import com.privario.nucleussmart.features.appanalytics.domain.usecases.CheckFirstInstallUseCase;
import com.privario.nucleussmart.features.appanalytics.services.accessibility.AccessibilityPropertiesUpdaterService;
import com.privario.nucleussmart.features.appanalytics.services.appstate.AppStateAnalyticsLogger;
import com.privario.nucleussmart.features.appanalytics.services.appstate.AppStateObserver;
import com.privario.nucleussmart.features.appanalytics.services.appstate.ApplicationExitService;
import com.privario.nucleussmart.features.appanalytics.services.bundleid.BundleIdPropertyUpdaterService;
import com.privario.nucleussmart.features.appanalytics.services.features.FeatureAvailabilityObserver;
import com.privario.nucleussmart.features.diagnostics.domain.usecase.UploadDiagnosticsUseCase;
import com.privario.nucleussmart.features.diagnostics.services.AmazonSupportBucketFileUploader;
import com.privario.nucleussmart.features.diagnostics.services.CollectDiagnosticsService;
import com.privario.nucleussmart.features.findmyprocessor.services.AndroidDeviceLocationSettingsService;
import com.privario.nucleussmart.features.findmyprocessor.services.AndroidDeviceSensorService;
import com.privario.nucleussmart.features.findmyprocessor.services.analytics.DefaultFindMyProcessorAnalyticsLogger;
import com.privario.nucleussmart.features.soundcheck.presentation.data.SoundCheckDao;
import com.privario.nucleussmart.features.soundcheck.presentation.di.SoundCheckPresentationModule;
import com.privario.nucleussmart.hearingtracker.analytics.DefaultHearingTrackerAnalyticsLogger;
import com.privario.nucleussmart.hearingtracker.data.HearingGoalsDao;
import com.privario.nucleussmart.hearingtracker.data.HearingTrackerDao;
import com.privario.nucleussmart.hearingtracker.work.HearingGoalsWorkScheduler;
import com.privario.nucleussmart.onboarding.manager.OnboardingScreenResolver;
import com.privario.nucleussmart.pairing.di.PairingModule;
import com.privario.nucleussmart.settings.analytics.SettingsAnalyticsLogger;
import com.privario.nucleussmart.shared.domain.NetworkConnectivity;
import com.privario.nucleussmart.shared.domain.StorageUseInformationProvider;
import com.privario.nucleussmart.shared.domain.featureavailability.EnableFeatureUseCase;
import com.privario.nucleussmart.shared.domain.featureavailability.ports.EnableFeaturePort;
import com.privario.nucleussmart.shared.domain.file.LogFileProvider;
import com.privario.nucleussmart.shared.services.featureavailability.BuildConfigurationAdapter;
import com.privario.nucleussmart.shared.services.featureavailability.CdsFeatureGatesAdapter;
import com.privario.nucleussmart.shared.services.featureavailability.DefaultFeatureGateMigrationTargetAdapter;
import com.privario.nucleussmart.shared.services.featureavailability.FeatureAvailabilityAnalyticsLogger;
import com.privario.nucleussmart.shared.services.featureavailability.FeatureAvailabilityDao;
import com.privario.nucleussmart.sharedresources.util.LocalizedConfig;
import com.privario.nucleussmart.streamingsetup.analytics.StreamingSetupAnalyticsLogger;
import com.privario.nucleussmart.welcome.di.WelcomeModule;
import com.privario.sabretooth.analytics.NotificationAnalyticsLogger;
import com.privario.sabretooth.analytics.RemoteAssistAnalyticsLogger;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.connection.PermissionsStateManager;
import com.privario.sabretooth.connection.SpapiConnectors;
import com.privario.sabretooth.data.HearingAidStateDao;
import com.privario.sabretooth.data.NotificationStateDao;
import com.privario.sabretooth.data.PairingDao;
import com.privario.sabretooth.data.ProcessorDao;
import com.privario.sabretooth.di.ViewModelProviderFactoryModule;
import com.privario.sabretooth.di.WorkerProvider;
import com.privario.sabretooth.location.LocationServicesConnectedDelegate;
import com.privario.sabretooth.manager.AtlasConfigurationManager;
import com.privario.sabretooth.manager.ProcessorOperationManager;
import com.privario.sabretooth.manager.notification.PushNotificationManager;
import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.sabretooth.model.ImplantInformationRepository;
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
import com.privario.sabretooth.util.io.FilesystemAccessDelegate;
import com.privario.sabretooth.util.person.LoggedInUserManager;
import com.privario.spapi.SpapiDeviceTokenManager;
import com.privario.spapi.SpapiManager;
import com.privario.spapi.crypto.AtlasSpapiCryptoSessionManager;
import com.privario.spapi.data.SpapiPreferencesDao;
import com.privario.wfu.data.WfuNotificationStateDao;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

/**
 * Builds the app's object graph. Each helper below creates its object by calling the constructor
 * directly, so a constructor signature change shows up here as a compile error rather than at
 * runtime.
 */
@DaggerGenerated
public final class DaggerNormalAppComponent {
  /**
   * The only NormalAppComponent implementation here. It is private, so callers reach it only
   * through code inside DaggerNormalAppComponent.
   */
  private static final class NormalAppComponentImpl implements NormalAppComponent {
    /**
     * The Provider fields are not final and start out null. Each must be assigned before any
     * helper that calls get() on it runs, or that call throws NullPointerException. get() runs
     * when the helper runs, so each helper reads the binding current at that moment.
     */
    private Provider<EnableFeaturePort> bindEnableFeaturePortProvider;
    private Provider<AnalyticsAdapter> provideAnalyticsAdapterProvider;
    private Provider<AnalyticsDistinctIdProvider> provideAnalyticsDistinctIdProvider;
    private Provider<AnalyticsPropertyManager> provideAnalyticsPropertyManagerProvider;
    private Provider<AppDatabase> provideAppDatabaseProvider;
    private Provider<ApplicationConfiguration> provideApplicationConfigurationProvider;
    private Provider<AtlasAccountDao> provideAtlasAccountDaoProvider;
    private Provider<BaseSpapiService.Connector<BaseSpapiService>> provideBaseSpapiServiceConnectorProvider;
    private Provider<Cds> provideCdsProvider;
    private Provider<CompatBluetoothManager> provideCompatBluetoothManagerProvider;
    private Provider<DispatcherProvider> provideDispatcherProvider;
    private Provider<FilesystemAccessDelegate> provideFilesystemAccessDelegateProvider;
    /**
     * Two fields share the LogFileProvider type. Only the name tells them apart, so swapping them
     * at a call site still compiles but hands over the wrong log source.
     */
    private Provider<LogFileProvider> provideGnLogFileProvider;
    private Provider<HearingAidStateDao> provideHearingAidStateDaoProvider;
    private Provider<HearingGoalsDao> provideHearingGoalsDaoProvider;
    private Provider<HearingTrackerDao> provideHearingTrackerDaoProvider;
    /**
     * The ViewModel-typed providers are told apart by field name alone. Mixing two of them still
     * compiles, but gives a screen another screen's model.
     */
    private Provider<ViewModel> provideHearingTrackerGoalViewModelProvider;
    private Provider<ViewModel> provideHearingTrackerTipsViewModelProvider;
    private Provider<HearingGoalsWorkScheduler> provideHearingTrackerWorkSchedulerProvider;
    private Provider<ImplantInformationRepository> provideImplantInformationRepositoryProvider;
    private Provider<LocalDeviceConfigurationDataSource> provideLocalDeviceConfigDaoProvider;
    private Provider<LocalizedConfig> provideLocalizedConfigProvider;
    private Provider<LocationServicesConnectedDelegate> provideLocationServicesConnectedDelegateProvider;
    private Provider<LocationSettingsUtils> provideLocationSettingsUtilsProvider;
    private Provider<LogFileProvider> provideLogFileProvider;
    private Provider<MixpanelAPI> provideMixpanelProvider;
    private Provider<NetworkConnectivity> provideNetworkConnectivityProvider;
    private Provider<NotificationAnalyticsLogger> provideNotificationAnalyticsLoggerProvider;
    private Provider<NotificationStateDao> provideNotificationStateDaoProvider;
    private Provider<NsApiCdsBackupUploader> provideNsApiCdsBackupUploaderProvider;
    private Provider<NsApiDeviceConfiguration> provideNsApiDeviceConfigurationProvider;
    /**
     * NsApi, PairHearingAidDelayProvider, RootIdProvider and SurveyConfigurationUriProvider each
     * have two fields of the same type, suffixed "2". They are separate bindings and are not
     * interchangeable just because the types match.
     */
    private Provider<NsApi> provideNsApiProvider;
    private Provider<NsApi> provideNsApiProvider2;
    private Provider<NucleusSmartAnalyticsLogger> provideNucleusSmartAnalyticsLoggerProvider;
    private Provider<OfflineFirstDeviceConfigurationRepository> provideOfflineFirstDeviceConfigurationRepositoryProvider;
    private Provider<OnboardingScreenResolver> provideOnboardingScreenResolverProvider;
    private Provider<OsSettingsStateObservable> provideOsSettingsStateObservableProvider;
    private Provider<PairHearingAidDelayProvider> providePairHearingAidDelayProvider;
    private Provider<PairHearingAidDelayProvider> providePairHearingAidDelayProvider2;
    private Provider<ViewModel> providePairingConnectionViewModelProvider;
    private Provider<PairingDao> providePairingDataProvider;
    private Provider<ViewModel> providePairingGuideViewModelProvider;
    private Provider<ViewModel> providePairingPreparationViewModelProvider;
    private Provider<PermissionsStateManager> providePermissionsStateManagerProvider;
    private Provider<LoggedInUserManager> providePersonManagerProvider;
    private Provider<PrivacySettingsDao> providePrivacySettingsDaoProvider;
    private Provider<ProcessorDao> provideProcessorDaoProvider;
    private Provider<ProcessorOperationManager> provideProcessorOperationManagerProvider;
    private Provider<PushNotificationManager> providePushNotificationManagerProvider;
    private Provider<QueueCdsBackupWork> provideQueueCdsBackupWorkProvider;
    private Provider<AtlasConfigurationManager> provideRealAtlasConfigurationManagerProvider;
    private Provider<RemoteAssistAnalyticsLogger> provideRemoteAssistAnalyticsLoggerProvider;
    private Provider<ViewModel> provideRestartSoundProcessorDialogViewModelProvider;
    private Provider<SoundProcessorRestarter> provideRestartSoundProcessorRestarterProvider;
    private Provider<RootIdProvider> provideRootIdProvider;
    private Provider<RootIdProvider> provideRootIdProvider2;
    private Provider<ViewModel> provideScanViewModelProvider;
    private Provider<ViewModel> provideScanViewModelProvider2;
    private Provider<WorkerProvider> provideSendHearingGoalWorkerProvider;
    private Provider<ViewModel> provideSetUpHearingAidViewModelProvider;
    private Provider<ViewModel> provideSettingsAccountDeletionViewModelProvider;
    private Provider<ViewModel> provideSettingsAttributionsViewModelProvider;
    private Provider<SettingsDao> provideSettingsDaoProvider;
    private Provider<ViewModel> provideSettingsDiagnosticsViewModelProvider;
    private Provider<ViewModel> provideSoftObsoleteViewModelProvider;
    private Provider<SoundCheckDao> provideSoundCheckDaoProvider;
    private Provider<ViewModel> provideSoundProcessorPairingGuideViewModelProvider;
    private Provider<ViewModel> provideSoundProcessorPairingSelectionViewModelProvider;
    private Provider<SpapiConnectorHelper> provideSpapiConnectorHelperProvider;
    private Provider<SpapiConnectors> provideSpapiConnectorsProvider;
    private Provider<AtlasSpapiCryptoSessionManager> provideSpapiCryptoSessionManagerProvider;
    private Provider<SpapiDeviceTokenManager> provideSpapiDeviceTokenManagerProvider;
    private Provider<SpapiManager> provideSpapiManagerProvider;
    private Provider<SpapiPairingDao> provideSpapiPairingDaoProvider;
    private Provider<SpapiPreferencesDao> provideSpapiPreferencesDaoProvider;
    private Provider<StorageUseInformationProvider> provideStorageUseInformationProvider;
    private Provider<SurveyAccessor> provideSurveyAccessorProvider;
    private Provider<SurveyApi> provideSurveyApiProvider;
    private Provider<SurveyConfigurationUriProvider> provideSurveyConfigurationUriProvider;
    private Provider<SurveyConfigurationUriProvider> provideSurveyConfigurationUriProvider2;
    private Provider<SurveyDownloader> provideSurveyDownloaderProvider;
    private Provider<WorkerProvider> provideSurveyDownloaderWorkerProvider;
    private Provider<SurveyMatcher> provideSurveyMatcherProvider;
    private Provider<SurveyNotificationDelayProvider> provideSurveyNotificationDelayProvider;
    private Provider<ViewModel> provideSurveyViewModelProvider;
    private Provider<TimerManager> provideTimerManagerProvider;
    private Provider<AnalyticsGroupIdUpdater.UpdateIntervalProvider> provideUpdateIntervalProvider;
    private Provider<WfuNotificationStateDao> provideWfuNotificationStateDaoProvider;
    private Provider<LogAnalyticsAdapter> providesLogAdapterProvider;
    private Provider<MixpanelAnalyticsAdapter> providesMixpanelAdapterProvider;
    private Provider<RawResourceAttributionsRepository> rawResourceAttributionsRepositoryProvider;
    private Provider<SettingsAnalyticsLogger> settingsAnalyticsLoggerProvider;
    private Provider<SharedPreferencesSettingsDao> sharedPreferencesSettingsDaoProvider;
    private Provider<StreamingSetupAnalyticsLogger> streamingSetupAnalyticsLoggerProvider;
    private Provider<UploadDiagnosticsUseCase> uploadDiagnosticsUseCaseProvider;
    /**
     * Keeps a final reference to this instance under its own name, so nested code can refer to the
     * component explicitly.
     */
    private final NormalAppComponentImpl normalAppComponentImpl = this;
    /**
     * The module fields are final, so each must be assigned exactly once in the constructor,
     * before any helper that reads it.
     */
    private final AppModule appModule;
    private final UiModule uiModule;
    private final DefaultBuildModule defaultBuildModule;
    private final AnalyticsModule analyticsModule;
    private final PairingModule pairingModule;
    private final ViewModelProviderFactoryModule viewModelProviderFactoryModule;
    private final WelcomeModule welcomeModule;
    private final BondingConsentModule bondingConsentModule;
    private final ControlsModule controlsModule;
    private final SoundCheckPresentationModule soundCheckPresentationModule;

    /**
     * Unscoped: every call builds a new EnableFeatureUseCase. Only the port comes from a provider.
     */
    private EnableFeatureUseCase enableFeatureUseCase() {
      return new EnableFeatureUseCase(bindEnableFeaturePortProvider.get());
    }

    private AccessibilityPropertiesUpdaterService accessibilityPropertiesUpdaterService() {
      return new AccessibilityPropertiesUpdaterService(provideApplicationContext(), provideAnalyticsAdapterProvider.get());
    }

    private CheckFirstInstallUseCase checkFirstInstallUseCase() {
      return new CheckFirstInstallUseCase(firstInstallService());
    }

    private AppStateAnalyticsLogger appStateAnalyticsLogger() {
      return new AppStateAnalyticsLogger(provideAnalyticsAdapterProvider.get());
    }

    /**
     * Each call builds a new AppStateAnalyticsLogger and CheckFirstInstallUseCase for this
     * observer. None of them is shared with other callers of those helpers.
     */
    private AppStateObserver appStateObserver() {
      return new AppStateObserver(provideApplicationContext(), appStateAnalyticsLogger(),
          checkFirstInstallUseCase(), getApplicationExitInformationUseCase());
    }

    private ApplicationExitService applicationExitService() {
      return new ApplicationExitService(provideApplicationContext());
    }

    private FetchAndSaveUserInformationIntoCacheUseCase fetchAndSaveUserInformationIntoCacheUseCase(
        ) {
      // The Atlas instance comes straight from the appModule factory on every call rather than
      // through a stored Provider. Any reuse of one instance is therefore up to AppModule.
      return new FetchAndSaveUserInformationIntoCacheUseCase(AppModule_ProvideAtlasFactory.provideAtlas(appModule), provideAtlasAccountDaoProvider.get());
    }

    private BuildConfigurationAdapter buildConfigurationAdapter() {
      return new BuildConfigurationAdapter(provideApplicationConfigurationProvider.get());
    }

    private CdsFeatureGatesAdapter cdsFeatureGatesAdapter() {
      // The dispatcher provider supplies the coroutine dispatchers the adapter uses. Tests can
      // replace it there without touching the adapter.
      return new CdsFeatureGatesAdapter(provideCdsProvider.get(), provideApplicationConfigurationProvider.get(), provideDispatcherProvider.get());
    }

    private FeatureAvailabilityDao featureAvailabilityDao() {
      // The module method runs on every call. Callers that each invoke this helper get whatever
      // AppModule returns per call, backed by the one AppDatabase from the provider.
      return AppModule_ProvideFeatureDaoFactory.provideFeatureDao(appModule, provideAppDatabaseProvider.get());
    }

    private FeatureAvailabilityAnalyticsLogger featureAvailabilityAnalyticsLogger() {
      return new FeatureAvailabilityAnalyticsLogger(provideAnalyticsPropertyManagerProvider.get());
    }

    /**
     * This constructor takes the logger first and the DAO second. The migration adapter below
     * takes them in the opposite order, so keep the two in step when editing.
     */
    private FeatureAvailabilityObserver featureAvailabilityObserver() {
      return new FeatureAvailabilityObserver(featureAvailabilityAnalyticsLogger(), featureAvailabilityDao());
    }

    /**
     * Calls featureAvailabilityDao() and featureAvailabilityAnalyticsLogger() again instead of
     * sharing the observer's objects. A new logger is built here, and the DAO is fetched from the
     * module a second time.
     */
    private DefaultFeatureGateMigrationTargetAdapter defaultFeatureGateMigrationTargetAdapter() {
      return new DefaultFeatureGateMigrationTargetAdapter(featureAvailabilityDao(), featureAvailabilityAnalyticsLogger());
    }

    private AndroidDeviceSensorService androidDeviceSensorService() {
      return new AndroidDeviceSensorService(provideApplicationContext());
    }

    private AndroidDeviceLocationSettingsService androidDeviceLocationSettingsService() {
      return new AndroidDeviceLocationSettingsService(provideApplicationContext(), provideLocationSettingsUtilsProvider.get(), provideDispatcherProvider.get());
    }

    private DefaultFindMyProcessorAnalyticsLogger defaultFindMyProcessorAnalyticsLogger() {
      // Combines the raw analytics adapter with the common analytics logger. Events can then go
      // out both directly and through the shared logger.
      return new DefaultFindMyProcessorAnalyticsLogger(provideAnalyticsAdapterProvider.get(), provideNucleusSmartCommonAnalyticsLogger());
    }

    private DefaultHearingTrackerAnalyticsLogger defaultHearingTrackerAnalyticsLogger() {
      return new DefaultHearingTrackerAnalyticsLogger(provideAnalyticsAdapterProvider.get());
    }

    private CollectDiagnosticsService collectDiagnosticsService() {
      // Sixteen positional arguments, several from module factories called directly.
      // provideLogFileProvider comes before provideGnLogFileProvider, and both have the same type,
      // so reordering them still compiles while swapping the two log sources. The Atlas object and
      // the Atlas DAO are both fetched from appModule on each call.
      return new CollectDiagnosticsService(provideFilesystemAccessDelegateProvider.get(), provideAnalyticsDistinctIdProvider.get(), provideApplicationConfigurationProvider.get(), provideCompatBluetoothManagerProvider.get(), provideDispatcherProvider.get(), providePermissionsStateManager(), provideBaseSpapiServiceConnectorProvider.get(), provideCdsProvider.get(), provideSettingsDaoProvider.get(), provideHearingAidManager(), AppModule_ProvideAtlasFactory.provideAtlas(appModule), AppModule_ProvideAtlasDaoFactory.provideAtlasDao(appModule), provideAtlasAccountDaoProvider.get(), provideLogFileProvider.get(), provideGnLogFileProvider.get(), provideStorageUseInformationProvider.get());
    }

    private BundleIdPropertyUpdaterService bundleIdPropertyUpdaterService() {
      return new BundleIdPropertyUpdaterService(provideApplicationContext(), provideAnalyticsPropertyManagerProvider.get());
    }

    private BatteryStatusReader batteryStatusReader() {
      // A new DefaultBatteryStatusReader is created on every call and handed to controlsModule.
      // ControlsModule decides which BatteryStatusReader is actually returned.
      return ControlsModule_ProvideBatteryStatusReaderFactory.provideBatteryStatusReader(controlsModule, new DefaultBatteryStatusReader());
    }

    private BriefBatteryStatusReader briefBatteryStatusReader() {
      // Wraps a new reader from batteryStatusReader() on each call. Two BriefBatteryStatusReader
      // instances never share a reader.
      return new BriefBatteryStatusReader(batteryStatusReader());
    }

    private AmazonSupportBucketFileUploader amazonSupportBucketFileUploader() {
      // Gets its settings from ApplicationConfiguration instead of taking them as separate
      // arguments, so the uploader follows whatever configuration the app was started with.
      return new AmazonSupportBucketFileUploader(provideApplicationContext(), provideApplicationConfigurationProvider.get());
    }
  }
}
