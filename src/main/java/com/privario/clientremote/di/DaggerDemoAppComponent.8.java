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
import com.privario.nucleussmart.core.util.AppMode;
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
import com.privario.nucleussmart.settings.screen.SettingsAudioStreaming;
import com.privario.nucleussmart.settings.screen.SettingsBilateralControl;
import com.privario.nucleussmart.settings.screen.SettingsClinicDataSharing;
import com.privario.nucleussmart.shared.domain.NetworkConnectivity;
import com.privario.nucleussmart.shared.domain.StorageUseInformationProvider;
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilityStatePort;
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilitySyncSchedulerPort;
import com.privario.nucleussmart.shared.domain.file.FileUploader;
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
import com.privario.sabretooth.util.person.LoggedInUserManager;
import com.privario.spapi.SpapiManager;
import com.privario.wfu.connection.WfuSpapiService;
import com.privario.wfu.data.FirmwareUpdateStateDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

import io.reactivex.Observable;

@DaggerGenerated
public final class DaggerDemoAppComponent {
  /**
   * Implements DemoAppComponent. Accessors take one of three paths: they read a Provider field,
   * call a module method through its static factory, or build an object with new. Only the
   * Provider path can return an instance that is shared between calls. The other two paths cache
   * nothing here, so each call gets whatever the module method or constructor produces.
   */
  private static final class DemoAppComponentImpl implements DemoAppComponent {
    private final WelcomeModule welcomeModule;

    private final DemoAppModule demoAppModule;

    private final AnalyticsModule analyticsModule;

    private final ViewModelProviderFactoryModule viewModelProviderFactoryModule;

    private final PairingModule pairingModule;

    private final SoundCheckPresentationModule soundCheckPresentationModule;

    private final DefaultBuildDemoModule defaultBuildDemoModule;

    /**
     * None of these Provider fields is final, and none is set in its declaration. Each must be
     * assigned before any accessor reads it; otherwise get() throws NullPointerException.
     */
    private Provider<DispatcherProvider> provideDispatcherProvider;

    private Provider<ApplicationConfiguration> provideApplicationConfigurationProvider;

    private Provider<BaseSpapiService.Connector<BaseSpapiService>> provideBaseSpapiServiceConnectorProvider;

    private Provider<AnalyticsAdapter> provideAnalyticsAdapterProvider;

    private Provider<RootIdProvider> provideRootIdProvider;

    private Provider<SurveyAccessor> provideSurveyAccessorProvider;

    private Provider<SurveyDownloader> provideSurveyDownloaderProvider;

    private Provider<NotificationAnalyticsLogger> provideNotificationAnalyticsLoggerProvider;

    private Provider<NsApi> provideNsApiProvider;

    private Provider<LoggedInUserManager> providePersonManagerProvider;

    private Provider<AppNotificationManager> provideAppNotificationManagerProvider;

    private Provider<RemoteAssistAnalyticsLogger> provideRemoteAssistAnalyticsLoggerProvider;

    private Provider<StorageUseInformationProvider> provideStorageUseInformationProvider;

    private Provider<SurveyNotificationDelayProvider> provideSurveyNotificationDelayProvider;

    private Provider<PrivacySettingsDao> providePrivacySettingsDaoProvider;

    private Provider<NucleusSmartAnalyticsLogger> provideNucleusSmartAnalyticsLoggerProvider;

    private Provider<SoundProcessorRestarter> provideRestartSoundProcessorsUseCaseProvider;

    private Provider<TimerManager> provideTimerManagerProvider;

    private Provider<ProcessorOperationManager> provideProcessorOperationManagerProvider;

    private Provider<LocationSettingsUtils> provideLocationSettingsUtilsProvider;

    private Provider<SpapiConnectors> provideSpapiConnectorsProvider;

    private Provider<DataLogConnector> provideDataLogConnectorProvider;

    private Provider<LocalizedConfig> provideLocalizedConfigProvider;

    private Provider<BaseSpapiService.Connector<WfuSpapiService>> provideConnectorProvider;

    private Provider<SpapiConnectorHelper> provideSpapiConnectorHelperProvider;

    private Provider<AnalyticsPropertyManager> provideAnalyticsPropertyManagerProvider;

    private Provider<AppMode> provideAppModeProvider;

    private Provider<ClientRemoteNotificationStateDao> provideCombinedNotificationStateDaoProvider;

    private Provider<NetworkConnectivity> provideNetworkConnectivityProvider;

    private Provider<OnboardingScreenResolver> provideOnboardingScreenResolverProvider;

    private Provider<OsSettingsStateObservable> provideOsSettingsStateObservableProvider;

    private Provider<FirmwareUpdateStateDao> provideFirmwareUpdateStateDaoProvider;

    private Provider<FeatureAvailabilityStatePort> bindFeatureAvailabilityStatePortProvider;

    private Provider<FeatureAvailabilitySyncSchedulerPort> bindFeatureAvailabilitySyncSchedulerPortProvider;

    private Provider<DeviceLocationPort> provideDeviceLocationPortProvider;

    @Override
    public RecipientInformation.Presenter recipientInformationPresenter() {
      return new RecipientInformation.Presenter();
    }

    @Override
    public RealSpapiServiceDelegate provideRealSpapiServiceDelegate() {
      // Builds a new delegate on every call. It resolves about twenty dependencies each time,
      // mixing shared providers with per-call module and helper calls. Arguments are positional,
      // so swapping two of the same type still compiles but wires the wrong objects. The WFU
      // reminder delay comes from defaultBuildDemoModule, not from demoAppModule.
      return new RealSpapiServiceDelegate(provideApplicationContext(), provideSpapiConnectorsProvider.get(), provideNucleusSmartAnalyticsLoggerProvider.get(), provideApplicationConfigurationProvider.get(), DemoAppModule_ProvideErrorStateSubjectFactory.provideErrorStateSubject(demoAppModule), DemoAppModule_ProvideAppStateObservableFactory.provideAppStateObservable(demoAppModule), provideDeviceLocationPortProvider.get(), DemoAppModule_ProvideProcessorDaoFactory.provideProcessorDao(demoAppModule), provideFirmwareUpdateStateDaoProvider.get(), providePermissionsStateManager(), wfuNotificationStateDao(), DefaultBuildDemoModule_ProvideWfuReminderDelayFactory.provideWfuReminderDelay(defaultBuildDemoModule), provideFrameworkDependency(), provideFilesystemAccessDelegate(), DemoAppModule_ProvideSpapiManagerFactory.provideSpapiManager(demoAppModule), DemoAppModule_ProvidePhoneBatteryStateSubjectFactory.providePhoneBatteryStateSubject(demoAppModule), provideAtlasConfigurationManager(), provideDataLogConnectorProvider.get(), provideProcessorOperationManagerProvider.get(), provideHearingAidManager(), firmwareUpdateAnalyticsLogger());
    }

    @Override
    public NsApi provideNsApi() {
      return provideNsApiProvider.get();
    }

    @Override
    public NotificationStateDao provideNotificationStateDao() {
      // The returned NotificationStateDao is the module's adaptation of the
      // ClientRemoteNotificationStateDao provider value. It is not that value directly. The modal
      // and root-control presenters get their DAO through this method, so they see the same
      // adaptation.
      return DemoAppModule_ProvideNotificationStateDaoFactory.provideNotificationStateDao(demoAppModule, provideCombinedNotificationStateDaoProvider.get());
    }

    @Override
    public AppNotificationManager provideNotificationManager() {
      return provideAppNotificationManagerProvider.get();
    }

    @Override
    public NucleusSmartCommonAnalyticsLogger provideNucleusSmartCommonAnalyticsLogger() {
      // Wraps the shared NucleusSmartAnalyticsLogger in a fresh common logger on each call. The
      // welcome, pairing and settings loggers all call this method, so each gets its own wrapper.
      return AnalyticsModule_ProvideCommonAnalyticsLoggerFactory.provideCommonAnalyticsLogger(analyticsModule, provideNucleusSmartAnalyticsLoggerProvider.get());
    }

    @Override
    public NotificationAnalyticsLogger provideNotificationAnalyticsLogger() {
      return provideNotificationAnalyticsLoggerProvider.get();
    }

    @Override
    public RemoteAssistAnalyticsLogger provideRemoteAssistAnalyticsLogger() {
      return provideRemoteAssistAnalyticsLoggerProvider.get();
    }

    @Override
    public WelcomeAnalyticsLogger provideWelcomeAnalyticsLogger() {
      // The welcome logger depends on the common logger built just above. That logger is created
      // anew for this call.
      return WelcomeModule_ProvideAnalyticsLoggerFactory.provideAnalyticsLogger(welcomeModule, provideAnalyticsAdapterProvider.get(), provideNucleusSmartCommonAnalyticsLogger(), provideAnalyticsPropertyManagerProvider.get());
    }

    @Override
    public PermissionsStateManager providePermissionsStateManager() {
      // Not held in a Provider field, so every call goes back to pairingModule.
      // RealSpapiServiceDelegate and any other caller can each receive a distinct manager unless
      // the module returns a cached one.
      return PairingModule_ProvidePermissionsStateManagerFactory.providePermissionsStateManager(pairingModule, provideApplicationContext(), provideApplicationConfigurationProvider.get(), provideLocationSettingsUtilsProvider.get(), DemoAppModule_ProvideAppStateObservableFactory.provideAppStateObservable(demoAppModule));
    }

    @Override
    public NetworkConnectivity provideNetworkConnectivity() {
      return provideNetworkConnectivityProvider.get();
    }

    @Override
    public NucleusSmartAnalyticsLogger provideNucleusSmartAnalyticsLogger() {
      return provideNucleusSmartAnalyticsLoggerProvider.get();
    }

    @Override
    public OnboardingCommonAnalyticsLogger provideOnboardingCommonAnalyticsLogger() {
      // Uses new, so every call gives a separate logger around the shared adapter and analytics
      // logger.
      return new OnboardingCommonAnalyticsLogger(provideAnalyticsAdapterProvider.get(), provideNucleusSmartAnalyticsLoggerProvider.get());
    }

    @Override
    public OnboardingError.Presenter provideOnboardingErrorPresenter() {
      // The error-state observable is requested from demoAppModule on every call. No single
      // instance is kept here.
      return new OnboardingError.Presenter(provideBaseSpapiServiceConnectorProvider.get(), DemoAppModule_ProvideErrorStateObservableFactory.provideErrorStateObservable(demoAppModule));
    }

    @Override
    public OnboardingScreenResolver provideOnboardingScreenResolver() {
      return provideOnboardingScreenResolverProvider.get();
    }

    @Override
    public OsSettingsStateObservable provideOsSettingsStateObservable() {
      return provideOsSettingsStateObservableProvider.get();
    }

    @Override
    public PairingAnalyticsLogger providePairingAnalyticsLogger() {
      // Composes two loggers, and both are created fresh on this call: the common logger and the
      // onboarding logger.
      return PairingModule_ProvideAnalyticsLoggerFactory.provideAnalyticsLogger(pairingModule, provideAnalyticsAdapterProvider.get(), provideNucleusSmartCommonAnalyticsLogger(), provideOnboardingCommonAnalyticsLogger());
    }

    @Override
    public LoggedInUserManager providePersonManager() {
      return providePersonManagerProvider.get();
    }

    @Override
    public Observable<PhoneBatteryState> providePhoneBatteryStateObservable() {
      // Delegates to demoAppModule each call. Whether subscribers share one stream depends on what
      // the module returns.
      return DemoAppModule_ProvidePhoneBatteryStateObservableFactory.providePhoneBatteryStateObservable(demoAppModule);
    }

    @Override
    public PrivacySettingsDao providePrivacySettingsDao() {
      return providePrivacySettingsDaoProvider.get();
    }

    @Override
    public ProcessorDao provideProcessorDao() {
      return DemoAppModule_ProvideProcessorDaoFactory.provideProcessorDao(demoAppModule);
    }

    @Override
    public ProcessorOperationManager provideProcessorOperationManager() {
      return provideProcessorOperationManagerProvider.get();
    }

    @Override
    public PushNotificationDao providePushNotificationDao() {
      // Static factory with no module instance, so the result carries no state from this
      // component's modules.
      return BuildFlavourModule_ProvidePushNotificationDaoFactory.providePushNotificationDao();
    }

    @Override
    public PushNotificationManager providePushNotificationManager() {
      // Like the other direct module calls, this repeats the module method on each request. The
      // push notification presenter below uses the same path.
      return DemoAppModule_ProvidePushNotificationManagerFactory.providePushNotificationManager(demoAppModule);
    }

    @Override
    public SoundProcessorRestarter provideRestartSoundProcessorsUseCase() {
      return provideRestartSoundProcessorsUseCaseProvider.get();
    }

    @Override
    public RootIdProvider provideRootIdProvider() {
      // The field provideRootIdProvider holds the inner value. This method passes that value
      // through DefaultBuildRealAndDemoModule and returns the result. Reading the field directly
      // would skip that step.
      return DefaultBuildRealAndDemoModule_ProvideRootIdProviderFactory.provideRootIdProvider(provideRootIdProvider.get());
    }

    @Override
    public SettingsAnalyticsLogger provideSettingsAnalyticsLogger() {
      // A new settings logger per call. Each settings presenter below receives its own instance.
      return new SettingsAnalyticsLogger(provideAnalyticsAdapterProvider.get(), provideNucleusSmartCommonAnalyticsLogger());
    }

    @Override
    public SettingsDao provideSettingsDao() {
      return DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule);
    }

    @Override
    public SoundCheckAnalyticsLogger provideSoundCheckAnalyticsLogger() {
      return SoundCheckPresentationModule_ProvideAnalyticsLoggerFactory.provideAnalyticsLogger(soundCheckPresentationModule, provideAnalyticsAdapterProvider.get());
    }

    @Override
    public SpapiConnectorHelper provideSpapiConnectorHelper() {
      return provideSpapiConnectorHelperProvider.get();
    }

    @Override
    public SpapiConnectors provideSpapiConnectors() {
      return provideSpapiConnectorsProvider.get();
    }

    @Override
    public SpapiManager provideSpapiManager() {
      return DemoAppModule_ProvideSpapiManagerFactory.provideSpapiManager(demoAppModule);
    }

    @Override
    public StorageUseInformationProvider provideStorageUseInformationProvider() {
      return provideStorageUseInformationProvider.get();
    }

    @Override
    public StreamingSetupAnalyticsLogger provideStreamingSetupAnalyticsLogger() {
      return new StreamingSetupAnalyticsLogger(provideAnalyticsAdapterProvider.get());
    }

    @Override
    public SurveyAccessor provideSurveyAccessor() {
      return provideSurveyAccessorProvider.get();
    }

    @Override
    public SurveyDownloader provideSurveyDownloader() {
      return provideSurveyDownloaderProvider.get();
    }

    @Override
    public SurveyNotificationDelayProvider provideSurveyNotificationDelayProvider() {
      // Same pattern as provideRootIdProvider: the field's value is wrapped by
      // DefaultBuildRealAndDemoModule before it is returned. Callers must use this method, not the
      // field.
      return DefaultBuildRealAndDemoModule_ProvideSurveyNotificationDelayProviderFactory.provideSurveyNotificationDelayProvider(provideSurveyNotificationDelayProvider.get());
    }

    @Override
    public TimerManager provideTimerManager() {
      return provideTimerManagerProvider.get();
    }

    @Override
    public ViewModelProvider.Factory provideViewModelProviderFactory() {
      // The class-to-ViewModel provider map is rebuilt and handed to the module on every call.
      // View models added to the map are only visible through a factory obtained after the change.
      return ViewModelProviderFactoryModule_ProvideViewModelProviderFactoryFactory.provideViewModelProviderFactory(viewModelProviderFactoryModule, mapOfClassOfAndProviderOfViewModel());
    }

    @Override
    public ApplicationConfiguration provideWelcomeAppConfiguration() {
      // Returns the same ApplicationConfiguration binding that the other accessors use. There is
      // no welcome-specific configuration.
      return provideApplicationConfigurationProvider.get();
    }

    @Override
    public BaseSpapiService.Connector<WfuSpapiService> provideWfuServiceConnector() {
      // The WFU connector and the base connector come from separate providers. They should not be
      // assumed to be the same object.
      return provideConnectorProvider.get();
    }

    @Override
    public CollectDiagnosticsPort providesCollectDiagnosticsPort() {
      // Delegates to a helper in this class, so the port's lifetime is whatever that helper gives.
      return collectDiagnosticsService();
    }

    @Override
    public FileUploader providesFileUploader() {
      // The file uploader exposed under this interface is the one built by
      // amazonSupportBucketFileUploader.
      return amazonSupportBucketFileUploader();
    }

    @Override
    public PushNotification.Presenter pushNotificationPresenter() {
      // The push notification manager and app-state observable are requested from demoAppModule
      // per call. The other eight arguments come from providers. The argument order must follow
      // the presenter constructor.
      return new PushNotification.Presenter(DemoAppModule_ProvidePushNotificationManagerFactory.providePushNotificationManager(demoAppModule), provideApplicationConfigurationProvider.get(), bindFeatureAvailabilityStatePortProvider.get(), provideConnectorProvider.get(), providePersonManagerProvider.get(), DemoAppModule_ProvideAppStateObservableFactory.provideAppStateObservable(demoAppModule), provideNotificationAnalyticsLoggerProvider.get(), bindFeatureAvailabilitySyncSchedulerPortProvider.get(), provideDispatcherProvider.get());
    }

    @Override
    public RemoteCheckNotificationModal.Presenter remoteCheckNotificationModalPresenter() {
      // Takes its DAO through provideNotificationStateDao, so it gets the module-adapted DAO
      // rather than the combined one.
      return new RemoteCheckNotificationModal.Presenter(provideNotificationStateDao(), providePersonManagerProvider.get());
    }

    @Override
    public RootControl.Presenter rootControlPresenter() {
      // A new presenter per call. The settings DAO and SPAPI manager are fetched from
      // demoAppModule each time, and the notification DAO comes through
      // provideNotificationStateDao.
      return new RootControl.Presenter(provideBaseSpapiServiceConnectorProvider.get(), DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule), provideOsSettingsStateObservableProvider.get(), DemoAppModule_ProvideSpapiManagerFactory.provideSpapiManager(demoAppModule), provideHearingAidManager(), provideNotificationStateDao(), provideControlsAnalyticsLogger(), provideSpapiConnectorHelperProvider.get(), provideAbstractDeviceManager(), provideDispatcherProvider.get());
    }

    @Override
    public SettingsAbout.Presenter settingsAboutPresenter() {
      // Uses provideSettingsAnalyticsLogger, so this presenter gets its own logger instance.
      return new SettingsAbout.Presenter(provideApplicationConfigurationProvider.get(), provideBaseSpapiServiceConnectorProvider.get(), provideApplicationContext(), provideHearingAidManager(), provideSettingsAnalyticsLogger(), provideLocalizedConfigProvider.get());
    }

    @Override
    public SettingsAudioStreaming.Presenter settingsAudioStreamingPresenter() {
      // Feature availability is checked through a use case built for this call. The SPAPI manager
      // is requested from demoAppModule each time.
      return new SettingsAudioStreaming.Presenter(isFeatureAvailableUseCase(), provideApplicationConfigurationProvider.get(), DemoAppModule_ProvideSpapiManagerFactory.provideSpapiManager(demoAppModule), provideOsSettingsStateObservableProvider.get(), provideAppModeProvider.get(), provideBaseSpapiServiceConnectorProvider.get(), provideSpapiConnectorHelperProvider.get(), provideSettingsAnalyticsLogger());
    }

    @Override
    public SettingsBilateralControl.Presenter settingsBilateralControlPresenter() {
      // The settings DAO is requested from demoAppModule on every call, so a new presenter may
      // hold a different DAO unless the module caches it.
      return new SettingsBilateralControl.Presenter(DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule), provideSettingsAnalyticsLogger());
    }

    @Override
    public SettingsClinicDataSharing.Presenter settingsClinicDataSharingPresenter() {
      // Both arguments come from providers, so whether presenters share them depends on how those
      // providers are bound.
      return new SettingsClinicDataSharing.Presenter(provideApplicationConfigurationProvider.get(), providePrivacySettingsDaoProvider.get());
    }
  }
}
