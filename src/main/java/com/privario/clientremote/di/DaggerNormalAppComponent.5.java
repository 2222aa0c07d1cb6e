/*
 * Wires the dependency graph behind NormalAppComponent with Dagger. The nested implementation
 * keeps one provider field per binding, and initialize2 assigns a large share of them by handing
 * each generated factory the provider fields it depends on. No object is built during this wiring.
 * Instances appear only when a provider's get is called: bindings wrapped in DoubleCheck keep
 * their first instance for the component's lifetime, and the rest call their factory again on
 * every request. Each factory captures the provider references it is given, so every field must be
 * assigned before any line that reads it.
 */
package com.privario.clientremote.di;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.privario.account.AccountManager;
import com.privario.atlas.Atlas;
import com.privario.atlas.AtlasDao;
import com.privario.cds.Cds;
import com.privario.cds.account.AtlasAccountDao;
import com.privario.cds.backup.CdsBackupDataAccess;
import com.privario.cds.di.CdsModule_ProvideCdsBackupDataAccessFactory;
import com.privario.cds.di.CdsModule_ProvideCdsBackupUploaderWorkerFactory;
import com.privario.cds.di.CdsModule_ProvideNsApiDeviceConfigurationFactory;
import com.privario.clientremote.AppDatabase;
import com.privario.clientremote.util.RawResourceAttributionsRepository_Factory;
import com.privario.lego.compattooth.CompatBluetoothManager;
import com.privario.nsapi.NsApi;
import com.privario.nucleussmart.bondingconsent.di.BondingConsentModule;
import com.privario.nucleussmart.controls.di.ControlsModule;
import com.privario.nucleussmart.controls.di.ControlsViewModelModule_ProvideRestartSoundProcessorDialogViewModelFactory;
import com.privario.nucleussmart.controls.di.ControlsViewModelModule_ProvideSetUpHearingAidViewModelFactory;
import com.privario.nucleussmart.controls.di.ControlsViewModelModule_ProvideSoftObsoleteViewModelFactory;
import com.privario.nucleussmart.controls.di.ControlsViewModelModule_ProvideSurveyViewModelFactory;
import com.privario.nucleussmart.core.data.ClientRemoteNotificationStateDao;
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter;
import com.privario.nucleussmart.core.data.disk.CdsFeatureAvailabilityStateDao;
import com.privario.nucleussmart.core.data.disk.SharedPreferencesSettingsDao_Factory;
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
import com.privario.nucleussmart.features.findmyprocessor.domain.usecase.ObserveLocationSettingsStateUseCase;
import com.privario.nucleussmart.features.findmyprocessor.domain.usecase.ObserveLocationSettingsStateUseCase_Factory;
import com.privario.nucleussmart.features.findmyprocessor.presentation.di.FindMyProcessorPresentationModule_ProvideGeolocationViewModelFactory;
import com.privario.nucleussmart.features.findmyprocessor.services.AndroidDeviceLocationSettingsService;
import com.privario.nucleussmart.features.findmyprocessor.services.AndroidDeviceLocationSettingsService_Factory;
import com.privario.nucleussmart.features.findmyprocessor.services.DefaultProcessorLocationsUseCase;
import com.privario.nucleussmart.features.findmyprocessor.services.analytics.DefaultFindMyProcessorAnalyticsLogger;
import com.privario.nucleussmart.features.findmyprocessor.services.analytics.DefaultFindMyProcessorAnalyticsLogger_Factory;
import com.privario.nucleussmart.features.soundcheck.presentation.di.SoundCheckPresentationModule;
import com.privario.nucleussmart.features.uplift.domain.usecase.CheckAccountUpliftUseCase_Factory;
import com.privario.nucleussmart.features.uplift.presentation.loading.DefaultUpliftLoadingViewModel;
import com.privario.nucleussmart.features.uplift.presentation.loading.DefaultUpliftLoadingViewModel_Factory;
import com.privario.nucleussmart.hearingaid.analytics.HearingAidAnalyticsLogger;
import com.privario.nucleussmart.hearingaid.di.HearingAidOnboardingModule_ProvideAnalyticsLoggerFactory;
import com.privario.nucleussmart.hearingaid.di.HearingAidOnboardingModule_ProvideHearingAidOnboardingNavigationFactory;
import com.privario.nucleussmart.hearingaid.di.HearingAidOnboardingModule_ProvideOnBoardingContextFactory;
import com.privario.nucleussmart.hearingaid.di.HearingAidOnboardingViewModelModule_ProvideConnectViewModelFactory;
import com.privario.nucleussmart.hearingaid.di.HearingAidOnboardingViewModelModule_ProvideHearingAidOnboardingViewModelFactory;
import com.privario.nucleussmart.hearingaid.di.HearingAidOnboardingViewModelModule_ProvidePairingGuideViewModelFactory;
import com.privario.nucleussmart.hearingaid.di.HearingAidOnboardingViewModelModule_ProvideScanViewModelFactory;
import com.privario.nucleussmart.hearingtracker.analytics.DefaultHearingTrackerAnalyticsLogger;
import com.privario.nucleussmart.hearingtracker.analytics.DefaultHearingTrackerAnalyticsLogger_Factory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideDataLogsUploadWorkerFactory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideDataLogsUploaderFactory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideDeviceConfigurationRepositoryFactory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideDeviceConfigurationSyncWorkerFactory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideFileCacheMetricsProviderFactory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideHearingGoalsDaoFactory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideOfflineFirstDeviceConfigurationRepositoryFactory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideSendHearingGoalWorkerFactory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerViewModelModule_ProvideHearingTrackerGoalViewModelFactory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerViewModelModule_ProvideHearingTrackerTipsViewModelFactory;
import com.privario.nucleussmart.onboarding.analytics.OnboardingCommonAnalyticsLogger;
import com.privario.nucleussmart.onboarding.analytics.OnboardingCommonAnalyticsLogger_Factory;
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
import com.privario.sabretooth.di.ViewModelProviderFactoryModule;
import com.privario.sabretooth.di.WorkerProvider;
import com.privario.sabretooth.manager.AtlasConfigurationManager;
import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.sabretooth.model.ApplicationState;
import com.privario.sabretooth.util.analytics.AnalyticsAdapter;
import com.privario.sabretooth.util.analytics.AnalyticsDistinctIdProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import io.reactivex.Observable;

/**
 * Dagger's generated container for the NormalAppComponent graph. All working state lives in the
 * private nested implementation class below, so outside code only reaches the graph through the
 * NormalAppComponent interface.
 */
@DaggerGenerated
public final class DaggerNormalAppComponent {

  /**
   * Holds one provider per binding in non-final fields, because the fields are assigned in
   * initialization methods after construction rather than where they are declared. A provider may
   * be read by many later factories, so the order of assignment is part of this class's
   * correctness.
   */
  private static final class NormalAppComponentImpl implements NormalAppComponent {
    /**
     * Unscoped factory built from the context and application configuration providers. It is read
     * only by the diagnostics upload use case, through a raw provider cast.
     */
    private Provider<AmazonSupportBucketFileUploader> amazonSupportBucketFileUploaderProvider;

    private Provider<AndroidDeviceLocationSettingsService> androidDeviceLocationSettingsServiceProvider;

    /**
     * Interface-typed provider that the data cleaner and the pairing scan view model read in
     * initialize2. Nothing in that method assigns it, so it must be set before initialize2 runs,
     * or those factories would capture null.
     */
    private Provider<FeatureAvailabilityStatePort> bindFeatureAvailabilityStatePortProvider;

    /**
     * DoubleCheck wrapper around the default synchroniser adapter provider. Because of the
     * wrapper, the feature availability sync worker and any other consumer of this field share one
     * adapter instance.
     */
    private Provider<FeatureAvailabilitySynchroniserPort> bindFeatureAvailabilitySynchroniserPortProvider;

    /**
     * Scoped, interface-typed view of the raw-resource attributions repository. Every attributions
     * view model built from it shares a single repository.
     */
    private Provider<AttributionsRepository> bindsAttributionsRepositoryProvider;

    private Provider<CollectDiagnosticsService> collectDiagnosticsServiceProvider;

    private Provider<DataSyncAnalyticsLogger> dataSyncAnalyticsLoggerProvider;

    private Provider<DefaultAudioStreamingSetupViewModel> defaultAudioStreamingSetupViewModelProvider;

    private Provider<DefaultAudioStreamingViewModel> defaultAudioStreamingViewModelProvider;

    private Provider<DefaultDataSyncConsentLoadingViewModel> defaultDataSyncConsentLoadingViewModelProvider;

    /**
     * Holds the generated factory class itself, not a Provider. The factoryProvider field adapts
     * it into a provider of DefaultDataSyncConsentViewModel.Factory.
     */
    private DefaultDataSyncConsentViewModel_Factory defaultDataSyncConsentViewModelProvider;

    private Provider<DefaultFeatureAvailabilitySynchroniserAdapter> defaultFeatureAvailabilitySynchroniserAdapterProvider;

    private Provider<DefaultFindMyProcessorAnalyticsLogger> defaultFindMyProcessorAnalyticsLoggerProvider;

    private Provider<DefaultHearingTrackerAnalyticsLogger> defaultHearingTrackerAnalyticsLoggerProvider;

    private Provider<DefaultNearbyPermissionViewModel> defaultNearbyPermissionViewModelProvider;

    private Provider<DefaultOnboardingLocationPermissionViewModel> defaultOnboardingLocationPermissionViewModelProvider;

    private Provider<DefaultOnboardingNotificationsPermissionViewModel> defaultOnboardingNotificationsPermissionViewModelProvider;

    private Provider<DefaultProcessorLocationsUseCase> defaultProcessorLocationsUseCaseProvider;

    private Provider<DefaultSetupCompletedViewModel> defaultSetupCompletedViewModelProvider;

    private Provider<DefaultSystemSoundsViewModel> defaultSystemSoundsViewModelProvider;

    private Provider<DefaultUpliftLoadingViewModel> defaultUpliftLoadingViewModelProvider;

    /**
     * Provider of the nested DefaultDataSyncConsentViewModel.Factory type. It is produced by the
     * generated Factory_Impl from the concrete factory field, so that field must be assigned
     * before this one.
     */
    private Provider<DefaultDataSyncConsentViewModel.Factory> factoryProvider;

    /**
     * Read by the default synchroniser adapter factory but not assigned in initialize2, so it must
     * already hold a provider before that method runs.
     */
    private Provider<FeatureAvailabilityAnalyticsLogger> featureAvailabilityAnalyticsLoggerProvider;

    private Provider<ObserveLocationSettingsStateUseCase> observeLocationSettingsStateUseCaseProvider;

    private Provider<OnboardingCommonAnalyticsLogger> onboardingCommonAnalyticsLoggerProvider;

    /**
     * Read by the data cleaner, the analytics group id updater and the onboarding screen resolver.
     * It is never assigned in initialize2.
     */
    private Provider<AccountManager> provideAccountManagerProvider;

    private Provider<AnalyticsAdapter> provideAnalyticsAdapterProvider;

    private Provider<AnalyticsDistinctIdProvider> provideAnalyticsDistinctIdProvider;

    private Provider<AnalyticsGroupIdUpdater> provideAnalyticsGroupIdUpdaterProvider;

    /**
     * Analytics logger for the hearing aid onboarding flow. It has the same provider name as the
     * pairing logger in the next field, which is why that one carries a numeric suffix.
     */
    private Provider<HearingAidAnalyticsLogger> provideAnalyticsLoggerProvider;

    /**
     * Pairing flow logger, typed PairingAnalyticsLogger. It is kept separate from the hearing aid
     * logger above, and every pairing view model factory reads this one.
     */
    private Provider<PairingAnalyticsLogger> provideAnalyticsLoggerProvider2;

    private Provider<AppDatabase> provideAppDatabaseProvider;

    private Provider<AppMode> provideAppModeProvider;

    /**
     * RxJava stream of ApplicationState. It feeds the permissions state manager and the analytics
     * group id updater, and it must be set before initialize2.
     */
    private Provider<Observable<ApplicationState>> provideAppStateObservableProvider;

    private Provider<ApplicationConfiguration> provideApplicationConfigurationProvider;

    private Provider<AtlasAccountDao> provideAtlasAccountDaoProvider;

    private Provider<AtlasConfigurationManager> provideAtlasConfigurationManagerProvider;

    /**
     * Assigned in initialize2 immediately before the diagnostics collector, which is the only
     * reader of this field in that method.
     */
    private Provider<AtlasDao> provideAtlasDaoProvider;

    private Provider<Atlas> provideAtlasProvider;

    /**
     * The most widely shared input in initialize2. It is read by the geolocation, onboarding,
     * pairing, setup, uplift, data sync, streaming and diagnostics bindings and by the data
     * cleaner, and that method never assigns it.
     */
    private Provider<BaseSpapiService.Connector<BaseSpapiService>> provideBaseSpapiServiceConnectorProvider;

    private Provider<CdsBackupDataAccess> provideCdsBackupDataAccessProvider;

    /**
     * Worker provider for CDS backup uploads. It is assembled from an NsApi-based uploader and a
     * data access object derived from the Cds provider.
     */
    private Provider<WorkerProvider> provideCdsBackupUploaderWorkerProvider;

    /**
     * Input to the default-build feature availability state DAO. That DAO in turn feeds the data
     * cleaner, so this field must be set before initialize2.
     */
    private Provider<CdsFeatureAvailabilityStateDao> provideCdsFeatureAvailabilityStateDaoProvider;

    private Provider<Cds> provideCdsProvider;

    /**
     * Source for the WFU notification state DAO and the onboarding screen resolver. It is read but
     * never assigned in initialize2.
     */
    private Provider<ClientRemoteNotificationStateDao> provideCombinedNotificationStateDaoProvider;

    private Provider<NucleusSmartCommonAnalyticsLogger> provideCommonAnalyticsLoggerProvider;

    private Provider<CompatBluetoothManager> provideCompatBluetoothManagerProvider;

    /**
     * Typed as the ViewModel base class rather than the concrete connect view model, so consumers
     * see only a ViewModel from this binding.
     */
    private Provider<ViewModel> provideConnectViewModelProvider;

    private Provider<Context> provideContextProvider;

    /**
     * Scoped data cleaner. Its one instance is shared by the pairing scan, preparation and
     * connection view models, the account deletion view model and the error state manager.
     */
    private Provider<DataCleanerAdapter> provideDaoCleanerProvider;

    /**
     * NsApi provider that feeds the hearing goals DAO, the data sync, data logs, hearing goal, CDS
     * backup and device configuration workers, and the feature availability adapter.
     */
    private Provider<NsApi> provideNsApiProvider2;

    /**
     * Assigns a block of provider fields in a fixed order. Each right-hand side is a factory that
     * stores the providers passed to it, so a field read here must be assigned either earlier in
     * this method or before it is called. Swapping two dependent lines would make a factory
     * capture null, and the failure would surface only later, when get is called. Only the
     * appModuleParam, defaultBuildModuleParam, pairingModuleParam, dataSyncConsentModuleParam and
     * analyticsModuleParam arguments are passed to factories in this body.
     */
    private void initialize2(final AppModule appModuleParam, final UiModule uiModuleParam,
        final DefaultBuildModule defaultBuildModuleParam, final WelcomeModule welcomeModuleParam,
        final PairingModule pairingModuleParam, final BondingConsentModule bondingConsentModuleParam,
        final DataSyncConsentModule dataSyncConsentModuleParam,
        final ControlsModule controlsModuleParam,
        final ViewModelProviderFactoryModule viewModelProviderFactoryModuleParam,
        final AnalyticsModule analyticsModuleParam,
        final SoundCheckPresentationModule soundCheckPresentationModuleParam) {
      // The common analytics logger comes first because the find-my-processor, settings and
      // pairing loggers and the data cleaner below all read this field. It wraps the NucleusSmart
      // analytics logger provider, which must already be assigned.
      this.provideCommonAnalyticsLoggerProvider = AnalyticsModule_ProvideCommonAnalyticsLoggerFactory.create(analyticsModuleParam, provideNucleusSmartAnalyticsLoggerProvider);
      // Not wrapped in DoubleCheck, so each get builds a new logger from the adapter and the
      // common logger. The geolocation view model receives it through a raw javax.inject.Provider
      // cast.
      this.defaultFindMyProcessorAnalyticsLoggerProvider = DefaultFindMyProcessorAnalyticsLogger_Factory.create(provideAnalyticsAdapterProvider, provideCommonAnalyticsLoggerProvider);
      // The location settings service needs the context, the location settings utils and a
      // dispatcher. It is assigned before the use case on the following lines, which captures it.
      this.androidDeviceLocationSettingsServiceProvider = AndroidDeviceLocationSettingsService_Factory.create(provideContextProvider, provideLocationSettingsUtilsProvider, provideDispatcherProvider);
      this.provideFindMyProcessorSettingsPortProvider = AppModule_ProvideFindMyProcessorSettingsPortFactory.create(appModuleParam);
      // The raw javax.inject.Provider cast drops the type argument, so the service provider can be
      // passed where the factory declares a different provider type. The same cast pattern recurs
      // for other implementation-typed providers below.
      this.observeLocationSettingsStateUseCaseProvider = ObserveLocationSettingsStateUseCase_Factory.create((javax.inject.Provider) androidDeviceLocationSettingsServiceProvider, provideFindMyProcessorSettingsPortProvider);
      // The geolocation view model draws on nine providers, including the logger and the use case
      // assigned just above. Without DoubleCheck, each request calls the module's provider method
      // again.
      this.provideGeolocationViewModelProvider = FindMyProcessorPresentationModule_ProvideGeolocationViewModelFactory.create(provideBaseSpapiServiceConnectorProvider, provideDeviceLocationPortProvider, defaultProcessorLocationsUseCaseProvider, provideLocationSettingsUtilsProvider, provideSpapiManagerProvider, provideSettingsDaoProvider, provideDispatcherProvider, (javax.inject.Provider) defaultFindMyProcessorAnalyticsLoggerProvider, observeLocationSettingsStateUseCaseProvider);
      // DoubleCheck makes the onboarding navigation a single instance per component. The
      // onboarding, pairing guide, scan and connect view models below all receive this same
      // object.
      this.provideHearingAidOnboardingNavigationProvider = DoubleCheck.provider(HearingAidOnboardingModule_ProvideHearingAidOnboardingNavigationFactory.create(provideHearingAidStateDaoProvider));
      // Error state observable from the app module. It is read by the onboarding view model on the
      // next line.
      this.provideErrorStateObservableProvider = AppModule_ProvideErrorStateObservableFactory.create(appModuleParam);
      // The onboarding context factory is created here with no arguments and created again for
      // each of the three view models below. None of these factories is wrapped in DoubleCheck.
      this.provideHearingAidOnboardingViewModelProvider = HearingAidOnboardingViewModelModule_ProvideHearingAidOnboardingViewModelFactory.create(provideBaseSpapiServiceConnectorProvider, provideHearingAidManagerProvider2, provideHearingAidOnboardingNavigationProvider, HearingAidOnboardingModule_ProvideOnBoardingContextFactory.create(), provideDispatcherProvider, provideErrorStateObservableProvider);
      // The onboarding common logger is reused by the hearing aid logger, the pairing logger and
      // the four onboarding permission and setup view models, so it is assigned before all of
      // them.
      this.onboardingCommonAnalyticsLoggerProvider = OnboardingCommonAnalyticsLogger_Factory.create(provideAnalyticsAdapterProvider, provideNucleusSmartAnalyticsLoggerProvider);
      // The hearing aid logger combines the analytics adapter with the onboarding common logger.
      // It is stored in the unsuffixed logger field that the three onboarding view models below
      // read.
      this.provideAnalyticsLoggerProvider = HearingAidOnboardingModule_ProvideAnalyticsLoggerFactory.create(provideAnalyticsAdapterProvider, onboardingCommonAnalyticsLoggerProvider);
      this.providePairingGuideViewModelProvider = HearingAidOnboardingViewModelModule_ProvidePairingGuideViewModelFactory.create(provideHearingAidOnboardingNavigationProvider, HearingAidOnboardingModule_ProvideOnBoardingContextFactory.create(), provideApplicationConfigurationProvider, provideDispatcherProvider, provideAnalyticsLoggerProvider);
      // This is the hearing aid onboarding scan view model. The pairing flow has its own scan view
      // model, stored in the suffixed field further down.
      this.provideScanViewModelProvider = HearingAidOnboardingViewModelModule_ProvideScanViewModelFactory.create(provideApplicationConfigurationProvider, provideHearingAidManagerProvider2, provideHearingAidOnboardingNavigationProvider, HearingAidOnboardingModule_ProvideOnBoardingContextFactory.create(), provideDispatcherProvider, provideAnalyticsLoggerProvider);
      this.provideConnectViewModelProvider = HearingAidOnboardingViewModelModule_ProvideConnectViewModelFactory.create(provideHearingAidManagerProvider2, provideHearingAidOnboardingNavigationProvider, HearingAidOnboardingModule_ProvideOnBoardingContextFactory.create(), provideDispatcherProvider, provideAnalyticsLoggerProvider);
      // This and the next four providers exist here because the data cleaner below reads them.
      // Moving any of them after the cleaner's line would hand the cleaner null.
      this.provideFirmwareUpdateStateDaoProvider = AppModule_ProvideFirmwareUpdateStateDaoFactory.create(appModuleParam);
      // The WFU notification state DAO is derived from the combined notification state DAO, so
      // that field must already be set.
      this.provideWfuNotificationStateDaoProvider = AppModule_ProvideWfuNotificationStateDaoFactory.create(appModuleParam, provideCombinedNotificationStateDaoProvider);
      // The default build module wraps the CDS feature availability state DAO to produce the DAO
      // that the data cleaner clears.
      this.provideFeatureAvailabilityStateDaoProvider = DefaultBuildModule_ProvideFeatureAvailabilityStateDaoFactory.create(defaultBuildModuleParam, provideCdsFeatureAvailabilityStateDaoProvider);
      this.provideSpapiPreferencesDaoProvider = AppModule_ProvideSpapiPreferencesDaoFactory.create(appModuleParam);
      this.provideFileCacheMetricsProvider = HearingTrackerModule_ProvideFileCacheMetricsProviderFactory.create(provideContextProvider);
      // The data cleaner receives the app module plus twenty-one providers that cover the account,
      // Atlas, settings, pairing, DAOs, Cds, the file cache metrics, the database and the common
      // logger. DoubleCheck makes it one shared instance for every cleaner consumer below.
      this.provideDaoCleanerProvider = DoubleCheck.provider(AppModule_ProvideDaoCleanerFactory.create(appModuleParam, provideDispatcherProvider, provideAtlasProvider, provideAccountManagerProvider, provideFilesystemAccessDelegateProvider, provideSettingsDaoProvider, providePairingDataProvider, provideAtlasAccountDaoProvider, provideFirmwareUpdateStateDaoProvider, provideWfuNotificationStateDaoProvider, provideFeatureAvailabilityStateDaoProvider, provideSpapiPreferencesDaoProvider, provideHearingAidStateDaoProvider, provideHearingAidManagerProvider2, provideDomainUploadManagerProvider, provideSpapiDeviceTokenManagerProvider, provideBaseSpapiServiceConnectorProvider, provideCdsProvider, provideFileCacheMetricsProvider, provideAppDatabaseProvider, bindFeatureAvailabilityStatePortProvider, provideCommonAnalyticsLoggerProvider));
      // The pairing logger is built from the adapter, the common logger and the onboarding common
      // logger, so both earlier loggers must be assigned first.
      this.provideAnalyticsLoggerProvider2 = PairingModule_ProvideAnalyticsLoggerFactory.create(pairingModuleParam, provideAnalyticsAdapterProvider, provideCommonAnalyticsLoggerProvider, onboardingCommonAnalyticsLoggerProvider);
      // The pairing scan view model combines the connector, the shared data cleaner, the feature
      // availability state port and the pairing logger.
      this.provideScanViewModelProvider2 = PairingViewModelModule_ProvideScanViewModelFactory.create(provideBaseSpapiServiceConnectorProvider, provideDaoCleanerProvider, bindFeatureAvailabilityStatePortProvider, provideAnalyticsLoggerProvider2);
      this.provideSoundProcessorPairingSelectionViewModelProvider = PairingViewModelModule_ProvideSoundProcessorPairingSelectionViewModelFactory.create(provideApplicationConfigurationProvider, provideAnalyticsLoggerProvider2);
      // The permissions state manager is not scoped. The pairing preparation view model, the
      // diagnostics collector and the onboarding screen resolver each trigger their own call to
      // the module method.
      this.providePermissionsStateManagerProvider = PairingModule_ProvidePermissionsStateManagerFactory.create(pairingModuleParam, provideContextProvider, provideApplicationConfigurationProvider, provideLocationSettingsUtilsProvider, provideAppStateObservableProvider);
      // The preparation view model needs the permissions state manager from the line above, the
      // data cleaner and the pairing logger.
      this.providePairingPreparationViewModelProvider = PairingViewModelModule_ProvidePairingPreparationViewModelFactory.create(providePermissionsStateManagerProvider, provideDaoCleanerProvider, provideAnalyticsLoggerProvider2);
      this.provideSoundProcessorPairingGuideViewModelProvider = PairingViewModelModule_ProvideSoundProcessorPairingGuideViewModelFactory.create(provideAnalyticsLoggerProvider2);
      this.providePairingConnectionViewModelProvider = PairingViewModelModule_ProvidePairingConnectionViewModelFactory.create(provideDaoCleanerProvider, provideBaseSpapiServiceConnectorProvider, provideAnalyticsLoggerProvider2);
      // Each controls view model reads providers that are not assigned in this method, such as the
      // restarter, the settings DAO, the hearing aid state DAO and the survey accessor, so they
      // must be set beforehand.
      this.provideRestartSoundProcessorDialogViewModelProvider = ControlsViewModelModule_ProvideRestartSoundProcessorDialogViewModelFactory.create(provideRestartSoundProcessorRestarterProvider);
      this.provideSoftObsoleteViewModelProvider = ControlsViewModelModule_ProvideSoftObsoleteViewModelFactory.create(provideAtlasConfigurationManagerProvider, provideSettingsDaoProvider);
      this.provideSetUpHearingAidViewModelProvider = ControlsViewModelModule_ProvideSetUpHearingAidViewModelFactory.create(provideHearingAidStateDaoProvider);
      this.provideSurveyViewModelProvider = ControlsViewModelModule_ProvideSurveyViewModelFactory.create(provideSurveyAccessorProvider);
      // The settings analytics logger is unscoped and goes to the account deletion, diagnostics
      // and attributions view models below.
      this.settingsAnalyticsLoggerProvider = SettingsAnalyticsLogger_Factory.create(provideAnalyticsAdapterProvider, provideCommonAnalyticsLoggerProvider);
      // Account deletion receives the shared data cleaner alongside the settings DAO and Atlas. It
      // therefore depends on the cleaner line above.
      this.provideSettingsAccountDeletionViewModelProvider = SettingsViewModelModule_ProvideSettingsAccountDeletionViewModelFactory.create(settingsAnalyticsLoggerProvider, provideSettingsDaoProvider, provideAtlasProvider, provideDaoCleanerProvider, provideDispatcherProvider);
      this.provideAtlasDaoProvider = AppModule_ProvideAtlasDaoFactory.create(appModuleParam);
      // The diagnostics collector gathers from sixteen providers, including the permissions state
      // manager, the Atlas DAO just assigned, Bluetooth and two log file sources. It is unscoped,
      // so each upload request builds a new collector.
      this.collectDiagnosticsServiceProvider = CollectDiagnosticsService_Factory.create(provideFilesystemAccessDelegateProvider, provideAnalyticsDistinctIdProvider, provideApplicationConfigurationProvider, provideCompatBluetoothManagerProvider, provideDispatcherProvider, providePermissionsStateManagerProvider, provideBaseSpapiServiceConnectorProvider, provideCdsProvider, provideSettingsDaoProvider, provideHearingAidManagerProvider2, provideAtlasProvider, provideAtlasDaoProvider, provideAtlasAccountDaoProvider, provideLogFileProvider, provideGnLogFileProvider, provideStorageUseInformationProvider);
      this.amazonSupportBucketFileUploaderProvider = AmazonSupportBucketFileUploader_Factory.create(provideContextProvider, provideApplicationConfigurationProvider);
      // The upload use case chains the collector and the uploader, both passed through raw casts,
      // with network connectivity. The diagnostics view model on the next line consumes it.
      this.uploadDiagnosticsUseCaseProvider = UploadDiagnosticsUseCase_Factory.create((javax.inject.Provider) collectDiagnosticsServiceProvider, (javax.inject.Provider) amazonSupportBucketFileUploaderProvider, provideNetworkConnectivityProvider);
      this.provideSettingsDiagnosticsViewModelProvider = SettingsViewModelModule_ProvideSettingsDiagnosticsViewModelFactory.create(provideApplicationConfigurationProvider, uploadDiagnosticsUseCaseProvider, provideBaseSpapiServiceConnectorProvider, settingsAnalyticsLoggerProvider, provideDispatcherProvider);
      this.rawResourceAttributionsRepositoryProvider = RawResourceAttributionsRepository_Factory.create(provideContextProvider, provideDispatcherProvider);
      // Binds the raw-resource repository to the AttributionsRepository type through a raw cast.
      // DoubleCheck then keeps one repository shared by all attribution consumers.
      this.bindsAttributionsRepositoryProvider = DoubleCheck.provider((Provider) rawResourceAttributionsRepositoryProvider);
      this.provideSettingsAttributionsViewModelProvider = SettingsViewModelModule_ProvideSettingsAttributionsViewModelFactory.create(bindsAttributionsRepositoryProvider, settingsAnalyticsLoggerProvider);
      this.sharedPreferencesSettingsDaoProvider = SharedPreferencesSettingsDao_Factory.create(provideContextProvider);
      // The work scheduler is scoped, so the hearing goals DAO and any later reader share one
      // scheduler.
      this.provideHearingTrackerWorkSchedulerProvider = DoubleCheck.provider(AppModule_ProvideHearingTrackerWorkSchedulerFactory.create(appModuleParam));
      // The hearing goals DAO combines NsApi, the shared-preferences settings DAO through a raw
      // cast, and the scoped scheduler.
      this.provideHearingGoalsDaoProvider = HearingTrackerModule_ProvideHearingGoalsDaoFactory.create(provideNsApiProvider2, (javax.inject.Provider) sharedPreferencesSettingsDaoProvider, provideHearingTrackerWorkSchedulerProvider);
      // The hearing tracker logger depends only on the analytics adapter. Both the goal and tips
      // view models read it.
      this.defaultHearingTrackerAnalyticsLoggerProvider = DefaultHearingTrackerAnalyticsLogger_Factory.create(provideAnalyticsAdapterProvider);
      this.provideHearingTrackerGoalViewModelProvider = HearingTrackerViewModelModule_ProvideHearingTrackerGoalViewModelFactory.create(provideHearingGoalsDaoProvider, provideRootIdProvider2, (javax.inject.Provider) defaultHearingTrackerAnalyticsLoggerProvider);
      this.provideHearingTrackerTipsViewModelProvider = HearingTrackerViewModelModule_ProvideHearingTrackerTipsViewModelFactory.create((javax.inject.Provider) defaultHearingTrackerAnalyticsLoggerProvider);
      // The nearby, notifications, location and setup-completed view models all take the
      // onboarding common logger. Because that logger is unscoped, each view model creation builds
      // its own logger.
      this.defaultNearbyPermissionViewModelProvider = DefaultNearbyPermissionViewModel_Factory.create(provideHearingAidManagerProvider2, onboardingCommonAnalyticsLoggerProvider);
      this.defaultOnboardingNotificationsPermissionViewModelProvider = DefaultOnboardingNotificationsPermissionViewModel_Factory.create(provideNotificationStateDaoProvider, onboardingCommonAnalyticsLoggerProvider);
      this.defaultOnboardingLocationPermissionViewModelProvider = DefaultOnboardingLocationPermissionViewModel_Factory.create(provideSettingsDaoProvider, onboardingCommonAnalyticsLoggerProvider);
      this.defaultSetupCompletedViewModelProvider = DefaultSetupCompletedViewModel_Factory.create(provideBaseSpapiServiceConnectorProvider, onboardingCommonAnalyticsLoggerProvider);
      // The error state manager is scoped. It depends on the shared data cleaner, the SPAPI
      // manager, the Atlas configuration manager and the Atlas account DAO.
      this.provideErrorStateManagerProvider = DoubleCheck.provider(AppModule_ProvideErrorStateManagerFactory.create(appModuleParam, provideDaoCleanerProvider, provideSpapiManagerProvider, provideAtlasConfigurationManagerProvider, provideAtlasAccountDaoProvider));
      // The uplift loading view model receives the scoped error state manager and a fresh,
      // argument-free CheckAccountUpliftUseCase factory.
      this.defaultUpliftLoadingViewModelProvider = DefaultUpliftLoadingViewModel_Factory.create(provideBaseSpapiServiceConnectorProvider, provideSettingsDaoProvider, provideErrorStateManagerProvider, provideDomainUploadManagerProvider, CheckAccountUpliftUseCase_Factory.create(), provideAtlasAccountDaoProvider);
      // The data sync logger is shared by the consent loading view model and the consent view
      // model factory below.
      this.dataSyncAnalyticsLoggerProvider = DataSyncAnalyticsLogger_Factory.create(provideAnalyticsAdapterProvider);
      this.defaultDataSyncConsentLoadingViewModelProvider = DefaultDataSyncConsentLoadingViewModel_Factory.create(provideBaseSpapiServiceConnectorProvider, provideAtlasAccountDaoProvider, provideDataSyncDaoProvider, provideRootIdProvider2, provideDispatcherProvider, dataSyncAnalyticsLoggerProvider);
      // The streaming setup logger feeds the audio streaming setup, audio streaming and system
      // sounds view models.
      this.streamingSetupAnalyticsLoggerProvider = StreamingSetupAnalyticsLogger_Factory.create(provideAnalyticsAdapterProvider);
      this.defaultAudioStreamingSetupViewModelProvider = DefaultAudioStreamingSetupViewModel_Factory.create(provideBaseSpapiServiceConnectorProvider, provideDispatcherProvider, streamingSetupAnalyticsLoggerProvider);
      this.defaultAudioStreamingViewModelProvider = DefaultAudioStreamingViewModel_Factory.create(provideBaseSpapiServiceConnectorProvider, streamingSetupAnalyticsLoggerProvider);
      this.defaultSystemSoundsViewModelProvider = DefaultSystemSoundsViewModel_Factory.create(provideOsSettingsStateObservableProvider, provideSettingsDaoProvider, streamingSetupAnalyticsLoggerProvider);
      // The generated concrete factory is built first, because the next line needs it to create
      // the provider of the nested Factory type.
      this.defaultDataSyncConsentViewModelProvider = DefaultDataSyncConsentViewModel_Factory.create(provideBaseSpapiServiceConnectorProvider, provideApplicationConfigurationProvider, provideDataSyncDaoProvider, provideSettingsDaoProvider, provideRootIdProvider2, dataSyncAnalyticsLoggerProvider);
      // createFactoryProvider adapts the concrete factory so consumers obtain
      // DefaultDataSyncConsentViewModel.Factory instances.
      this.factoryProvider = DefaultDataSyncConsentViewModel_Factory_Impl.createFactoryProvider(defaultDataSyncConsentViewModelProvider);
      // The update interval is composed of two factories: the default-build factory takes the
      // shared-module factory as its input provider.
      this.provideUpdateIntervalProvider = DefaultBuildRealAndDemoModule_ProvideUpdateIntervalProviderFactory.create(RealAndDemoModeSharedModule_ProvideUpdateIntervalProviderFactory.create());
      // The analytics group id updater is scoped. It combines the account manager, the app state
      // stream, the adapter, the context and the composed update interval.
      this.provideAnalyticsGroupIdUpdaterProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideAnalyticsGroupIdUpdaterFactory.create(provideAccountManagerProvider, provideAppStateObservableProvider, provideAnalyticsAdapterProvider, provideContextProvider, provideUpdateIntervalProvider));
      this.provideDataSyncConsentUploadWorkerProvider = DataSyncConsentModule_ProvideDataSyncConsentUploadWorkerFactory.create(dataSyncConsentModuleParam, provideNsApiProvider2, provideDataSyncSettingsDaoProvider);
      // The hearing tracker DAO comes from the app database. It is read by the data logs uploader
      // here and by the data log connector at the end.
      this.provideHearingTrackerDaoProvider = AppModule_ProvideHearingTrackerDaoFactory.create(appModuleParam, provideAppDatabaseProvider);
      this.provideDataLogsUploaderProvider = HearingTrackerModule_ProvideDataLogsUploaderFactory.create(provideHearingTrackerDaoProvider, provideCdsProvider, provideNsApiProvider2, provideDataSyncDaoProvider, provideRootIdProvider2);
      // This data logs upload worker comes from the hearing tracker module. A second worker with
      // the same name but different inputs is stored in the suffixed field below.
      this.provideDataLogsUploadWorkerProvider = HearingTrackerModule_ProvideDataLogsUploadWorkerFactory.create(provideDataLogsUploaderProvider);
      this.provideSendHearingGoalWorkerProvider = HearingTrackerModule_ProvideSendHearingGoalWorkerFactory.create(provideNsApiProvider2);
      // The local device configuration DAO, the NsApi device configuration and the scoped
      // scheduler are the inputs to the offline-first repository on the following lines.
      this.provideLocalDeviceConfigDaoProvider = AppModule_ProvideLocalDeviceConfigDaoFactory.create(appModuleParam, provideAppDatabaseProvider);
      this.provideNsApiDeviceConfigurationProvider = CdsModule_ProvideNsApiDeviceConfigurationFactory.create(provideNsApiProvider2);
      this.provideDeviceConfigurationWorkSchedulerProvider = DoubleCheck.provider(AppModule_ProvideDeviceConfigurationWorkSchedulerFactory.create(appModuleParam));
      // The offline-first repository is scoped. The sync worker and the device configuration
      // repository binding therefore share one instance.
      this.provideOfflineFirstDeviceConfigurationRepositoryProvider = DoubleCheck.provider(HearingTrackerModule_ProvideOfflineFirstDeviceConfigurationRepositoryFactory.create(provideLocalDeviceConfigDaoProvider, provideNsApiDeviceConfigurationProvider, provideDeviceConfigurationWorkSchedulerProvider, provideFrameworkDependencyProvider2));
      this.provideDeviceConfigurationSyncWorkerProvider = HearingTrackerModule_ProvideDeviceConfigurationSyncWorkerFactory.create(provideOfflineFirstDeviceConfigurationRepositoryProvider, provideDataSyncDaoProvider, provideRootIdProvider2, provideCdsProvider);
      this.provideDomainUploadWorkerProvider = NsaCoreModule_ProvideDomainUploadWorkerFactory.create(provideDomainUploadManagerProvider);
      this.provideSurveyDownloaderWorkerProvider = NsaCoreModule_ProvideSurveyDownloaderWorkerFactory.create(provideSurveyDownloaderProvider);
      // The core module's data logs worker is built from the analytics adapter and NsApi. It is
      // kept distinct from the hearing tracker worker above.
      this.provideDataLogsUploadWorkerProvider2 = NsaCoreModule_ProvideDataLogsUploadWorkerFactory.create(provideAnalyticsAdapterProvider, provideNsApiProvider2);
      this.provideNsApiCdsBackupUploaderProvider = AppModule_ProvideNsApiCdsBackupUploaderFactory.create(appModuleParam, provideNsApiProvider2);
      this.provideCdsBackupDataAccessProvider = CdsModule_ProvideCdsBackupDataAccessFactory.create(provideCdsProvider);
      // The CDS backup worker pairs the NsApi uploader with backup data access derived from Cds.
      // Both are assigned on the preceding lines.
      this.provideCdsBackupUploaderWorkerProvider = CdsModule_ProvideCdsBackupUploaderWorkerFactory.create(provideNsApiCdsBackupUploaderProvider, provideCdsBackupDataAccessProvider);
      // The synchroniser adapter uses NsApi through a raw cast, the feature DAO, the root id and
      // the feature availability logger.
      this.defaultFeatureAvailabilitySynchroniserAdapterProvider = DefaultFeatureAvailabilitySynchroniserAdapter_Factory.create((javax.inject.Provider) provideNsApiProvider2, provideFeatureDaoProvider, provideRootIdProvider2, featureAvailabilityAnalyticsLoggerProvider);
      // The raw cast binds the adapter to the port type, and DoubleCheck makes it a single shared
      // synchroniser.
      this.bindFeatureAvailabilitySynchroniserPortProvider = DoubleCheck.provider((Provider) defaultFeatureAvailabilitySynchroniserAdapterProvider);
      // The sync worker reads the scoped port field rather than the adapter, so this line must
      // follow the binding above.
      this.provideFeatureAvailabilitySyncWorkerProvider = FeatureAvailabilityWorkerModule_ProvideFeatureAvailabilitySyncWorkerFactory.create(bindFeatureAvailabilitySynchroniserPortProvider);
      // The onboarding screen resolver is scoped. It reads thirteen providers after the app
      // module, including the permissions state manager and its own no-argument
      // CheckAccountUpliftUseCase factory.
      this.provideOnboardingScreenResolverProvider = DoubleCheck.provider(AppModule_ProvideOnboardingScreenResolverFactory.create(appModuleParam, provideSettingsDaoProvider, providePairingDataProvider, provideProcessorDaoProvider, provideAtlasAccountDaoProvider, provideAccountManagerProvider, provideSpapiManagerProvider, provideBaseSpapiServiceConnectorProvider, provideOsSettingsStateObservableProvider, providePermissionsStateManagerProvider, provideLocationSettingsUtilsProvider, provideCombinedNotificationStateDaoProvider, provideRootIdProvider2, CheckAccountUpliftUseCase_Factory.create()));
      // The localized configuration is scoped and built from a factory that takes no inputs.
      this.provideLocalizedConfigProvider = DoubleCheck.provider(BuildFlavourModule_ProvideLocalizedConfigFactory.create());
      this.provideSoundCheckDaoProvider = DoubleCheck.provider(AppModule_ProvideSoundCheckDaoFactory.create(appModuleParam, provideFilesystemAccessDelegateProvider));
      this.provideAppModeProvider = DoubleCheck.provider(AppModule_ProvideAppModeFactory.create(appModuleParam));
      // This binding wraps the already scoped offline-first repository in another DoubleCheck.
      // Both fields yield the same underlying instance.
      this.provideDeviceConfigurationRepositoryProvider = DoubleCheck.provider(HearingTrackerModule_ProvideDeviceConfigurationRepositoryFactory.create(provideOfflineFirstDeviceConfigurationRepositoryProvider));
      // The data log collection interval is composed the same way as the update interval, with the
      // default-build factory wrapping the shared one.
      this.provideDataLogCollectionIntervalProvider = DefaultBuildRealAndDemoModule_ProvideDataLogCollectionIntervalProviderFactory.create(RealAndDemoModeSharedModule_ProvideDataLogCollectionIntervalProviderFactory.create());
      // The data log connector is scoped over eleven providers. It reads the device configuration
      // repository and the collection interval assigned just above, so it must stay last.
      this.provideDataLogConnectorProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideDataLogConnectorFactory.create(provideContextProvider, provideCdsProvider, provideHearingTrackerDaoProvider, provideProcessorDaoProvider, provideProcessorOperationManagerProvider, provideDataSyncDaoProvider, provideAtlasAccountDaoProvider, provideRootIdProvider2, provideDeviceConfigurationRepositoryProvider, provideFrameworkDependencyProvider2, provideDataLogCollectionIntervalProvider));
    }
  }
}
