package com.privario.clientremote.di;
import com.privario.cds.Cds;
import com.privario.cds.RootIdProvider;
import com.privario.cds.account.AtlasAccountDao;
import com.privario.clientremote.App;
import com.privario.clientremote.service.AppJobService;
import com.privario.nucleussmart.bondingconsent.di.BondingConsentModule;
import com.privario.nucleussmart.controls.di.ControlsModule;
import com.privario.nucleussmart.controls.screen.notification.WfuNotificationModal;
import com.privario.nucleussmart.core.data.ClientRemoteNotificationStateDao;
import com.privario.nucleussmart.core.data.PrivacySettingsDao;
import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter;
import com.privario.nucleussmart.core.manager.DomainUploadManager;
import com.privario.nucleussmart.core.manager.ErrorStateManager;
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
import com.privario.nucleussmart.settings.screen.SettingsAudioStreaming;
import com.privario.nucleussmart.settings.screen.SettingsBilateralControl;
import com.privario.nucleussmart.settings.screen.SettingsClinicDataSharing;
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
import com.privario.sabretooth.util.DispatcherProvider;
import com.privario.sabretooth.util.OsSettingsStateObservable;
import com.privario.sabretooth.util.io.FilesystemAccessDelegate;
import com.privario.sabretooth.util.person.LoggedInUserManager;
import com.privario.sabretooth.work.DataSyncConsentPoll;
import com.privario.spapi.SpapiManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

/**
 * Holds the app-wide object graph behind NormalAppComponent. Callers reach it only through the
 * NormalAppComponent interface, since the implementation class and its constructor are private.
 */
@DaggerGenerated
public final class DaggerNormalAppComponent {
  /**
   * Every presenter accessor below builds a new presenter on each call. Only the dependencies
   * fetched through a Provider field's get() follow that provider's own reuse rules. Helper calls
   * such as upliftAnalyticsLogger() or enableFeatureUseCase() run again for every presenter.
   */
  private static final class NormalAppComponentImpl implements NormalAppComponent {
    /**
     * These Provider fields are not final and have no initial value. They stay null until
     * initialize and initialize2 fill them, so any accessor used before that would fail with a
     * NullPointerException.
     */
    private Provider<AppMode> provideAppModeProvider;
    private Provider<ApplicationConfiguration> provideApplicationConfigurationProvider;
    private Provider<AtlasAccountDao> provideAtlasAccountDaoProvider;
    private Provider<BaseSpapiService.Connector<BaseSpapiService>> provideBaseSpapiServiceConnectorProvider;
    private Provider<Cds> provideCdsProvider;
    private Provider<ClientRemoteNotificationStateDao> provideCombinedNotificationStateDaoProvider;
    private Provider<DataCleanerAdapter> provideDaoCleanerProvider;
    private Provider<DataSyncConsentPoll> provideDataSyncConsentPollProvider;
    private Provider<DataSyncDao> provideDataSyncDaoProvider;
    private Provider<DispatcherProvider> provideDispatcherProvider;
    private Provider<DomainUploadManager> provideDomainUploadManagerProvider;
    private Provider<ErrorStateManager> provideErrorStateManagerProvider;
    private Provider<FilesystemAccessDelegate> provideFilesystemAccessDelegateProvider;
    private Provider<NetworkConnectivity> provideNetworkConnectivityProvider;
    private Provider<OsSettingsStateObservable> provideOsSettingsStateObservableProvider;
    private Provider<LoggedInUserManager> providePersonManagerProvider;
    private Provider<PrivacySettingsDao> providePrivacySettingsDaoProvider;
    private Provider<ProcessorOperationManager> provideProcessorOperationManagerProvider;
    private Provider<RootIdProvider> provideRootIdProvider;
    private Provider<SettingsDao> provideSettingsDaoProvider;
    private Provider<SoundCheckDao> provideSoundCheckDaoProvider;
    private Provider<SpapiManager> provideSpapiManagerProvider;
    private Provider<SurveyAccessor> provideSurveyAccessorProvider;
    private Provider<SurveyNotificationDelayProvider> provideSurveyNotificationDelayProvider;
    /**
     * The modules are kept for the accessors that call module factory methods directly, such as
     * AppModule_ProvideConnectorFactory.provideConnector(appModule). DataSyncConsentModule has no
     * field because it is only needed while the providers are being set up.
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

    @Override
    public UrlInterceptor.Presenter urlInterceptorPresenter() {
      // Arguments are positional and must follow the Presenter constructor's parameter order
      // exactly. The same applies to every accessor here.
      return new UrlInterceptor.Presenter(provideBaseSpapiServiceConnectorProvider.get(), AppModule_ProvideAccountManagerFactory.provideAccountManager(appModule), provideAtlasAccountDaoProvider.get(), provideDaoCleanerProvider.get(), enableFeatureUseCase(), provideDispatcherProvider.get());
    }

    @Override
    public WelcomeReadyToLogin.Presenter welcomeReadyToLoginPresenter() {
      return new WelcomeReadyToLogin.Presenter(provideNetworkConnectivityProvider.get(), provideWelcomeAnalyticsLogger());
    }

    @Override
    public WfuNotificationModal.Presenter wfuNotificationModalPresenter() {
      // The connector comes from calling the AppModule factory with appModule directly, not from a
      // cached Provider, so the module method runs each time this presenter is built.
      return new WfuNotificationModal.Presenter(wfuNotificationStateDao(), AppModule_ProvideConnectorFactory.provideConnector(appModule));
    }

    @Override
    public SoundCheckIntro.Presenter soundCheckIntroPresenter() {
      return new SoundCheckIntro.Presenter(provideSettingsDaoProvider.get());
    }

    @Override
    public SoundCheck.Presenter soundCheckPresenter() {
      return new SoundCheck.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideSoundCheckDaoProvider.get(), provideProcessorOperationManagerProvider.get(), provideFilesystemAccessDelegateProvider.get(), provideOsSettingsStateObservableProvider.get(), provideSpapiManagerProvider.get(), provideSpapiConnectorHelper(), provideSoundCheckAnalyticsLogger());
    }

    @Override
    public Uplift.Presenter upliftPresenter() {
      // CheckAccountUpliftUseCase is created directly with no arguments, so each Uplift presenter
      // gets its own instance.
      return new Uplift.Presenter(provideBaseSpapiServiceConnectorProvider.get(), AppModule_ProvideAtlasFactory.provideAtlas(appModule), provideAtlasAccountDaoProvider.get(), provideSettingsDaoProvider.get(), provideDomainUploadManagerProvider.get(), provideCdsProvider.get(), new CheckAccountUpliftUseCase(), upliftAnalyticsLogger());
    }

    @Override
    public UpliftSelection.Presenter upliftSelectionPresenter() {
      return new UpliftSelection.Presenter(provideBaseSpapiServiceConnectorProvider.get(), upliftAnalyticsLogger());
    }

    @Override
    public Splash.Presenter splashPresenter() {
      return new Splash.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideAtlasConfigurationManager(), provideApplicationConfigurationProvider.get(), provideAtlasAccountDaoProvider.get(), migrateLegacyFeaturesUseCase());
    }

    @Override
    public Settings.Presenter settingsPresenter() {
      // This presenter takes thirteen dependencies. Adding or reordering a constructor parameter
      // in Settings.Presenter requires the same change here, or the call no longer matches.
      return new Settings.Presenter(AppModule_ProvideConnectorFactory.provideConnector(appModule), AppModule_ProvideAtlasFactory.provideAtlas(appModule), provideAtlasAccountDaoProvider.get(), provideNetworkConnectivityProvider.get(), provideSettingsDaoProvider.get(), provideErrorStateManagerProvider.get(), provideAppModeProvider.get(), provideSettingsAnalyticsLogger(), providePrivacySettingsDaoProvider.get(), providePersonManagerProvider.get(), provideFeatureAvailabilityStateDao(), provideApplicationConfigurationProvider.get(), logOutUseCase());
    }

    @Override
    public SettingsAudioStreaming.Presenter settingsAudioStreamingPresenter() {
      return new SettingsAudioStreaming.Presenter(isFeatureAvailableUseCase(), provideApplicationConfigurationProvider.get(), provideSpapiManagerProvider.get(), provideOsSettingsStateObservableProvider.get(), provideAppModeProvider.get(), provideBaseSpapiServiceConnectorProvider.get(), provideSpapiConnectorHelper(), provideSettingsAnalyticsLogger());
    }

    @Override
    public SettingsBilateralControl.Presenter settingsBilateralControlPresenter() {
      return new SettingsBilateralControl.Presenter(provideSettingsDaoProvider.get(), provideSettingsAnalyticsLogger());
    }

    @Override
    public SettingsClinicDataSharing.Presenter settingsClinicDataSharingPresenter() {
      return new SettingsClinicDataSharing.Presenter(provideApplicationConfigurationProvider.get(), providePrivacySettingsDaoProvider.get());
    }

    @Override
    public SettingsDataSync.Presenter settingsDataSyncPresenter() {
      // provideRootIdProvider() here calls a method, not get() on the provideRootIdProvider field
      // of the same name. Java keeps field and method names apart, so renaming one does not affect
      // the other.
      return new SettingsDataSync.Presenter(provideApplicationConfigurationProvider.get(), provideSettingsDaoProvider.get(), provideNetworkConnectivityProvider.get(), provideDataSyncDaoProvider.get(), provideDataSyncConsentPollProvider.get(), provideRootIdProvider(), provideSettingsAnalyticsLogger());
    }

    @Override
    public SettingsFirmwareUpdate.Presenter settingsFirmwareUpdatePresenter() {
      return new SettingsFirmwareUpdate.Presenter(provideSpapiManagerProvider.get(), AppModule_ProvideConnectorFactory.provideConnector(appModule), provideSettingsAnalyticsLogger());
    }

    @Override
    public SettingsNotifications.Presenter settingsNotificationsPresenter() {
      return new SettingsNotifications.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideSettingsDaoProvider.get(), provideSettingsAnalyticsLogger());
    }

    @Override
    public Survey.Presenter surveyNotificationPresenter() {
      // provideSurveyNotificationDelayProvider() is a method call that shares its name with the
      // Provider field. The field's get() is not used here.
      return new Survey.Presenter(provideSurveyAccessorProvider.get(), provideCombinedNotificationStateDaoProvider.get(), provideFrameworkDependency(), provideSurveyNotificationDelayProvider());
    }

    /**
     * Module fields are assigned first, and then initialize runs before initialize2. The setup is
     * split across the two methods and both must finish before the object is used, because the
     * accessors and inject methods read the Provider fields they fill.
     */
    private NormalAppComponentImpl(AppModule appModule, UiModule uiModule, DefaultBuildModule defaultBuildModule, WelcomeModule welcomeModule, PairingModule pairingModule, BondingConsentModule bondingConsentModule, DataSyncConsentModule module, ControlsModule controlsModule, ViewModelProviderFactoryModule viewModelProviderFactoryModule, AnalyticsModule analyticsModule, SoundCheckPresentationModule soundCheckPresentationModule) {
      this.appModule = appModule;
      this.uiModule = uiModule;
      this.defaultBuildModule = defaultBuildModule;
      this.analyticsModule = analyticsModule;
      this.pairingModule = pairingModule;
      this.viewModelProviderFactoryModule = viewModelProviderFactoryModule;
      this.welcomeModule = welcomeModule;
      this.bondingConsentModule = bondingConsentModule;
      this.controlsModule = controlsModule;
      this.soundCheckPresentationModule = soundCheckPresentationModule;
      initialize(appModule, uiModule, defaultBuildModule, welcomeModule, pairingModule, bondingConsentModule, module, controlsModule, viewModelProviderFactoryModule, analyticsModule, soundCheckPresentationModule);
      initialize2(appModule, uiModule, defaultBuildModule, welcomeModule, pairingModule, bondingConsentModule, module, controlsModule, viewModelProviderFactoryModule, analyticsModule, soundCheckPresentationModule);
    }

    /**
     * Each inject method fills the target's injectable members through its helper. The target must
     * already exist, and the component must be fully constructed first.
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
     * Injects the application object itself. This relies on the Provider fields being ready when
     * it is called, which holds once the private constructor has returned.
     */
    @Override
    public void inject(App app) {
      injectApp(app);
    }

    /**
     * The job service is injected like any other target. Its members are set only when this call
     * runs, so they are not available earlier in the service's lifecycle.
     */
    @Override
    public void inject(AppJobService service) {
      injectAppJobService(service);
    }
  }
}
