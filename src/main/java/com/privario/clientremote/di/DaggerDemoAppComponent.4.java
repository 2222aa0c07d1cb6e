/*
 * Wires the demo-mode application's object graph: the nested component implementation keeps one
 * provider field per binding, and initialize2 fills part of them by handing earlier providers into
 * generated factories. Data flows one way. DAOs, the dispatcher, the service connector and the
 * analytics loggers are built or read first, then fed into view-model, worker and repository
 * factories. Providers wrapped in DoubleCheck hand out one memoized instance for the component's
 * life, while plain factory providers go back to their factory on each get. Each create call
 * captures the field's value at that moment, so the order of assignments must follow the order of
 * dependencies.
 */
package com.privario.clientremote.di;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.privario.account.AccountManager;
import com.privario.atlas.Atlas;
import com.privario.atlas.AtlasDao;
import com.privario.cds.Cds;
import com.privario.cds.account.AtlasAccountDao;
import com.privario.cds.deviceconfiguration.DeviceConfigurationRepository;
import com.privario.clientremote.util.RawResourceAttributionsRepository_Factory;
import com.privario.lego.compattooth.CompatBluetoothManager;
import com.privario.nsapi.NsApiDeviceConfiguration;
import com.privario.nucleussmart.bondingconsent.di.BondingConsentModule;
import com.privario.nucleussmart.controls.di.ControlsModule;
import com.privario.nucleussmart.controls.di.ControlsViewModelModule_ProvideRestartSoundProcessorDialogViewModelFactory;
import com.privario.nucleussmart.controls.di.ControlsViewModelModule_ProvideSetUpHearingAidViewModelFactory;
import com.privario.nucleussmart.controls.di.ControlsViewModelModule_ProvideSoftObsoleteViewModelFactory;
import com.privario.nucleussmart.controls.di.ControlsViewModelModule_ProvideSurveyViewModelFactory;
import com.privario.nucleussmart.core.data.ClientRemoteNotificationStateDao;
import com.privario.nucleussmart.core.data.HearingGoalsCache;
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter;
import com.privario.nucleussmart.core.data.disk.DemoHearingGoalsCache_Factory;
import com.privario.nucleussmart.core.di.NsaCoreModule_ProvideDataLogsUploadWorkerFactory;
import com.privario.nucleussmart.core.di.NsaCoreModule_ProvideDomainUploadWorkerFactory;
import com.privario.nucleussmart.core.di.NsaCoreModule_ProvideSurveyDownloaderWorkerFactory;
import com.privario.nucleussmart.core.manager.AnalyticsGroupIdUpdater;
import com.privario.nucleussmart.core.util.AppMode;
import com.privario.nucleussmart.core.util.analytics.NucleusSmartCommonAnalyticsLogger;
import com.privario.nucleussmart.datasyncconsent.analytics.DataSyncAnalyticsLogger;
import com.privario.nucleussmart.datasyncconsent.analytics.DataSyncAnalyticsLogger_Factory;
import com.privario.nucleussmart.datasyncconsent.di.DataSyncConsentModule;
import com.privario.nucleussmart.datasyncconsent.di.DataSyncConsentModule_ProvideDataSyncConsentUploadWorkerFactory;
import com.privario.nucleussmart.datasyncconsent.viewmodel.DefaultDataSyncConsentLoadingViewModel;
import com.privario.nucleussmart.datasyncconsent.viewmodel.DefaultDataSyncConsentLoadingViewModel_Factory;
import com.privario.nucleussmart.datasyncconsent.viewmodel.DefaultDataSyncConsentViewModel;
import com.privario.nucleussmart.datasyncconsent.viewmodel.DefaultDataSyncConsentViewModel_Factory;
import com.privario.nucleussmart.datasyncconsent.viewmodel.DefaultDataSyncConsentViewModel_Factory_Impl;
import com.privario.nucleussmart.features.diagnostics.domain.usecase.UploadDiagnosticsUseCase_Factory;
import com.privario.nucleussmart.features.diagnostics.services.AmazonSupportBucketFileUploader;
import com.privario.nucleussmart.features.diagnostics.services.AmazonSupportBucketFileUploader_Factory;
import com.privario.nucleussmart.features.diagnostics.services.CollectDiagnosticsService;
import com.privario.nucleussmart.features.diagnostics.services.CollectDiagnosticsService_Factory;
import com.privario.nucleussmart.features.soundcheck.presentation.di.SoundCheckPresentationModule;
import com.privario.nucleussmart.features.uplift.domain.usecase.CheckAccountUpliftUseCase_Factory;
import com.privario.nucleussmart.features.uplift.presentation.loading.DefaultUpliftLoadingViewModel;
import com.privario.nucleussmart.features.uplift.presentation.loading.DefaultUpliftLoadingViewModel_Factory;
import com.privario.nucleussmart.hearingaid.analytics.HearingAidAnalyticsLogger;
import com.privario.nucleussmart.hearingaid.di.HearingAidOnboardingModule_ProvideOnBoardingContextFactory;
import com.privario.nucleussmart.hearingaid.di.HearingAidOnboardingViewModelModule_ProvideConnectViewModelFactory;
import com.privario.nucleussmart.hearingtracker.analytics.MockHearingTrackerAnalyticsLogger_Factory;
import com.privario.nucleussmart.hearingtracker.connection.DataLogCollectionIntervalProvider;
import com.privario.nucleussmart.hearingtracker.connection.DataLogConnector;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideDataLogsUploadWorkerFactory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideDataLogsUploaderFactory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideDeviceConfigurationRepositoryFactory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideDeviceConfigurationSyncWorkerFactory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideHearingGoalsDaoFactory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideOfflineFirstDeviceConfigurationRepositoryFactory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideSendHearingGoalWorkerFactory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerViewModelModule_ProvideHearingTrackerGoalViewModelFactory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerViewModelModule_ProvideHearingTrackerTipsViewModelFactory;
import com.privario.nucleussmart.hearingtracker.work.DataLogsUploader;
import com.privario.nucleussmart.onboarding.analytics.OnboardingCommonAnalyticsLogger;
import com.privario.nucleussmart.onboarding.viewmodel.DefaultNearbyPermissionViewModel;
import com.privario.nucleussmart.onboarding.viewmodel.DefaultNearbyPermissionViewModel_Factory;
import com.privario.nucleussmart.onboarding.viewmodel.DefaultOnboardingLocationPermissionViewModel;
import com.privario.nucleussmart.onboarding.viewmodel.DefaultOnboardingLocationPermissionViewModel_Factory;
import com.privario.nucleussmart.onboarding.viewmodel.DefaultOnboardingNotificationsPermissionViewModel;
import com.privario.nucleussmart.onboarding.viewmodel.DefaultOnboardingNotificationsPermissionViewModel_Factory;
import com.privario.nucleussmart.onboarding.viewmodel.DefaultSetupCompletedViewModel;
import com.privario.nucleussmart.onboarding.viewmodel.DefaultSetupCompletedViewModel_Factory;
import com.privario.nucleussmart.pairing.analytics.PairingAnalyticsLogger;
import com.privario.nucleussmart.pairing.di.PairingModule;
import com.privario.nucleussmart.pairing.di.PairingModule_ProvideAnalyticsLoggerFactory;
import com.privario.nucleussmart.pairing.di.PairingModule_ProvidePermissionsStateManagerFactory;
import com.privario.nucleussmart.pairing.di.PairingViewModelModule_ProvidePairingConnectionViewModelFactory;
import com.privario.nucleussmart.pairing.di.PairingViewModelModule_ProvidePairingPreparationViewModelFactory;
import com.privario.nucleussmart.pairing.di.PairingViewModelModule_ProvideScanViewModelFactory;
import com.privario.nucleussmart.pairing.di.PairingViewModelModule_ProvideSoundProcessorPairingGuideViewModelFactory;
import com.privario.nucleussmart.pairing.di.PairingViewModelModule_ProvideSoundProcessorPairingSelectionViewModelFactory;
import com.privario.nucleussmart.settings.analytics.SettingsAnalyticsLogger_Factory;
import com.privario.nucleussmart.settings.di.SettingsViewModelModule_ProvideSettingsAccountDeletionViewModelFactory;
import com.privario.nucleussmart.settings.di.SettingsViewModelModule_ProvideSettingsAttributionsViewModelFactory;
import com.privario.nucleussmart.settings.di.SettingsViewModelModule_ProvideSettingsDiagnosticsViewModelFactory;
import com.privario.nucleussmart.settings.util.AttributionsRepository;
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilityStatePort;
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilitySynchroniserPort;
import com.privario.nucleussmart.shared.services.di.FeatureAvailabilityWorkerModule_ProvideFeatureAvailabilitySyncWorkerFactory;
import com.privario.nucleussmart.shared.services.featureavailability.DefaultFeatureAvailabilitySynchroniserAdapter;
import com.privario.nucleussmart.shared.services.featureavailability.DefaultFeatureAvailabilitySynchroniserAdapter_Factory;
import com.privario.nucleussmart.shared.services.featureavailability.FeatureAvailabilityAnalyticsLogger;
import com.privario.nucleussmart.streamingsetup.analytics.StreamingSetupAnalyticsLogger_Factory;
import com.privario.nucleussmart.streamingsetup.viewmodel.DefaultAudioStreamingSetupViewModel;
import com.privario.nucleussmart.streamingsetup.viewmodel.DefaultAudioStreamingSetupViewModel_Factory;
import com.privario.nucleussmart.streamingsetup.viewmodel.DefaultAudioStreamingViewModel;
import com.privario.nucleussmart.streamingsetup.viewmodel.DefaultAudioStreamingViewModel_Factory;
import com.privario.nucleussmart.streamingsetup.viewmodel.DefaultSystemSoundsViewModel;
import com.privario.nucleussmart.streamingsetup.viewmodel.DefaultSystemSoundsViewModel_Factory;
import com.privario.nucleussmart.welcome.di.WelcomeModule;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.data.DataSyncDao;
import com.privario.sabretooth.data.DataSyncSettingsDao;
import com.privario.sabretooth.di.ViewModelProviderFactoryModule;
import com.privario.sabretooth.di.WorkerProvider;
import com.privario.sabretooth.manager.AtlasConfigurationManager;
import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.sabretooth.model.ApplicationState;
import com.privario.sabretooth.util.DispatcherProvider;
import com.privario.sabretooth.util.analytics.AnalyticsAdapter;
import com.privario.sabretooth.util.analytics.AnalyticsDistinctIdProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import io.reactivex.Observable;

/**
 * Outer holder for the generated component; the nested implementation below holds the state and
 * does the wiring.
 */
@DaggerGenerated
public final class DaggerDemoAppComponent {

  /**
   * Keeps every binding as a non-final provider field, because the fields are filled by initialize
   * methods after construction rather than in field initializers. A consumer that reads a field
   * gets whatever provider was stored there last, and a field that is still null at wiring time is
   * passed on as null.
   */
  private static final class DemoAppComponentImpl implements DemoAppComponent {
    /**
     * Read by the cleaner, analytics group and other factories here but not assigned in
     * initialize2, so it must already hold its provider before initialize2 runs.
     */
    private Provider<AccountManager> provideAccountManagerProvider;

    private Provider<AnalyticsAdapter> provideAnalyticsAdapterProvider;

    /**
     * Shared Android context provider passed to the permissions manager, file uploader,
     * attributions repository, group-id updater and data-log connector factories.
     */
    private Provider<Context> provideContextProvider;

    private Provider<AtlasAccountDao> provideAtlasAccountDaoProvider;

    private Provider<AtlasDao> provideAtlasDaoProvider;

    private Provider<Atlas> provideAtlasProvider;

    private Provider<Cds> provideCdsProvider;

    private Provider<ClientRemoteNotificationStateDao> provideCombinedNotificationStateDaoProvider;

    private Provider<DeviceConfigurationRepository> provideDeviceConfigurationRepositoryProvider;

    /**
     * Dispatcher provider passed into many factories here; it is only read in initialize2 and
     * never assigned there.
     */
    private Provider<DispatcherProvider> provideDispatcherProvider;

    /**
     * Provider for the hearing-aid onboarding connect screen's view model, exposed under the plain
     * ViewModel type.
     */
    private Provider<ViewModel> provideConnectViewModelProvider;

    private Provider<OnboardingCommonAnalyticsLogger> onboardingCommonAnalyticsLoggerProvider;

    private Provider<NucleusSmartCommonAnalyticsLogger> provideCommonAnalyticsLoggerProvider;

    private Provider<AnalyticsGroupIdUpdater> provideAnalyticsGroupIdUpdaterProvider;

    private Provider<AppMode> provideAppModeProvider;

    private Provider<FeatureAvailabilityAnalyticsLogger> featureAvailabilityAnalyticsLoggerProvider;

    private Provider<DefaultFeatureAvailabilitySynchroniserAdapter> defaultFeatureAvailabilitySynchroniserAdapterProvider;

    private Provider<FeatureAvailabilitySynchroniserPort> bindFeatureAvailabilitySynchroniserPortProvider;

    private Provider<AnalyticsDistinctIdProvider> provideAnalyticsDistinctIdProvider;

    /**
     * Service connector provider read by most device-facing view models and the cleaner;
     * initialize2 only reads it and never assigns it.
     */
    private Provider<BaseSpapiService.Connector<BaseSpapiService>> provideBaseSpapiServiceConnectorProvider;

    private Provider<DataSyncDao> provideDataSyncDaoProvider;

    private Provider<ApplicationConfiguration> provideApplicationConfigurationProvider;

    private DefaultDataSyncConsentViewModel_Factory defaultDataSyncConsentViewModelProvider;

    private Provider<DefaultDataSyncConsentViewModel.Factory> factoryProvider;

    private Provider<HearingAidAnalyticsLogger> provideAnalyticsLoggerProvider;

    private Provider<PairingAnalyticsLogger> provideAnalyticsLoggerProvider2;

    /**
     * Memoized binding of the raw-resource attributions repository, so every attributions view
     * model shares one repository.
     */
    private Provider<AttributionsRepository> bindsAttributionsRepositoryProvider;

    /**
     * Application-state stream provider, fed to the permissions manager and the analytics group-id
     * updater factories.
     */
    private Provider<Observable<ApplicationState>> provideAppStateObservableProvider;

    private Provider<NsApiDeviceConfiguration> bindDeviceConfigurationProvider;

    private Provider<HearingGoalsCache> bindsGoalsCacheProvider;

    private Provider<FeatureAvailabilityStatePort> bindFeatureAvailabilityStatePortProvider;

    private Provider<AmazonSupportBucketFileUploader> amazonSupportBucketFileUploaderProvider;

    private Provider<CollectDiagnosticsService> collectDiagnosticsServiceProvider;

    private Provider<DataSyncAnalyticsLogger> dataSyncAnalyticsLoggerProvider;

    private Provider<DefaultAudioStreamingSetupViewModel> defaultAudioStreamingSetupViewModelProvider;

    private Provider<DefaultAudioStreamingViewModel> defaultAudioStreamingViewModelProvider;

    private Provider<DefaultDataSyncConsentLoadingViewModel> defaultDataSyncConsentLoadingViewModelProvider;

    private Provider<DefaultNearbyPermissionViewModel> defaultNearbyPermissionViewModelProvider;

    private Provider<DefaultOnboardingLocationPermissionViewModel> defaultOnboardingLocationPermissionViewModelProvider;

    private Provider<DefaultOnboardingNotificationsPermissionViewModel> defaultOnboardingNotificationsPermissionViewModelProvider;

    private Provider<DefaultSetupCompletedViewModel> defaultSetupCompletedViewModelProvider;

    private Provider<DefaultSystemSoundsViewModel> defaultSystemSoundsViewModelProvider;

    private Provider<DefaultUpliftLoadingViewModel> defaultUpliftLoadingViewModelProvider;

    private Provider<AtlasConfigurationManager> provideAtlasConfigurationManagerProvider2;

    private Provider<CompatBluetoothManager> provideCompatBluetoothManagerProvider;

    private Provider<DataCleanerAdapter> provideDaoCleanerProvider;

    private Provider<DataLogCollectionIntervalProvider> provideDataLogCollectionIntervalProvider;

    private Provider<DataLogConnector> provideDataLogConnectorProvider;

    private Provider<WorkerProvider> provideDataLogsUploadWorkerProvider;

    private Provider<WorkerProvider> provideDataLogsUploadWorkerProvider2;

    private Provider<DataLogsUploader> provideDataLogsUploaderProvider;

    private Provider<WorkerProvider> provideDataSyncConsentUploadWorkerProvider;

    private Provider<DataSyncSettingsDao> provideDataSyncSettingsDaoProvider;

    @SuppressWarnings({"CheckReturnValue", "unchecked", "rawtypes"})
    private void initialize2(final DemoAppModule demoAppModuleParam, final UiModule uiModuleParam,
        final DefaultBuildDemoModule defaultBuildDemoModuleParam,
        final AppUpdateDemoModule appUpdateDemoModuleParam, final WelcomeModule welcomeModuleParam,
        final PairingModule pairingModuleParam,
        final BondingConsentModule bondingConsentModuleParam,
        final DataSyncConsentModule dataSyncConsentModuleParam,
        final ControlsModule controlsModuleParam,
        final ViewModelProviderFactoryModule viewModelProviderFactoryModuleParam,
        final AnalyticsModule analyticsModuleParam,
        final SoundCheckPresentationModule soundCheckPresentationModuleParam) {
      // Captures the hearing-aid manager, navigation, dispatcher and logger fields as they stand
      // now; the onboarding context comes from a factory created inline.
      this.provideConnectViewModelProvider = HearingAidOnboardingViewModelModule_ProvideConnectViewModelFactory.create(provideHearingAidManagerProvider, provideHearingAidOnboardingNavigationProvider, HearingAidOnboardingModule_ProvideOnBoardingContextFactory.create(), provideDispatcherProvider, provideAnalyticsLoggerProvider);
      this.provideAtlasAccountDaoProvider = DemoAppModule_ProvideAtlasAccountDaoFactory.create(demoAppModuleParam);
      // Derives the WFU notification DAO from the combined notification-state DAO provider, which
      // must already be set at this point.
      this.provideWfuNotificationStateDaoProvider = DemoAppModule_ProvideWfuNotificationStateDaoFactory.create(demoAppModuleParam, provideCombinedNotificationStateDaoProvider);
      this.provideFeatureAvailabilityStateDaoProvider = DemoAppModule_ProvideFeatureAvailabilityStateDaoFactory.create(demoAppModuleParam);
      // Memoized so that the cleaner and any other holder share one preferences DAO instance.
      this.provideSpapiPreferencesDaoProvider = DoubleCheck.provider(DemoAppModule_ProvideSpapiPreferencesDaoFactory.create(demoAppModuleParam));
      this.provideDaoCleanerProvider = DoubleCheck.provider(DemoAppModule_ProvideDaoCleanerFactory.create(demoAppModuleParam, provideDispatcherProvider, provideAtlasProvider, provideAccountManagerProvider, provideFilesystemAccessDelegateProvider, provideSettingsDaoProvider, providePairingDataProvider, provideAtlasAccountDaoProvider, provideFirmwareUpdateStateDaoProvider, provideWfuNotificationStateDaoProvider, provideFeatureAvailabilityStateDaoProvider, provideSpapiPreferencesDaoProvider, provideHearingAidStateDaoProvider, provideHearingAidManagerProvider, provideDomainUploadManagerProvider, provideSpapiDeviceTokenManagerProvider, provideBaseSpapiServiceConnectorProvider, provideCdsProvider, provideCommonAnalyticsLoggerProvider));
      this.provideAnalyticsLoggerProvider2 = PairingModule_ProvideAnalyticsLoggerFactory.create(pairingModuleParam, provideAnalyticsAdapterProvider, provideCommonAnalyticsLoggerProvider, onboardingCommonAnalyticsLoggerProvider);
      this.provideScanViewModelProvider2 = PairingViewModelModule_ProvideScanViewModelFactory.create(provideBaseSpapiServiceConnectorProvider, provideDaoCleanerProvider, bindFeatureAvailabilityStatePortProvider, provideAnalyticsLoggerProvider2);
      this.provideSoundProcessorPairingSelectionViewModelProvider = PairingViewModelModule_ProvideSoundProcessorPairingSelectionViewModelFactory.create(provideApplicationConfigurationProvider, provideAnalyticsLoggerProvider2);
      this.providePermissionsStateManagerProvider = PairingModule_ProvidePermissionsStateManagerFactory.create(pairingModuleParam, provideContextProvider, provideApplicationConfigurationProvider, provideLocationSettingsUtilsProvider, provideAppStateObservableProvider);
      this.providePairingPreparationViewModelProvider = PairingViewModelModule_ProvidePairingPreparationViewModelFactory.create(providePermissionsStateManagerProvider, provideDaoCleanerProvider, provideAnalyticsLoggerProvider2);
      this.provideSoundProcessorPairingGuideViewModelProvider = PairingViewModelModule_ProvideSoundProcessorPairingGuideViewModelFactory.create(provideAnalyticsLoggerProvider2);
      this.providePairingConnectionViewModelProvider = PairingViewModelModule_ProvidePairingConnectionViewModelFactory.create(provideDaoCleanerProvider, provideBaseSpapiServiceConnectorProvider, provideAnalyticsLoggerProvider2);
      this.provideRestartSoundProcessorDialogViewModelProvider = ControlsViewModelModule_ProvideRestartSoundProcessorDialogViewModelFactory.create(provideRestartSoundProcessorsUseCaseProvider);
      this.provideSoftObsoleteViewModelProvider = ControlsViewModelModule_ProvideSoftObsoleteViewModelFactory.create(provideAtlasConfigurationManagerProvider2, provideSettingsDaoProvider);
      this.provideSetUpHearingAidViewModelProvider = ControlsViewModelModule_ProvideSetUpHearingAidViewModelFactory.create(provideHearingAidStateDaoProvider);
      this.provideSurveyViewModelProvider = ControlsViewModelModule_ProvideSurveyViewModelFactory.create(provideSurveyAccessorProvider);
      this.settingsAnalyticsLoggerProvider = SettingsAnalyticsLogger_Factory.create(provideAnalyticsAdapterProvider, provideCommonAnalyticsLoggerProvider);
      this.provideSettingsAccountDeletionViewModelProvider = SettingsViewModelModule_ProvideSettingsAccountDeletionViewModelFactory.create(settingsAnalyticsLoggerProvider, provideSettingsDaoProvider, provideAtlasProvider, provideDaoCleanerProvider, provideDispatcherProvider);
      // Set here because the diagnostics collector on the next line is the first factory in
      // initialize2 that captures it.
      this.provideAtlasDaoProvider = DemoAppModule_ProvideAtlasDaoFactory.create(demoAppModuleParam);
      this.collectDiagnosticsServiceProvider = CollectDiagnosticsService_Factory.create(provideFilesystemAccessDelegateProvider, provideAnalyticsDistinctIdProvider, provideApplicationConfigurationProvider, provideCompatBluetoothManagerProvider, provideDispatcherProvider, providePermissionsStateManagerProvider, provideBaseSpapiServiceConnectorProvider, provideCdsProvider, provideSettingsDaoProvider, provideHearingAidManagerProvider, provideAtlasProvider, provideAtlasDaoProvider, provideAtlasAccountDaoProvider, provideLogFileProvider, provideGnLogFileProvider, provideStorageUseInformationProvider);
      this.amazonSupportBucketFileUploaderProvider = AmazonSupportBucketFileUploader_Factory.create(provideContextProvider, provideApplicationConfigurationProvider);
      this.uploadDiagnosticsUseCaseProvider = UploadDiagnosticsUseCase_Factory.create((javax.inject.Provider) collectDiagnosticsServiceProvider, (javax.inject.Provider) amazonSupportBucketFileUploaderProvider, provideNetworkConnectivityProvider);
      this.provideSettingsDiagnosticsViewModelProvider = SettingsViewModelModule_ProvideSettingsDiagnosticsViewModelFactory.create(provideApplicationConfigurationProvider, uploadDiagnosticsUseCaseProvider, provideBaseSpapiServiceConnectorProvider, settingsAnalyticsLoggerProvider, provideDispatcherProvider);
      this.rawResourceAttributionsRepositoryProvider = RawResourceAttributionsRepository_Factory.create(provideContextProvider, provideDispatcherProvider);
      // The raw cast lets the concrete repository provider stand in for the interface-typed field.
      // DoubleCheck then memoizes the single repository that all attributions consumers share.
      this.bindsAttributionsRepositoryProvider = DoubleCheck.provider((Provider) rawResourceAttributionsRepositoryProvider);
      this.provideSettingsAttributionsViewModelProvider = SettingsViewModelModule_ProvideSettingsAttributionsViewModelFactory.create(bindsAttributionsRepositoryProvider, settingsAnalyticsLoggerProvider);
      // The demo cache factory takes no inputs; DoubleCheck keeps one cache for the component's
      // life.
      this.bindsGoalsCacheProvider = DoubleCheck.provider((Provider) DemoHearingGoalsCache_Factory.create());
      this.provideHearingTrackerWorkSchedulerProvider = DemoAppModule_ProvideHearingTrackerWorkSchedulerFactory.create(demoAppModuleParam);
      this.provideHearingGoalsDaoProvider = HearingTrackerModule_ProvideHearingGoalsDaoFactory.create(provideNsApiProvider, bindsGoalsCacheProvider, provideHearingTrackerWorkSchedulerProvider);
      this.provideHearingTrackerGoalViewModelProvider = HearingTrackerViewModelModule_ProvideHearingTrackerGoalViewModelFactory.create(provideHearingGoalsDaoProvider, provideRootIdProvider2, (javax.inject.Provider) MockHearingTrackerAnalyticsLogger_Factory.create());
      this.provideHearingTrackerTipsViewModelProvider = HearingTrackerViewModelModule_ProvideHearingTrackerTipsViewModelFactory.create((javax.inject.Provider) MockHearingTrackerAnalyticsLogger_Factory.create());
      this.defaultNearbyPermissionViewModelProvider = DefaultNearbyPermissionViewModel_Factory.create(provideHearingAidManagerProvider, onboardingCommonAnalyticsLoggerProvider);
      this.defaultOnboardingNotificationsPermissionViewModelProvider = DefaultOnboardingNotificationsPermissionViewModel_Factory.create(provideNotificationStateDaoProvider, onboardingCommonAnalyticsLoggerProvider);
      this.defaultOnboardingLocationPermissionViewModelProvider = DefaultOnboardingLocationPermissionViewModel_Factory.create(provideSettingsDaoProvider, onboardingCommonAnalyticsLoggerProvider);
      this.defaultSetupCompletedViewModelProvider = DefaultSetupCompletedViewModel_Factory.create(provideBaseSpapiServiceConnectorProvider, onboardingCommonAnalyticsLoggerProvider);
      this.provideErrorStateManagerProvider = DemoAppModule_ProvideErrorStateManagerFactory.create(demoAppModuleParam);
      // The uplift use-case factory is created inline with no inputs; the other five inputs are
      // fields, and the error-state manager is set on the line above.
      this.defaultUpliftLoadingViewModelProvider = DefaultUpliftLoadingViewModel_Factory.create(provideBaseSpapiServiceConnectorProvider, provideSettingsDaoProvider, provideErrorStateManagerProvider, provideDomainUploadManagerProvider, CheckAccountUpliftUseCase_Factory.create(), provideAtlasAccountDaoProvider);
      this.dataSyncAnalyticsLoggerProvider = DataSyncAnalyticsLogger_Factory.create(provideAnalyticsAdapterProvider);
      this.defaultDataSyncConsentLoadingViewModelProvider = DefaultDataSyncConsentLoadingViewModel_Factory.create(provideBaseSpapiServiceConnectorProvider, provideAtlasAccountDaoProvider, provideDataSyncDaoProvider, provideRootIdProvider2, provideDispatcherProvider, dataSyncAnalyticsLoggerProvider);
      this.streamingSetupAnalyticsLoggerProvider = StreamingSetupAnalyticsLogger_Factory.create(provideAnalyticsAdapterProvider);
      this.defaultAudioStreamingSetupViewModelProvider = DefaultAudioStreamingSetupViewModel_Factory.create(provideBaseSpapiServiceConnectorProvider, provideDispatcherProvider, streamingSetupAnalyticsLoggerProvider);
      this.defaultAudioStreamingViewModelProvider = DefaultAudioStreamingViewModel_Factory.create(provideBaseSpapiServiceConnectorProvider, streamingSetupAnalyticsLoggerProvider);
      this.defaultSystemSoundsViewModelProvider = DefaultSystemSoundsViewModel_Factory.create(provideOsSettingsStateObservableProvider, provideSettingsDaoProvider, streamingSetupAnalyticsLoggerProvider);
      this.defaultDataSyncConsentViewModelProvider = DefaultDataSyncConsentViewModel_Factory.create(provideBaseSpapiServiceConnectorProvider, provideApplicationConfigurationProvider, provideDataSyncDaoProvider, provideSettingsDaoProvider, provideRootIdProvider2, dataSyncAnalyticsLoggerProvider);
      this.factoryProvider = DefaultDataSyncConsentViewModel_Factory_Impl.createFactoryProvider(defaultDataSyncConsentViewModelProvider);
      // The outer module factory takes the shared module's interval provider as its only input, so
      // the interval comes from the shared factory through the outer one.
      this.provideUpdateIntervalProvider = DefaultBuildRealAndDemoModule_ProvideUpdateIntervalProviderFactory.create(RealAndDemoModeSharedModule_ProvideUpdateIntervalProviderFactory.create());
      this.provideAnalyticsGroupIdUpdaterProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideAnalyticsGroupIdUpdaterFactory.create(provideAccountManagerProvider, provideAppStateObservableProvider, provideAnalyticsAdapterProvider, provideContextProvider, provideUpdateIntervalProvider));
      this.provideDataSyncSettingsDaoProvider = DemoAppModule_ProvideDataSyncSettingsDaoFactory.create(demoAppModuleParam);
      this.provideDataSyncConsentUploadWorkerProvider = DataSyncConsentModule_ProvideDataSyncConsentUploadWorkerFactory.create(dataSyncConsentModuleParam, provideNsApiProvider, provideDataSyncSettingsDaoProvider);
      this.provideHearingTrackerDaoProvider = DemoAppModule_ProvideHearingTrackerDaoFactory.create(demoAppModuleParam);
      this.provideDataLogsUploaderProvider = HearingTrackerModule_ProvideDataLogsUploaderFactory.create(provideHearingTrackerDaoProvider, provideCdsProvider, provideNsApiProvider, provideDataSyncDaoProvider, provideRootIdProvider2);
      this.provideDataLogsUploadWorkerProvider = HearingTrackerModule_ProvideDataLogsUploadWorkerFactory.create(provideDataLogsUploaderProvider);
      this.provideSendHearingGoalWorkerProvider = HearingTrackerModule_ProvideSendHearingGoalWorkerFactory.create(provideNsApiProvider);
      this.provideLocalDeviceConfigDaoProvider = DemoAppModule_ProvideLocalDeviceConfigDaoFactory.create(demoAppModuleParam);
      // The raw cast binds the demo configuration factory to the NsApiDeviceConfiguration field,
      // and DoubleCheck keeps one configuration object.
      this.bindDeviceConfigurationProvider = DoubleCheck.provider((Provider) DemoDeviceConfiguration_Factory.create());
      this.provideDeviceConfigurationWorkSchedulerProvider = DemoAppModule_ProvideDeviceConfigurationWorkSchedulerFactory.create(demoAppModuleParam);
      this.provideOfflineFirstDeviceConfigurationRepositoryProvider = DoubleCheck.provider(HearingTrackerModule_ProvideOfflineFirstDeviceConfigurationRepositoryFactory.create(provideLocalDeviceConfigDaoProvider, bindDeviceConfigurationProvider, provideDeviceConfigurationWorkSchedulerProvider, provideFrameworkDependencyProvider2));
      this.provideDeviceConfigurationSyncWorkerProvider = HearingTrackerModule_ProvideDeviceConfigurationSyncWorkerFactory.create(provideOfflineFirstDeviceConfigurationRepositoryProvider, provideDataSyncDaoProvider, provideRootIdProvider2, provideCdsProvider);
      this.provideDomainUploadWorkerProvider = NsaCoreModule_ProvideDomainUploadWorkerFactory.create(provideDomainUploadManagerProvider);
      this.provideSurveyDownloaderWorkerProvider = NsaCoreModule_ProvideSurveyDownloaderWorkerFactory.create(provideSurveyDownloaderProvider);
      this.provideDataLogsUploadWorkerProvider2 = NsaCoreModule_ProvideDataLogsUploadWorkerFactory.create(provideAnalyticsAdapterProvider, provideNsApiProvider);
      // The NS API provider is cast to the raw javax.inject.Provider type to fit the adapter
      // factory's parameter; the factory itself is not memoized.
      this.defaultFeatureAvailabilitySynchroniserAdapterProvider = DefaultFeatureAvailabilitySynchroniserAdapter_Factory.create((javax.inject.Provider) provideNsApiProvider, provideFeaturesDaoProvider, provideRootIdProvider2, featureAvailabilityAnalyticsLoggerProvider);
      // Memoizing through the port-typed field means the sync worker on the next line and any
      // other port consumer share one adapter.
      this.bindFeatureAvailabilitySynchroniserPortProvider = DoubleCheck.provider((Provider) defaultFeatureAvailabilitySynchroniserAdapterProvider);
      this.provideFeatureAvailabilitySyncWorkerProvider = FeatureAvailabilityWorkerModule_ProvideFeatureAvailabilitySyncWorkerFactory.create(bindFeatureAvailabilitySynchroniserPortProvider);
      this.provideOnboardingScreenResolverProvider = DoubleCheck.provider(DemoAppModule_ProvideOnboardingScreenResolverFactory.create(demoAppModuleParam));
      this.provideLocalizedConfigProvider = DoubleCheck.provider(BuildFlavourModule_ProvideLocalizedConfigFactory.create());
      this.provideSoundCheckDaoProvider = DoubleCheck.provider(DemoAppModule_ProvideSoundCheckDaoFactory.create(demoAppModuleParam, provideFilesystemAccessDelegateProvider));
      this.provideAppModeProvider = DoubleCheck.provider(DemoAppModule_ProvideAppModeFactory.create(demoAppModuleParam));
      this.provideDeviceConfigurationRepositoryProvider = DoubleCheck.provider(HearingTrackerModule_ProvideDeviceConfigurationRepositoryFactory.create(provideOfflineFirstDeviceConfigurationRepositoryProvider));
      this.provideDataLogCollectionIntervalProvider = DefaultBuildRealAndDemoModule_ProvideDataLogCollectionIntervalProviderFactory.create(RealAndDemoModeSharedModule_ProvideDataLogCollectionIntervalProviderFactory.create());
      this.provideDataLogConnectorProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideDataLogConnectorFactory.create(provideContextProvider, provideCdsProvider, provideHearingTrackerDaoProvider, provideProcessorDaoProvider, provideProcessorOperationManagerProvider, provideDataSyncDaoProvider, provideAtlasAccountDaoProvider, provideRootIdProvider2, provideDeviceConfigurationRepositoryProvider, provideFrameworkDependencyProvider2, provideDataLogCollectionIntervalProvider));
    }
  }
}
