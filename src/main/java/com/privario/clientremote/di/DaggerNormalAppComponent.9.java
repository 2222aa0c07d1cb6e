package com.privario.clientremote.di;
import androidx.lifecycle.ViewModelProvider;
import com.privario.cds.RootIdProvider;
import com.privario.clientremote.connection.RealSpapiServiceDelegate;
import com.privario.nsapi.NsApi;
import com.privario.nucleussmart.controls.screen.control.RootControl;
import com.privario.nucleussmart.controls.screen.notification.RemoteCheckNotificationModal;
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsLogger;
import com.privario.nucleussmart.core.data.ClientRemoteNotificationStateDao;
import com.privario.nucleussmart.core.data.PrivacySettingsDao;
import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.core.manager.SurveyAccessor;
import com.privario.nucleussmart.core.manager.SurveyDownloader;
import com.privario.nucleussmart.core.screen.notification.PushNotification;
import com.privario.nucleussmart.core.screen.notification.SurveyNotificationDelayProvider;
import com.privario.nucleussmart.core.util.LocationPermissionMissingNotificationIntervalProvider;
import com.privario.nucleussmart.core.util.analytics.NucleusSmartCommonAnalyticsLogger;
import com.privario.nucleussmart.features.diagnostics.domain.ports.CollectDiagnosticsPort;
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.DeviceLocationPort;
import com.privario.nucleussmart.features.soundcheck.presentation.analytics.SoundCheckAnalyticsLogger;
import com.privario.nucleussmart.features.soundcheck.presentation.di.SoundCheckPresentationModule;
import com.privario.nucleussmart.features.soundcheck.presentation.di.SoundCheckPresentationModule_ProvideAnalyticsLoggerFactory;
import com.privario.nucleussmart.features.uplift.presentation.recipient.RecipientInformation;
import com.privario.nucleussmart.hearingtracker.connection.DataLogConnector;
import com.privario.nucleussmart.onboarding.analytics.OnboardingCommonAnalyticsLogger;
import com.privario.nucleussmart.onboarding.manager.OnboardingScreenResolver;
import com.privario.nucleussmart.onboarding.screen.OnboardingError;
import com.privario.nucleussmart.pairing.analytics.PairingAnalyticsLogger;
import com.privario.nucleussmart.pairing.di.PairingModule;
import com.privario.nucleussmart.pairing.di.PairingModule_ProvideAnalyticsLoggerFactory;
import com.privario.nucleussmart.pairing.di.PairingModule_ProvidePermissionsStateManagerFactory;
import com.privario.nucleussmart.settings.analytics.SettingsAnalyticsLogger;
import com.privario.nucleussmart.settings.screen.SettingsAbout;
import com.privario.nucleussmart.shared.domain.NetworkConnectivity;
import com.privario.nucleussmart.shared.domain.StorageUseInformationProvider;
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilityStatePort;
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilitySyncSchedulerPort;
import com.privario.nucleussmart.shared.domain.file.FileUploader;
import com.privario.nucleussmart.shared.domain.file.LogFileProvider;
import com.privario.nucleussmart.sharedresources.util.LocalizedConfig;
import com.privario.nucleussmart.streamingsetup.analytics.StreamingSetupAnalyticsLogger;
import com.privario.nucleussmart.welcome.analytics.WelcomeAnalyticsLogger;
import com.privario.nucleussmart.welcome.di.WelcomeModule;
import com.privario.nucleussmart.welcome.di.WelcomeModule_ProvideAnalyticsLoggerFactory;
import com.privario.sabretooth.analytics.NotificationAnalyticsLogger;
import com.privario.sabretooth.analytics.RemoteAssistAnalyticsLogger;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.connection.PermissionsStateManager;
import com.privario.sabretooth.connection.SpapiConnectors;
import com.privario.sabretooth.data.NotificationStateDao;
import com.privario.sabretooth.data.ProcessorDao;
import com.privario.sabretooth.data.PushNotificationDao;
import com.privario.sabretooth.di.ViewModelProviderFactoryModule;
import com.privario.sabretooth.di.ViewModelProviderFactoryModule_ProvideViewModelProviderFactoryFactory;
import com.privario.sabretooth.location.LocationServicesConnectedDelegate;
import com.privario.sabretooth.location.MapViewDelegate;
import com.privario.sabretooth.manager.AppNotificationManager;
import com.privario.sabretooth.manager.ProcessorOperationManager;
import com.privario.sabretooth.manager.notification.PushNotificationManager;
import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.sabretooth.model.PhoneBatteryState;
import com.privario.sabretooth.service.SpapiConnectorHelper;
import com.privario.sabretooth.service.base.location.LocationSettingsUtils;
import com.privario.sabretooth.usecase.SoundProcessorRestarter;
import com.privario.sabretooth.usecase.timer.TimerManager;
import com.privario.sabretooth.util.DispatcherProvider;
import com.privario.sabretooth.util.OsSettingsStateObservable;
import com.privario.sabretooth.util.analytics.AnalyticsAdapter;
import com.privario.sabretooth.util.analytics.AnalyticsPropertyManager;
import com.privario.sabretooth.util.io.FilesystemAccessDelegate;
import com.privario.sabretooth.util.person.LoggedInUserManager;
import com.privario.spapi.SpapiManager;
import com.privario.wfu.connection.WfuSpapiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

import io.reactivex.Observable;

@DaggerGenerated
public final class DaggerNormalAppComponent {
  /**
   * This implements NormalAppComponent by holding one instance of each module it was given and a
   * set of Provider fields. Accessors either return a stored provider's value, call a module
   * factory, or construct the object directly.
   */
  private static final class NormalAppComponentImpl implements NormalAppComponent {
    /**
     * Module instances are final and fixed for the component's lifetime. Factory calls that take a
     * module use these exact instances.
     */
    private final DefaultBuildModule defaultBuildModule;

    private final AppModule appModule;

    private final AnalyticsModule analyticsModule;

    private final ViewModelProviderFactoryModule viewModelProviderFactoryModule;

    private final WelcomeModule welcomeModule;

    private final PairingModule pairingModule;

    private final SoundCheckPresentationModule soundCheckPresentationModule;

    /**
     * These Provider fields are neither final nor initialised here, so they hold null until
     * assigned. Every accessor that calls get() on one would then throw a NullPointerException, so
     * all of them must be set before the component is handed out.
     */
    private Provider<DispatcherProvider> provideDispatcherProvider;

    private Provider<TimerManager> provideTimerManagerProvider;

    private Provider<SpapiManager> provideSpapiManagerProvider;

    private Provider<ProcessorOperationManager> provideProcessorOperationManagerProvider;

    private Provider<NucleusSmartAnalyticsLogger> provideNucleusSmartAnalyticsLoggerProvider;

    private Provider<AnalyticsAdapter> provideAnalyticsAdapterProvider;

    private Provider<ApplicationConfiguration> provideApplicationConfigurationProvider;

    private Provider<OsSettingsStateObservable> provideOsSettingsStateObservableProvider;

    private Provider<SettingsDao> provideSettingsDaoProvider;

    private Provider<ProcessorDao> provideProcessorDaoProvider;

    private Provider<ClientRemoteNotificationStateDao> provideCombinedNotificationStateDaoProvider;

    private Provider<LoggedInUserManager> providePersonManagerProvider;

    private Provider<RemoteAssistAnalyticsLogger> provideRemoteAssistAnalyticsLoggerProvider;

    private Provider<NetworkConnectivity> provideNetworkConnectivityProvider;

    private Provider<LogFileProvider> provideLogFileProvider;

    private Provider<BaseSpapiService.Connector<BaseSpapiService>> provideBaseSpapiServiceConnectorProvider;

    private Provider<LocalizedConfig> provideLocalizedConfigProvider;

    private Provider<SpapiConnectors> provideSpapiConnectorsProvider;

    private Provider<AnalyticsPropertyManager> provideAnalyticsPropertyManagerProvider;

    private Provider<PrivacySettingsDao> providePrivacySettingsDaoProvider;

    private Provider<DataLogConnector> provideDataLogConnectorProvider;

    private Provider<AppNotificationManager> provideAppNotificationManagerProvider;

    private Provider<SurveyNotificationDelayProvider> provideSurveyNotificationDelayProvider;

    private Provider<PushNotificationManager> providePushNotificationManagerProvider;

    private Provider<NsApi> provideNsApiProvider2;

    private Provider<LocationSettingsUtils> provideLocationSettingsUtilsProvider;

    private Provider<DeviceLocationPort> provideDeviceLocationPortProvider;

    private Provider<LocationServicesConnectedDelegate> provideLocationServicesConnectedDelegateProvider;

    private Provider<StorageUseInformationProvider> provideStorageUseInformationProvider;

    private Provider<FeatureAvailabilityStatePort> bindFeatureAvailabilityStatePortProvider;

    private Provider<FeatureAvailabilitySyncSchedulerPort> bindFeatureAvailabilitySyncSchedulerPortProvider;

    private Provider<NotificationAnalyticsLogger> provideNotificationAnalyticsLoggerProvider;

    private Provider<FilesystemAccessDelegate> provideFilesystemAccessDelegateProvider;

    private Provider<RootIdProvider> provideRootIdProvider;

    private Provider<SoundProcessorRestarter> provideRestartSoundProcessorRestarterProvider;

    private Provider<SurveyAccessor> provideSurveyAccessorProvider;

    private Provider<SurveyDownloader> provideSurveyDownloaderProvider;

    private Provider<OnboardingScreenResolver> provideOnboardingScreenResolverProvider;

    @Override
    public SurveyNotificationDelayProvider provideSurveyNotificationDelayProvider() {
      // The value stored in provideSurveyNotificationDelayProvider is not returned directly. It
      // goes through the module factory, so callers get whatever that factory returns for it. The
      // field and this method share a name, and the field is the one read here.
      return DefaultBuildRealAndDemoModule_ProvideSurveyNotificationDelayProviderFactory.provideSurveyNotificationDelayProvider(provideSurveyNotificationDelayProvider.get());
    }

    @Override
    public LocationPermissionMissingNotificationIntervalProvider provideLocationPermissionMissingNotificationIntervalProvider(
        ) {
      // The shared real-and-demo factory's result is fed straight into the default-build factory.
      // No provider field is involved, so both factory calls run on every call.
      return DefaultBuildRealAndDemoModule_ProvideLocationPermissionMissingNotificationIntervalProviderFactory.provideLocationPermissionMissingNotificationIntervalProvider(RealAndDemoModeSharedModule_ProvideLocationPermissionMissingNotificationIntervalProviderFactory.provideLocationPermissionMissingNotificationIntervalProvider());
    }

    @Override
    public NucleusSmartCommonAnalyticsLogger provideNucleusSmartCommonAnalyticsLogger() {
      // The common analytics logger is rebuilt on each call from the module instance and the
      // shared NucleusSmartAnalyticsLogger. The pairing, settings and welcome loggers each call
      // this accessor again instead of sharing one result.
      return AnalyticsModule_ProvideCommonAnalyticsLoggerFactory.provideCommonAnalyticsLogger(analyticsModule, provideNucleusSmartAnalyticsLoggerProvider.get());
    }

    @Override
    public StreamingSetupAnalyticsLogger provideStreamingSetupAnalyticsLogger() {
      // A new logger is constructed per call around the shared analytics adapter.
      return new StreamingSetupAnalyticsLogger(provideAnalyticsAdapterProvider.get());
    }

    @Override
    public StorageUseInformationProvider provideStorageUseInformationProvider() {
      return provideStorageUseInformationProvider.get();
    }

    @Override
    public OnboardingError.Presenter provideOnboardingErrorPresenter() {
      // A new presenter is built on every call. The error-state observable is fetched from the app
      // module at that moment, not cached.
      return new OnboardingError.Presenter(provideBaseSpapiServiceConnectorProvider.get(), AppModule_ProvideErrorStateObservableFactory.provideErrorStateObservable(appModule));
    }

    @Override
    public ViewModelProvider.Factory provideViewModelProviderFactory() {
      // The view-model factory is built again on each call from the class-to-provider map, and the
      // map is requested again as well. Nothing here stores the factory between calls.
      return ViewModelProviderFactoryModule_ProvideViewModelProviderFactoryFactory.provideViewModelProviderFactory(viewModelProviderFactoryModule, mapOfClassOfAndProviderOfViewModel());
    }

    @Override
    public LocationServicesConnectedDelegate provideLocationServicesConnectedDelegate() {
      return provideLocationServicesConnectedDelegateProvider.get();
    }

    @Override
    public OsSettingsStateObservable provideOsSettingsStateObservable() {
      return provideOsSettingsStateObservableProvider.get();
    }

    @Override
    public SurveyDownloader provideSurveyDownloader() {
      return provideSurveyDownloaderProvider.get();
    }

    @Override
    public SpapiManager provideSpapiManager() {
      return provideSpapiManagerProvider.get();
    }

    @Override
    public SpapiConnectors provideSpapiConnectors() {
      return provideSpapiConnectorsProvider.get();
    }

    @Override
    public ProcessorOperationManager provideProcessorOperationManager() {
      return provideProcessorOperationManagerProvider.get();
    }

    @Override
    public Observable<PhoneBatteryState> providePhoneBatteryStateObservable() {
      return AppModule_ProvidePhoneBatteryStateObservableFactory.providePhoneBatteryStateObservable(appModule);
    }

    @Override
    public PushNotificationManager providePushNotificationManager() {
      return providePushNotificationManagerProvider.get();
    }

    @Override
    public AppNotificationManager provideNotificationManager() {
      return provideAppNotificationManagerProvider.get();
    }

    @Override
    public NotificationStateDao provideNotificationStateDao() {
      // The NotificationStateDao is derived on every call from the combined
      // ClientRemoteNotificationStateDao through the app module. The remote-check and root-control
      // presenters both get theirs through this method, not from the provider field directly.
      return AppModule_ProvideNotificationStateDaoFactory.provideNotificationStateDao(appModule, provideCombinedNotificationStateDaoProvider.get());
    }

    @Override
    public PermissionsStateManager providePermissionsStateManager() {
      // A fresh call into the pairing module happens each time. It combines the application
      // context, configuration, location settings and app-state observable. Callers that need the
      // same instance must keep the one they receive.
      return PairingModule_ProvidePermissionsStateManagerFactory.providePermissionsStateManager(pairingModule, provideApplicationContext(), provideApplicationConfigurationProvider.get(), provideLocationSettingsUtilsProvider.get(), AppModule_ProvideAppStateObservableFactory.provideAppStateObservable(appModule));
    }

    @Override
    public ProcessorDao provideProcessorDao() {
      return provideProcessorDaoProvider.get();
    }

    @Override
    public NucleusSmartAnalyticsLogger provideNucleusSmartAnalyticsLogger() {
      return provideNucleusSmartAnalyticsLoggerProvider.get();
    }

    @Override
    public SoundProcessorRestarter provideRestartSoundProcessorsUseCase() {
      return provideRestartSoundProcessorRestarterProvider.get();
    }

    @Override
    public BaseSpapiService.Connector<WfuSpapiService> provideWfuServiceConnector() {
      return AppModule_ProvideConnectorFactory.provideConnector(appModule);
    }

    @Override
    public OnboardingScreenResolver provideOnboardingScreenResolver() {
      return provideOnboardingScreenResolverProvider.get();
    }

    @Override
    public RealSpapiServiceDelegate provideRealSpapiServiceDelegate() {
      // Each call builds a new RealSpapiServiceDelegate from over twenty arguments, passed by
      // position in the constructor's order. Several share a type family (the AppModule subjects
      // and observables), so reordering them can still compile but wire the wrong source.
      // PermissionsStateManager comes from providePermissionsStateManager(), which makes one
      // through the pairing factory on every call rather than reading a stored provider.
      return new RealSpapiServiceDelegate(provideApplicationContext(), provideSpapiConnectorsProvider.get(), provideNucleusSmartAnalyticsLoggerProvider.get(), provideApplicationConfigurationProvider.get(), AppModule_ProvideErrorStateSubjectFactory.provideErrorStateSubject(appModule), AppModule_ProvideAppStateObservableFactory.provideAppStateObservable(appModule), provideDeviceLocationPortProvider.get(), provideProcessorDaoProvider.get(), AppModule_ProvideFirmwareUpdateStateDaoFactory.provideFirmwareUpdateStateDao(appModule), providePermissionsStateManager(), wfuNotificationStateDao(), DefaultBuildModule_ProvideWfuReminderFactory.provideWfuReminder(defaultBuildModule), provideFrameworkDependency(), provideFilesystemAccessDelegateProvider.get(), provideSpapiManagerProvider.get(), AppModule_ProvidePhoneBatteryStateSubjectFactory.providePhoneBatteryStateSubject(appModule), provideAtlasConfigurationManager(), provideDataLogConnectorProvider.get(), provideProcessorOperationManagerProvider.get(), provideHearingAidManager(), firmwareUpdateAnalyticsLogger());
    }

    @Override
    public SettingsAbout.Presenter settingsAboutPresenter() {
      // Each call makes a new presenter. The settings analytics logger passed in is itself newly
      // constructed by provideSettingsAnalyticsLogger().
      return new SettingsAbout.Presenter(provideApplicationConfigurationProvider.get(), provideBaseSpapiServiceConnectorProvider.get(), provideApplicationContext(), provideHearingAidManager(), provideSettingsAnalyticsLogger(), provideLocalizedConfigProvider.get());
    }

    @Override
    public SettingsDao provideSettingsDao() {
      return provideSettingsDaoProvider.get();
    }

    @Override
    public LoggedInUserManager providePersonManager() {
      return providePersonManagerProvider.get();
    }

    @Override
    public RemoteAssistAnalyticsLogger provideRemoteAssistAnalyticsLogger() {
      return provideRemoteAssistAnalyticsLoggerProvider.get();
    }

    @Override
    public NotificationAnalyticsLogger provideNotificationAnalyticsLogger() {
      return provideNotificationAnalyticsLoggerProvider.get();
    }

    @Override
    public PushNotification.Presenter pushNotificationPresenter() {
      // The connector comes straight from the app module factory, as in
      // provideWfuServiceConnector(), rather than from a stored provider. The two
      // feature-availability ports are read from their bind providers.
      return new PushNotification.Presenter(providePushNotificationManagerProvider.get(), provideApplicationConfigurationProvider.get(), bindFeatureAvailabilityStatePortProvider.get(), AppModule_ProvideConnectorFactory.provideConnector(appModule), providePersonManagerProvider.get(), AppModule_ProvideAppStateObservableFactory.provideAppStateObservable(appModule), provideNotificationAnalyticsLoggerProvider.get(), bindFeatureAvailabilitySyncSchedulerPortProvider.get(), provideDispatcherProvider.get());
    }

    @Override
    public PairingAnalyticsLogger providePairingAnalyticsLogger() {
      return PairingModule_ProvideAnalyticsLoggerFactory.provideAnalyticsLogger(pairingModule, provideAnalyticsAdapterProvider.get(), provideNucleusSmartCommonAnalyticsLogger(), provideOnboardingCommonAnalyticsLogger());
    }

    @Override
    public RemoteCheckNotificationModal.Presenter remoteCheckNotificationModalPresenter() {
      // The DAO comes from provideNotificationStateDao(), so it is derived again for each
      // presenter.
      return new RemoteCheckNotificationModal.Presenter(provideNotificationStateDao(), providePersonManagerProvider.get());
    }

    @Override
    public NsApi provideNsApi() {
      return provideNsApiProvider2.get();
    }

    @Override
    public NetworkConnectivity provideNetworkConnectivity() {
      return provideNetworkConnectivityProvider.get();
    }

    @Override
    public LogFileProvider provideLogFileProvider() {
      return provideLogFileProvider.get();
    }

    @Override
    public TimerManager provideTimerManager() {
      return provideTimerManagerProvider.get();
    }

    /**
     * This delegates to amazonSupportBucketFileUploader(), so the uploader's lifetime is whatever
     * that method gives.
     */
    @Override
    public FileUploader providesFileUploader() {
      return amazonSupportBucketFileUploader();
    }

    @Override
    public CollectDiagnosticsPort providesCollectDiagnosticsPort() {
      // This delegates to collectDiagnosticsService() in the same way.
      return collectDiagnosticsService();
    }

    @Override
    public RootIdProvider provideRootIdProvider() {
      // This works like the survey delay accessor. The stored RootIdProvider passes through the
      // module factory before being returned, so callers of this method and readers of the field
      // may not receive the same object.
      return DefaultBuildRealAndDemoModule_ProvideRootIdProviderFactory.provideRootIdProvider(provideRootIdProvider.get());
    }

    @Override
    public RecipientInformation.Presenter recipientInformationPresenter() {
      // This presenter takes no dependencies, and a new one is created on every call.
      return new RecipientInformation.Presenter();
    }

    @Override
    public PrivacySettingsDao providePrivacySettingsDao() {
      return providePrivacySettingsDaoProvider.get();
    }

    @Override
    public SurveyAccessor provideSurveyAccessor() {
      return provideSurveyAccessorProvider.get();
    }

    @Override
    public RootControl.Presenter rootControlPresenter() {
      // Ten arguments are passed by position. The DAO, controls logger, connector helper and
      // device manager are each built through their own accessor on every call.
      return new RootControl.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideSettingsDaoProvider.get(), provideOsSettingsStateObservableProvider.get(), provideSpapiManagerProvider.get(), provideHearingAidManager(), provideNotificationStateDao(), provideControlsAnalyticsLogger(), provideSpapiConnectorHelper(), provideAbstractDeviceManager(), provideDispatcherProvider.get());
    }

    @Override
    public PushNotificationDao providePushNotificationDao() {
      // The flavour module factory is called with no module instance and no inputs, so the DAO
      // depends only on that factory.
      return BuildFlavourModule_ProvidePushNotificationDaoFactory.providePushNotificationDao();
    }

    @Override
    public OnboardingCommonAnalyticsLogger provideOnboardingCommonAnalyticsLogger() {
      // A new logger is built per call from the adapter and the shared NucleusSmart logger.
      return new OnboardingCommonAnalyticsLogger(provideAnalyticsAdapterProvider.get(), provideNucleusSmartAnalyticsLoggerProvider.get());
    }

    @Override
    public MapViewDelegate provideMapViewDelegate() {
      // This also comes from a flavour module factory with no arguments.
      return BuildFlavourModule_ProvideMapViewDelegateFactory.provideMapViewDelegate();
    }

    @Override
    public SettingsAnalyticsLogger provideSettingsAnalyticsLogger() {
      return new SettingsAnalyticsLogger(provideAnalyticsAdapterProvider.get(), provideNucleusSmartCommonAnalyticsLogger());
    }

    @Override
    public SoundCheckAnalyticsLogger provideSoundCheckAnalyticsLogger() {
      return SoundCheckPresentationModule_ProvideAnalyticsLoggerFactory.provideAnalyticsLogger(soundCheckPresentationModule, provideAnalyticsAdapterProvider.get());
    }

    @Override
    public SpapiConnectorHelper provideSpapiConnectorHelper() {
      return AppModule_ProvideSpapiConnectorHelperFactory.provideSpapiConnectorHelper(appModule, provideBaseSpapiServiceConnectorProvider.get());
    }

    @Override
    public WelcomeAnalyticsLogger provideWelcomeAnalyticsLogger() {
      return WelcomeModule_ProvideAnalyticsLoggerFactory.provideAnalyticsLogger(welcomeModule, provideAnalyticsAdapterProvider.get(), provideNucleusSmartCommonAnalyticsLogger(), provideAnalyticsPropertyManagerProvider.get());
    }

    @Override
    public ApplicationConfiguration provideWelcomeAppConfiguration() {
      // This reads the same provider as every other ApplicationConfiguration argument in this
      // class, so the welcome flow sees the same source.
      return provideApplicationConfigurationProvider.get();
    }
  }
}
