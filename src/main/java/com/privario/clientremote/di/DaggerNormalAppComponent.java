package com.privario.clientremote.di;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.privario.account.AccountManager;
import com.privario.atlas.Atlas;
import com.privario.atlas.AtlasDao;
import com.privario.cds.Cds;
import com.privario.cds.account.AtlasAccountDao;
import com.privario.cds.backup.CdsBackupDataAccess;
import com.privario.cds.backup.CdsBackupRecordDao;
import com.privario.cds.database.CdsSingletonWrapper;
import com.privario.cds.deviceconfiguration.DeviceConfigurationRepository;
import com.privario.cds.deviceconfiguration.DeviceConfigurationWorkScheduler;
import com.privario.clientremote.AppDatabase;
import com.privario.lego.compattooth.CompatBluetoothManager;
import com.privario.lego.compattooth.android.BluetoothStateProvider;
import com.privario.lego.compattooth.android.DeviceBondChangesProvider;
import com.privario.lego.compattooth.bluetooth.AbstractBluetoothDeviceManager;
import com.privario.lego.haapi.HaDao;
import com.privario.lego.haapi.HaManager;
import com.privario.nucleussmart.bondingconsent.di.BondingConsentModule;
import com.privario.nucleussmart.controls.di.ControlsModule;
import com.privario.nucleussmart.core.data.ClientRemoteNotificationStateDao;
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter;
import com.privario.nucleussmart.core.data.disk.CdsFeatureAvailabilityStateDao;
import com.privario.nucleussmart.core.manager.AnalyticsGroupIdUpdater;
import com.privario.nucleussmart.core.manager.DomainUploadManager;
import com.privario.nucleussmart.core.manager.ErrorStateManager;
import com.privario.nucleussmart.core.model.ErrorState;
import com.privario.nucleussmart.core.util.AppMode;
import com.privario.nucleussmart.core.util.analytics.NucleusSmartCommonAnalyticsLogger;
import com.privario.nucleussmart.datasyncconsent.analytics.DataSyncAnalyticsLogger;
import com.privario.nucleussmart.datasyncconsent.di.DataSyncConsentModule;
import com.privario.nucleussmart.datasyncconsent.viewmodel.DefaultDataSyncConsentLoadingViewModel;
import com.privario.nucleussmart.datasyncconsent.viewmodel.DefaultDataSyncConsentViewModel;
import com.privario.nucleussmart.datasyncconsent.viewmodel.DefaultDataSyncConsentViewModel_Factory;
import com.privario.nucleussmart.datasyncconsent.work.DataSyncConsentUploadScheduler;
import com.privario.nucleussmart.device.abstraction.devicemanager.AbstractDeviceManager;
import com.privario.nucleussmart.device.abstraction.devicemanager.DeviceManager;
import com.privario.nucleussmart.features.diagnostics.services.AmazonSupportBucketFileUploader;
import com.privario.nucleussmart.features.diagnostics.services.CollectDiagnosticsService;
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.DeviceLocationPort;
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.FindMyProcessorSettingsPort;
import com.privario.nucleussmart.features.findmyprocessor.domain.usecase.ObserveLocationSettingsStateUseCase;
import com.privario.nucleussmart.features.findmyprocessor.services.AndroidDeviceLocationSettingsService;
import com.privario.nucleussmart.features.findmyprocessor.services.DefaultProcessorLocationsUseCase;
import com.privario.nucleussmart.features.findmyprocessor.services.analytics.DefaultFindMyProcessorAnalyticsLogger;
import com.privario.nucleussmart.features.soundcheck.presentation.di.SoundCheckPresentationModule;
import com.privario.nucleussmart.features.uplift.presentation.loading.DefaultUpliftLoadingViewModel;
import com.privario.nucleussmart.hearingaid.analytics.HearingAidAnalyticsLogger;
import com.privario.nucleussmart.hearingaid.navigation.HearingAidOnboardingNavigation;
import com.privario.nucleussmart.hearingtracker.analytics.DefaultHearingTrackerAnalyticsLogger;
import com.privario.nucleussmart.hearingtracker.connection.DataLogCollectionIntervalProvider;
import com.privario.nucleussmart.hearingtracker.connection.DataLogConnector;
import com.privario.nucleussmart.hearingtracker.data.FileCacheMetricsProvider;
import com.privario.nucleussmart.hearingtracker.work.DataLogsUploader;
import com.privario.nucleussmart.onboarding.analytics.OnboardingCommonAnalyticsLogger;
import com.privario.nucleussmart.onboarding.viewmodel.DefaultNearbyPermissionViewModel;
import com.privario.nucleussmart.onboarding.viewmodel.DefaultOnboardingLocationPermissionViewModel;
import com.privario.nucleussmart.onboarding.viewmodel.DefaultOnboardingNotificationsPermissionViewModel;
import com.privario.nucleussmart.onboarding.viewmodel.DefaultSetupCompletedViewModel;
import com.privario.nucleussmart.pairing.analytics.PairingAnalyticsLogger;
import com.privario.nucleussmart.pairing.di.PairingModule;
import com.privario.nucleussmart.settings.util.AttributionsRepository;
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilityStatePort;
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilitySyncSchedulerPort;
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilitySynchroniserPort;
import com.privario.nucleussmart.shared.domain.featureavailability.ports.EnableFeaturePort;
import com.privario.nucleussmart.shared.domain.file.LogFileProvider;
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency;
import com.privario.nucleussmart.shared.domain.hostdevice.BluetoothConnectivityPort;
import com.privario.nucleussmart.shared.services.featureavailability.DefaultFeatureAvailabilityStateAdapter;
import com.privario.nucleussmart.shared.services.featureavailability.DefaultFeatureAvailabilitySyncSchedulerAdapter;
import com.privario.nucleussmart.shared.services.featureavailability.DefaultFeatureAvailabilitySynchroniserAdapter;
import com.privario.nucleussmart.shared.services.featureavailability.EnableFeatureAdapter;
import com.privario.nucleussmart.shared.services.featureavailability.FeatureAvailabilityAnalyticsLogger;
import com.privario.nucleussmart.shared.services.featureavailability.FeatureAvailabilityDao;
import com.privario.nucleussmart.streamingsetup.viewmodel.DefaultAudioStreamingSetupViewModel;
import com.privario.nucleussmart.streamingsetup.viewmodel.DefaultAudioStreamingViewModel;
import com.privario.nucleussmart.streamingsetup.viewmodel.DefaultSystemSoundsViewModel;
import com.privario.nucleussmart.welcome.di.WelcomeModule;
import com.privario.sabretooth.alarms.analytics.AlertsAnalyticsLogger;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.data.DataSyncDao;
import com.privario.sabretooth.data.DataSyncSettingsDao;
import com.privario.sabretooth.data.FeatureAvailabilityStateDao;
import com.privario.sabretooth.di.ViewModelProviderFactoryModule;
import com.privario.sabretooth.di.WorkerProvider;
import com.privario.sabretooth.manager.AppNotificationManager;
import com.privario.sabretooth.manager.AtlasConfigurationManager;
import com.privario.sabretooth.manager.audio.AudioFocusRequestManager;
import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.sabretooth.model.ApplicationState;
import com.privario.sabretooth.model.LocalImplantInformationRepository;
import com.privario.sabretooth.util.DispatcherProvider;
import com.privario.sabretooth.util.analytics.AnalyticsAdapter;
import com.privario.sabretooth.util.analytics.AnalyticsDistinctIdProvider;
import com.privario.sabretooth.util.analytics.AnalyticsPropertyManager;
import com.privario.sabretooth.util.io.FilesystemAccessDelegate;
import com.privario.sabretooth.work.DataSyncConsentPoll;
import com.privario.wfu.analytics.FirmwareUpdateAnalyticsLogger;
import com.privario.wfu.data.FirmwareUpdateStateDao;
import com.couchbase.lite.Collection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.Observable;

/**
 * Entry point for the normal app's object graph. Instances come only from builder(); the class
 * itself holds no state.
 */
@DaggerGenerated
public final class DaggerNormalAppComponent {
  /**
   * Private so the class is never instantiated; use builder().
   */
  private DaggerNormalAppComponent() {
  }

  /**
   * Each call returns a fresh Builder, so separate graphs can be built without sharing builder
   * state.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects module instances before build(). Setting a module twice keeps the last value. Only
   * AppModule and AnalyticsModule must be supplied; every other module falls back to its
   * no-argument constructor.
   */
  public static final class Builder {
    private AppModule appModule;

    private UiModule uiModule;

    private DefaultBuildModule defaultBuildModule;

    private WelcomeModule welcomeModule;

    private PairingModule pairingModule;

    private BondingConsentModule bondingConsentModule;

    private DataSyncConsentModule dataSyncConsentModule;

    private ControlsModule controlsModule;

    private ViewModelProviderFactoryModule viewModelProviderFactoryModule;

    private AnalyticsModule analyticsModule;

    private SoundCheckPresentationModule soundCheckPresentationModule;

    private Builder() {
    }

    /**
     * Required. build() fails with IllegalStateException if this was never called.
     */
    public Builder appModule(AppModule appModule) {
      // checkNotNull throws NullPointerException here, so passing null fails at the setter instead
      // of later in build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Optional; build() creates a default UiModule when none is set.
     */
    public Builder uiModule(UiModule uiModule) {
      this.uiModule = Preconditions.checkNotNull(uiModule);
      return this;
    }

    public Builder defaultBuildModule(DefaultBuildModule defaultBuildModule) {
      this.defaultBuildModule = Preconditions.checkNotNull(defaultBuildModule);
      return this;
    }

    public Builder welcomeModule(WelcomeModule welcomeModule) {
      this.welcomeModule = Preconditions.checkNotNull(welcomeModule);
      return this;
    }

    public Builder pairingModule(PairingModule pairingModule) {
      this.pairingModule = Preconditions.checkNotNull(pairingModule);
      return this;
    }

    public Builder bondingConsentModule(BondingConsentModule bondingConsentModule) {
      this.bondingConsentModule = Preconditions.checkNotNull(bondingConsentModule);
      return this;
    }

    public Builder dataSyncConsentModule(DataSyncConsentModule dataSyncConsentModule) {
      this.dataSyncConsentModule = Preconditions.checkNotNull(dataSyncConsentModule);
      return this;
    }

    public Builder controlsModule(ControlsModule controlsModule) {
      this.controlsModule = Preconditions.checkNotNull(controlsModule);
      return this;
    }

    public Builder viewModelProviderFactoryModule(
        ViewModelProviderFactoryModule viewModelProviderFactoryModule) {
      this.viewModelProviderFactoryModule = Preconditions.checkNotNull(viewModelProviderFactoryModule);
      return this;
    }

    /**
     * Required, like appModule. There is no default for AnalyticsModule.
     */
    public Builder analyticsModule(AnalyticsModule analyticsModule) {
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    public Builder soundCheckPresentationModule(
        SoundCheckPresentationModule soundCheckPresentationModule) {
      this.soundCheckPresentationModule = Preconditions.checkNotNull(soundCheckPresentationModule);
      return this;
    }

    /**
     * Validates the required modules, fills in defaults, then hands all eleven modules to
     * NormalAppComponentImpl. Defaults are written back into the builder fields, so calling
     * build() twice on one builder passes the same default module instances to both components.
     */
    public NormalAppComponent build() {
      // Checked first, so when both required modules are missing the error names AppModule, not
      // AnalyticsModule.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (uiModule == null) {
        this.uiModule = new UiModule();
      }
      if (defaultBuildModule == null) {
        this.defaultBuildModule = new DefaultBuildModule();
      }
      if (welcomeModule == null) {
        this.welcomeModule = new WelcomeModule();
      }
      if (pairingModule == null) {
        this.pairingModule = new PairingModule();
      }
      if (bondingConsentModule == null) {
        this.bondingConsentModule = new BondingConsentModule();
      }
      if (dataSyncConsentModule == null) {
        this.dataSyncConsentModule = new DataSyncConsentModule();
      }
      if (controlsModule == null) {
        this.controlsModule = new ControlsModule();
      }
      if (viewModelProviderFactoryModule == null) {
        this.viewModelProviderFactoryModule = new ViewModelProviderFactoryModule();
      }
      // This check runs after the defaults above are assigned. A failure here leaves the builder
      // holding those defaults, and a later successful build() reuses them.
      Preconditions.checkBuilderRequirement(analyticsModule, AnalyticsModule.class);
      if (soundCheckPresentationModule == null) {
        this.soundCheckPresentationModule = new SoundCheckPresentationModule();
      }
      // Modules are passed by position. Keep this order in step with the constructor's parameter
      // list when adding or removing a module.
      return new NormalAppComponentImpl(appModule, uiModule, defaultBuildModule, welcomeModule, pairingModule, bondingConsentModule, dataSyncConsentModule, controlsModule, viewModelProviderFactoryModule, analyticsModule, soundCheckPresentationModule);
    }
  }

  /**
   * Holds one dagger.internal.Provider per binding the graph needs. Fields are named after the
   * providing method, not the type, so several fields share a type.
   */
  private static final class NormalAppComponentImpl implements NormalAppComponent {
    /**
     * Application and Context have separate providers. Code asking for Context is served by
     * provideContextProvider, not this one.
     */
    private Provider<Application> provideAppContextProvider;

    private Provider<Context> provideContextProvider;

    /**
     * This is the Couchbase Lite Collection imported above, not java.util.Collection.
     */
    private Provider<Collection> provideCollectionProvider;

    private Provider<CdsSingletonWrapper> provideCdsSingletonWrapperProvider;

    private Provider<Cds> provideCdsProvider;

    private Provider<CdsBackupDataAccess> provideCdsBackupDataAccessProvider;

    private Provider<CdsBackupRecordDao> provideCdsBackupRecordDaoProvider;

    /**
     * Several WorkerProvider fields share one type: this one, the data sync consent, domain
     * upload, device configuration sync, data log upload and feature availability sync workers.
     * Only the field name tells them apart.
     */
    private Provider<WorkerProvider> provideCdsBackupUploaderWorkerProvider;

    private Provider<AnalyticsAdapter> provideAnalyticsAdapterProvider;

    /**
     * The connector is typed to the BaseSpapiService base class, so consumers get the base service
     * type, not a subclass.
     */
    private Provider<BaseSpapiService.Connector<BaseSpapiService>> provideBaseSpapiServiceConnectorProvider;

    private Provider<CompatBluetoothManager> provideCompatBluetoothManagerProvider;

    private Provider<AtlasDao> provideAtlasDaoProvider;

    private Provider<Atlas> provideAtlasProvider;

    private Provider<AppNotificationManager> provideAppNotificationManagerProvider;

    private Provider<ClientRemoteNotificationStateDao> provideCombinedNotificationStateDaoProvider;

    private Provider<AlertsAnalyticsLogger> provideAlertsAnalyticsLoggerProvider;

    private Provider<AppMode> provideAppModeProvider;

    private Provider<AnalyticsPropertyManager> provideAnalyticsPropertyManagerProvider;

    private Provider<FeatureAvailabilityDao> provideFeatureDaoProvider;

    private Provider<FeatureAvailabilityAnalyticsLogger> featureAvailabilityAnalyticsLoggerProvider;

    /**
     * Each concrete adapter here has a matching port provider below (bind...PortProvider).
     * Consumers of the port types go through those fields, not the adapter fields.
     */
    private Provider<DefaultFeatureAvailabilitySynchroniserAdapter> defaultFeatureAvailabilitySynchroniserAdapterProvider;

    private Provider<DefaultFeatureAvailabilitySyncSchedulerAdapter> defaultFeatureAvailabilitySyncSchedulerAdapterProvider;

    private Provider<DefaultFeatureAvailabilityStateAdapter> defaultFeatureAvailabilityStateAdapterProvider;

    private Provider<FeatureAvailabilityStateDao> provideFeatureAvailabilityStateDaoProvider;

    /**
     * Port-typed view of the scheduler adapter. Keep it paired with
     * defaultFeatureAvailabilitySyncSchedulerAdapterProvider.
     */
    private Provider<FeatureAvailabilitySyncSchedulerPort> bindFeatureAvailabilitySyncSchedulerPortProvider;

    private Provider<FeatureAvailabilitySynchroniserPort> bindFeatureAvailabilitySynchroniserPortProvider;

    private Provider<FeatureAvailabilityStatePort> bindFeatureAvailabilityStatePortProvider;

    private Provider<AtlasAccountDao> provideAtlasAccountDaoProvider;

    private Provider<AtlasConfigurationManager> provideAtlasConfigurationManagerProvider;

    private Provider<AudioFocusRequestManager> provideAudioFocusRequestManagerProvider;

    private Provider<DataSyncAnalyticsLogger> dataSyncAnalyticsLoggerProvider;

    private Provider<DataSyncDao> provideDataSyncDaoProvider;

    private Provider<DataSyncSettingsDao> provideDataSyncSettingsDaoProvider;

    private Provider<DataSyncConsentUploadScheduler> provideDataSyncConsentWorkSchedulerProvider;

    private Provider<WorkerProvider> provideDataSyncConsentUploadWorkerProvider;

    private Provider<WorkerProvider> provideDomainUploadWorkerProvider;

    private Provider<DataSyncConsentPoll> provideDataSyncConsentPollProvider;

    private Provider<AmazonSupportBucketFileUploader> amazonSupportBucketFileUploaderProvider;

    private Provider<AnalyticsGroupIdUpdater> provideAnalyticsGroupIdUpdaterProvider;

    private Provider<DefaultFindMyProcessorAnalyticsLogger> defaultFindMyProcessorAnalyticsLoggerProvider;

    private Provider<ObserveLocationSettingsStateUseCase> observeLocationSettingsStateUseCaseProvider;

    private Provider<AndroidDeviceLocationSettingsService> androidDeviceLocationSettingsServiceProvider;

    private Provider<DefaultProcessorLocationsUseCase> defaultProcessorLocationsUseCaseProvider;

    private Provider<DeviceLocationPort> provideDeviceLocationPortProvider;

    private Provider<FindMyProcessorSettingsPort> provideFindMyProcessorSettingsPortProvider;

    private Provider<AppDatabase> provideAppDatabaseProvider;

    private Provider<LocalImplantInformationRepository> localImplantInformationRepositoryProvider;

    private Provider<CdsFeatureAvailabilityStateDao> provideCdsFeatureAvailabilityStateDaoProvider;

    private Provider<DeviceConfigurationRepository> provideDeviceConfigurationRepositoryProvider;

    private Provider<WorkerProvider> provideDeviceConfigurationSyncWorkerProvider;

    private Provider<DeviceConfigurationWorkScheduler> provideDeviceConfigurationWorkSchedulerProvider;

    private Provider<DataCleanerAdapter> provideDaoCleanerProvider;

    private Provider<FirmwareUpdateStateDao> provideFirmwareUpdateStateDaoProvider;

    private Provider<FirmwareUpdateAnalyticsLogger> firmwareUpdateAnalyticsLoggerProvider;

    private Provider<WorkerProvider> provideDataLogsUploadWorkerProvider;

    /**
     * The trailing 2 only keeps this name distinct from provideDataLogsUploadWorkerProvider. Both
     * are WorkerProvider, so do not merge or swap them by type.
     */
    private Provider<WorkerProvider> provideDataLogsUploadWorkerProvider2;

    private Provider<DataLogsUploader> provideDataLogsUploaderProvider;

    private Provider<DataLogCollectionIntervalProvider> provideDataLogCollectionIntervalProvider;

    private Provider<DataLogConnector> provideDataLogConnectorProvider;

    private Provider<FileCacheMetricsProvider> provideFileCacheMetricsProvider;

    private Provider<AnalyticsDistinctIdProvider> provideAnalyticsDistinctIdProvider;

    private Provider<AccountManager> provideAccountManagerProvider;

    /**
     * Despite the shared base name, this provides HearingAidAnalyticsLogger, while
     * provideAnalyticsLoggerProvider2 provides PairingAnalyticsLogger.
     */
    private Provider<HearingAidAnalyticsLogger> provideAnalyticsLoggerProvider;

    private Provider<ApplicationConfiguration> provideApplicationConfigurationProvider;

    private Provider<DefaultHearingTrackerAnalyticsLogger> defaultHearingTrackerAnalyticsLoggerProvider;

    private Provider<DispatcherProvider> provideDispatcherProvider;

    private Provider<HaDao> provideHearingAidDaoProvider;

    private Provider<DeviceBondChangesProvider> provideDeviceBondChangesProvider;

    private Provider<BluetoothStateProvider> provideBluetoothStateProvider;

    private Provider<LogFileProvider> provideGnLogFileProvider;

    private Provider<DefaultAudioStreamingViewModel> defaultAudioStreamingViewModelProvider;

    private Provider<DefaultAudioStreamingSetupViewModel> defaultAudioStreamingSetupViewModelProvider;

    private Provider<DefaultSystemSoundsViewModel> defaultSystemSoundsViewModelProvider;

    private Provider<NucleusSmartCommonAnalyticsLogger> provideCommonAnalyticsLoggerProvider;

    private Provider<OnboardingCommonAnalyticsLogger> onboardingCommonAnalyticsLoggerProvider;

    private Provider<DefaultNearbyPermissionViewModel> defaultNearbyPermissionViewModelProvider;

    private Provider<DefaultOnboardingLocationPermissionViewModel> defaultOnboardingLocationPermissionViewModelProvider;

    private Provider<DefaultSetupCompletedViewModel> defaultSetupCompletedViewModelProvider;

    private Provider<DefaultOnboardingNotificationsPermissionViewModel> defaultOnboardingNotificationsPermissionViewModelProvider;

    /**
     * Uses RxJava's io.reactivex.Observable. A provider of a different Observable type would not
     * match this field.
     */
    private Provider<Observable<ApplicationState>> provideAppStateObservableProvider;

    private Provider<Observable<ErrorState>> provideErrorStateObservableProvider;

    private Provider<ErrorStateManager> provideErrorStateManagerProvider;

    private Provider<FrameworkDependency> provideFrameworkDependencyProvider;

    /**
     * PairingAnalyticsLogger, not HearingAidAnalyticsLogger. The suffix exists only because the
     * providing method name repeats.
     */
    private Provider<PairingAnalyticsLogger> provideAnalyticsLoggerProvider2;

    private Provider<FilesystemAccessDelegate> provideFilesystemAccessDelegateProvider;

    /**
     * Three device-manager providers are kept side by side: the Bluetooth-level
     * AbstractBluetoothDeviceManager, AbstractDeviceManager and DeviceManager.
     */
    private Provider<AbstractBluetoothDeviceManager> provideAndroidBluetoothDeviceManagerProvider;

    private Provider<AbstractDeviceManager> provideAbstractDeviceManagerProvider;

    private Provider<DeviceManager> provideDeviceManagerProvider;

    private Provider<HaManager> provideHearingAidManagerProvider;

    /**
     * Second HaManager provider of the same type. Only the field name separates it from
     * provideHearingAidManagerProvider.
     */
    private Provider<HaManager> provideHearingAidManagerProvider2;

    /**
     * Second FrameworkDependency provider. Keep it distinct from
     * provideFrameworkDependencyProvider, since both have the same type.
     */
    private Provider<FrameworkDependency> provideFrameworkDependencyProvider2;

    private Provider<AttributionsRepository> bindsAttributionsRepositoryProvider;

    private Provider<CollectDiagnosticsService> collectDiagnosticsServiceProvider;

    private Provider<WorkerProvider> provideFeatureAvailabilitySyncWorkerProvider;

    private Provider<DomainUploadManager> provideDomainUploadManagerProvider;

    private Provider<HearingAidOnboardingNavigation> provideHearingAidOnboardingNavigationProvider;

    /**
     * These three are typed only as androidx ViewModel, so the concrete view model type is not
     * visible from the field.
     */
    private Provider<ViewModel> provideHearingAidOnboardingViewModelProvider;

    private Provider<ViewModel> provideConnectViewModelProvider;

    private Provider<ViewModel> provideGeolocationViewModelProvider;

    /**
     * Unlike its neighbours, this is held as the concrete DefaultDataSyncConsentViewModel_Factory,
     * not a Provider, so Provider-based code cannot take it as is.
     */
    private DefaultDataSyncConsentViewModel_Factory defaultDataSyncConsentViewModelProvider;

    /**
     * Supplies DefaultDataSyncConsentViewModel.Factory, the type consumers ask for, separately
     * from the concrete factory field above.
     */
    private Provider<DefaultDataSyncConsentViewModel.Factory> factoryProvider;

    private Provider<DefaultDataSyncConsentLoadingViewModel> defaultDataSyncConsentLoadingViewModelProvider;

    private Provider<DefaultUpliftLoadingViewModel> defaultUpliftLoadingViewModelProvider;

    /**
     * Port view of the enable-feature binding. enableFeatureAdapterProvider below is the concrete
     * EnableFeatureAdapter; keep the two paired.
     */
    private Provider<EnableFeaturePort> bindEnableFeaturePortProvider;

    private Provider<EnableFeatureAdapter> enableFeatureAdapterProvider;

    private Provider<BluetoothConnectivityPort> provideBluetoothConnectivityPortProvider;
  }
}
