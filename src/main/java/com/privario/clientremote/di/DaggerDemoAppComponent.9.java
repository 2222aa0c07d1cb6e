package com.privario.clientremote.di;

import com.privario.cds.Cds;
import com.privario.cds.RootIdProvider;
import com.privario.clientremote.App;
import com.privario.clientremote.service.AppJobService;
import com.privario.nucleussmart.bondingconsent.di.BondingConsentModule;
import com.privario.nucleussmart.controls.di.ControlsModule;
import com.privario.nucleussmart.controls.screen.notification.WfuNotificationModal;
import com.privario.nucleussmart.core.data.ClientRemoteNotificationStateDao;
import com.privario.nucleussmart.core.data.PrivacySettingsDao;
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter;
import com.privario.nucleussmart.core.manager.DomainUploadManager;
import com.privario.nucleussmart.core.manager.SurveyAccessor;
import com.privario.nucleussmart.core.screen.notification.Survey;
import com.privario.nucleussmart.core.screen.notification.SurveyNotificationDelayProvider;
import com.privario.nucleussmart.core.util.AppMode;
import com.privario.nucleussmart.datasyncconsent.di.DataSyncConsentModule;
import com.privario.nucleussmart.datasyncconsent.ui.fragment.DataSyncConsentFragment;
import com.privario.nucleussmart.features.findmyprocessor.presentation.ui.activity.FindMyProcessorActivity;
import com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.geolocation.GeolocationFragment;
import com.privario.nucleussmart.features.soundcheck.presentation.data.SoundCheckDao;
import com.privario.nucleussmart.features.soundcheck.presentation.di.SoundCheckPresentationModule;
import com.privario.nucleussmart.features.soundcheck.presentation.screen.SoundCheck;
import com.privario.nucleussmart.features.soundcheck.presentation.screen.SoundCheckIntro;
import com.privario.nucleussmart.features.uplift.domain.usecase.CheckAccountUpliftUseCase;
import com.privario.nucleussmart.features.uplift.presentation.root.Uplift;
import com.privario.nucleussmart.features.uplift.presentation.selection.UpliftSelection;
import com.privario.nucleussmart.onboarding.ui.fragment.OnboardingErrorFragment;
import com.privario.nucleussmart.pairing.di.PairingModule;
import com.privario.nucleussmart.settings.screen.Settings;
import com.privario.nucleussmart.settings.screen.SettingsDataSync;
import com.privario.nucleussmart.settings.screen.SettingsFirmwareUpdate;
import com.privario.nucleussmart.settings.screen.SettingsNotifications;
import com.privario.nucleussmart.shared.domain.NetworkConnectivity;
import com.privario.nucleussmart.streamingsetup.ui.fragment.AudioStreamingFragment;
import com.privario.nucleussmart.streamingsetup.ui.fragment.AudioStreamingSetupFragment;
import com.privario.nucleussmart.welcome.di.WelcomeModule;
import com.privario.nucleussmart.welcome.screen.Splash;
import com.privario.nucleussmart.welcome.screen.UrlInterceptor;
import com.privario.nucleussmart.welcome.screen.WelcomeReadyToLogin;
import com.privario.nucleussmart.welcome.ui.activity.SplashActivity;
import com.privario.nucleussmart.welcome.ui.fragment.AtlasLoginFragment;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.data.DataSyncDao;
import com.privario.sabretooth.di.ViewModelProviderFactoryModule;
import com.privario.sabretooth.manager.ProcessorOperationManager;
import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.sabretooth.service.SpapiConnectorHelper;
import com.privario.sabretooth.util.DispatcherProvider;
import com.privario.sabretooth.util.OsSettingsStateObservable;
import com.privario.sabretooth.util.person.LoggedInUserManager;
import com.privario.wfu.connection.WfuSpapiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

@DaggerGenerated
public final class DaggerDemoAppComponent {

  /**
   * Each presenter accessor builds a new Presenter on every call. Callers that need one instance
   * across configuration changes must hold on to it themselves.
   */
  private static final class DemoAppComponentImpl implements DemoAppComponent {
    /**
     * The Provider fields are not final because they are assigned in initialize/initialize2, not
     * in the constructor body. After construction they are not reassigned.
     */
    private Provider<Cds> provideCdsProvider;

    private Provider<RootIdProvider> provideRootIdProvider;

    private Provider<AppMode> provideAppModeProvider;

    private Provider<SpapiConnectorHelper> provideSpapiConnectorHelperProvider;

    private Provider<BaseSpapiService.Connector<BaseSpapiService>> provideBaseSpapiServiceConnectorProvider;

    private Provider<ClientRemoteNotificationStateDao> provideCombinedNotificationStateDaoProvider;

    /**
     * This is the connector for WfuSpapiService. provideBaseSpapiServiceConnectorProvider above
     * serves the BaseSpapiService connector, and the two are not interchangeable.
     */
    private Provider<BaseSpapiService.Connector<WfuSpapiService>> provideConnectorProvider;

    private Provider<DataCleanerAdapter> provideDaoCleanerProvider;

    private Provider<DataSyncDao> provideDataSyncDaoProvider;

    private Provider<DispatcherProvider> provideDispatcherProvider;

    private Provider<DomainUploadManager> provideDomainUploadManagerProvider;

    private Provider<NetworkConnectivity> provideNetworkConnectivityProvider;

    private Provider<OsSettingsStateObservable> provideOsSettingsStateObservableProvider;

    private Provider<ProcessorOperationManager> provideProcessorOperationManagerProvider;

    private Provider<SoundCheckDao> provideSoundCheckDaoProvider;

    private Provider<SurveyAccessor> provideSurveyAccessorProvider;

    private Provider<SurveyNotificationDelayProvider> provideSurveyNotificationDelayProvider;

    /**
     * The module fields are final and set exactly once, by the constructor, from its parameters.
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

    private Provider<ApplicationConfiguration> provideApplicationConfigurationProvider;

    private Provider<PrivacySettingsDao> providePrivacySettingsDaoProvider;

    /**
     * This provider yields the LoggedInUserManager, despite its name. Settings.Presenter receives
     * it.
     */
    private Provider<LoggedInUserManager> providePersonManagerProvider;

    @Override
    public SettingsDataSync.Presenter settingsDataSyncPresenter() {
      // Values taken through a Provider field get whatever caching that provider applies. The
      // DemoAppModule_*Factory calls ask demoAppModule again on every presenter request.
      return new SettingsDataSync.Presenter(provideApplicationConfigurationProvider.get(), DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule), provideNetworkConnectivityProvider.get(), provideDataSyncDaoProvider.get(), DemoAppModule_ProvideDataSyncConsentPollFactory.provideDataSyncConsentPoll(demoAppModule), provideRootIdProvider(), provideSettingsAnalyticsLogger());
    }

    @Override
    public SettingsFirmwareUpdate.Presenter settingsFirmwareUpdatePresenter() {
      // This uses provideConnectorProvider, the WfuSpapiService connector, not the
      // BaseSpapiService one used by most other presenters. Swapping them changes which service
      // type the presenter receives.
      return new SettingsFirmwareUpdate.Presenter(DemoAppModule_ProvideSpapiManagerFactory.provideSpapiManager(demoAppModule), provideConnectorProvider.get(), provideSettingsAnalyticsLogger());
    }

    @Override
    public SettingsNotifications.Presenter settingsNotificationsPresenter() {
      return new SettingsNotifications.Presenter(provideBaseSpapiServiceConnectorProvider.get(), DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule), provideSettingsAnalyticsLogger());
    }

    @Override
    public Settings.Presenter settingsPresenter() {
      // The arguments are positional and must follow the Presenter constructor's parameter order.
      // Several have related types, such as the two account DAOs, the settings DAO and the feature
      // availability DAO, so reordering can still compile while passing the wrong object.
      return new Settings.Presenter(provideConnectorProvider.get(), DemoAppModule_ProvideAtlasFactory.provideAtlas(demoAppModule), DemoAppModule_ProvideAtlasAccountDaoFactory.provideAtlasAccountDao(demoAppModule), provideNetworkConnectivityProvider.get(), DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule), DemoAppModule_ProvideErrorStateManagerFactory.provideErrorStateManager(demoAppModule), provideAppModeProvider.get(), provideSettingsAnalyticsLogger(), providePrivacySettingsDaoProvider.get(), providePersonManagerProvider.get(), DemoAppModule_ProvideFeatureAvailabilityStateDaoFactory.provideFeatureAvailabilityStateDao(demoAppModule), provideApplicationConfigurationProvider.get(), logOutUseCase());
    }

    @Override
    public SoundCheckIntro.Presenter soundCheckIntroPresenter() {
      return new SoundCheckIntro.Presenter(DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule));
    }

    @Override
    public SoundCheck.Presenter soundCheckPresenter() {
      return new SoundCheck.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideSoundCheckDaoProvider.get(), provideProcessorOperationManagerProvider.get(), provideFilesystemAccessDelegate(), provideOsSettingsStateObservableProvider.get(), DemoAppModule_ProvideSpapiManagerFactory.provideSpapiManager(demoAppModule), provideSpapiConnectorHelperProvider.get(), provideSoundCheckAnalyticsLogger());
    }

    @Override
    public Splash.Presenter splashPresenter() {
      return new Splash.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideAtlasConfigurationManager(), provideApplicationConfigurationProvider.get(), DemoAppModule_ProvideAtlasAccountDaoFactory.provideAtlasAccountDao(demoAppModule), migrateLegacyFeaturesUseCase());
    }

    @Override
    public Survey.Presenter surveyNotificationPresenter() {
      // The survey presenter gets its notification state from
      // provideCombinedNotificationStateDaoProvider, the same ClientRemoteNotificationStateDao
      // source the other notification screens draw on.
      return new Survey.Presenter(provideSurveyAccessorProvider.get(), provideCombinedNotificationStateDaoProvider.get(), provideFrameworkDependency(), provideSurveyNotificationDelayProvider());
    }

    @Override
    public Uplift.Presenter upliftPresenter() {
      // A new CheckAccountUpliftUseCase is created for each Uplift presenter, so no state in it is
      // shared between presenters.
      return new Uplift.Presenter(provideBaseSpapiServiceConnectorProvider.get(), DemoAppModule_ProvideAtlasFactory.provideAtlas(demoAppModule), DemoAppModule_ProvideAtlasAccountDaoFactory.provideAtlasAccountDao(demoAppModule), DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule), provideDomainUploadManagerProvider.get(), provideCdsProvider.get(), new CheckAccountUpliftUseCase(), upliftAnalyticsLogger());
    }

    @Override
    public UpliftSelection.Presenter upliftSelectionPresenter() {
      return new UpliftSelection.Presenter(provideBaseSpapiServiceConnectorProvider.get(), upliftAnalyticsLogger());
    }

    @Override
    public UrlInterceptor.Presenter urlInterceptorPresenter() {
      return new UrlInterceptor.Presenter(provideBaseSpapiServiceConnectorProvider.get(), DemoAppModule_ProvideAccountManagerFactory.provideAccountManager(demoAppModule), DemoAppModule_ProvideAtlasAccountDaoFactory.provideAtlasAccountDao(demoAppModule), provideDaoCleanerProvider.get(), enableFeatureUseCase(), provideDispatcherProvider.get());
    }

    @Override
    public WelcomeReadyToLogin.Presenter welcomeReadyToLoginPresenter() {
      return new WelcomeReadyToLogin.Presenter(provideNetworkConnectivityProvider.get(), provideWelcomeAnalyticsLogger());
    }

    @Override
    public WfuNotificationModal.Presenter wfuNotificationModalPresenter() {
      // Like the firmware update and main settings screens, this modal takes the WfuSpapiService
      // connector.
      return new WfuNotificationModal.Presenter(wfuNotificationStateDao(), provideConnectorProvider.get());
    }

    /**
     * Each module passed in here is kept for the lifetime of this component. The only way in is
     * this private constructor, so every presenter and inject method runs against a fully built
     * instance.
     */
    private DemoAppComponentImpl(DemoAppModule demoAppModuleParam, UiModule uiModuleParam,
        DefaultBuildDemoModule defaultBuildDemoModuleParam,
        AppUpdateDemoModule appUpdateDemoModuleParam, WelcomeModule welcomeModuleParam,
        PairingModule pairingModuleParam, BondingConsentModule bondingConsentModuleParam,
        DataSyncConsentModule dataSyncConsentModuleParam, ControlsModule controlsModuleParam,
        ViewModelProviderFactoryModule viewModelProviderFactoryModuleParam,
        AnalyticsModule analyticsModuleParam,
        SoundCheckPresentationModule soundCheckPresentationModuleParam) {

      this.demoAppModule = demoAppModuleParam;
      this.uiModule = uiModuleParam;
      this.analyticsModule = analyticsModuleParam;
      this.appUpdateDemoModule = appUpdateDemoModuleParam;

      // dataSyncConsentModuleParam is not kept in a field. It reaches only the two initialize
      // calls below.
      this.pairingModule = pairingModuleParam;
      this.viewModelProviderFactoryModule = viewModelProviderFactoryModuleParam;
      this.welcomeModule = welcomeModuleParam;

      this.bondingConsentModule = bondingConsentModuleParam;
      this.controlsModule = controlsModuleParam;

      this.soundCheckPresentationModule = soundCheckPresentationModuleParam;
      this.defaultBuildDemoModule = defaultBuildDemoModuleParam;
      // The Provider fields stay null until initialize and initialize2 have run. Keep both calls
      // at the end of the constructor, after the module fields are set, and don't call any
      // presenter or inject method from inside them.
      initialize(demoAppModuleParam, uiModuleParam, defaultBuildDemoModuleParam, appUpdateDemoModuleParam, welcomeModuleParam, pairingModuleParam, bondingConsentModuleParam, dataSyncConsentModuleParam, controlsModuleParam, viewModelProviderFactoryModuleParam, analyticsModuleParam, soundCheckPresentationModuleParam);
      initialize2(demoAppModuleParam, uiModuleParam, defaultBuildDemoModuleParam, appUpdateDemoModuleParam, welcomeModuleParam, pairingModuleParam, bondingConsentModuleParam, dataSyncConsentModuleParam, controlsModuleParam, viewModelProviderFactoryModuleParam, analyticsModuleParam, soundCheckPresentationModuleParam);

    }

    /**
     * Each inject overload hands off to a matching injectX helper that fills the target's injected
     * members. Call it before the target reads those members, normally early in its lifecycle.
     */
    @Override
    public void inject(OnboardingErrorFragment fragment) {
      injectOnboardingErrorFragment(fragment);
    }

    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }

    @Override
    public void inject(AtlasLoginFragment fragment) {
      injectAtlasLoginFragment(fragment);
    }

    @Override
    public void inject(DataSyncConsentFragment fragment) {
      injectDataSyncConsentFragment(fragment);
    }

    @Override
    public void inject(AudioStreamingFragment fragment) {
      injectAudioStreamingFragment(fragment);
    }

    @Override
    public void inject(AudioStreamingSetupFragment fragment) {
      injectAudioStreamingSetupFragment(fragment);
    }

    @Override
    public void inject(FindMyProcessorActivity activity) {
      injectFindMyProcessorActivity(activity);
    }

    @Override
    public void inject(GeolocationFragment fragment) {
      injectGeolocationFragment(fragment);
    }

    /**
     * The application object is injected through the same component, so it shares these providers
     * with every screen.
     */
    @Override
    public void inject(App app) {
      injectApp(app);
    }

    @Override
    public void inject(AppJobService service) {
      // Background jobs use this component as well. Providers they reach may be used off the main
      // thread.
      injectAppJobService(service);
    }
  }
}
