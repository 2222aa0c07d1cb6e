package com.privario.clientremote.di;

import androidx.lifecycle.ViewModel;
import com.privario.cds.Cds;
import com.privario.clientremote.App;
import com.privario.clientremote.App_MembersInjector;
import com.privario.clientremote.service.AppJobService;
import com.privario.clientremote.service.AppJobService_MembersInjector;
import com.privario.nucleussmart.controls.viewmodels.RestartSoundProcessorDialogViewModel;
import com.privario.nucleussmart.controls.viewmodels.SetUpHearingAidViewModel;
import com.privario.nucleussmart.controls.viewmodels.SoftObsoleteViewModel;
import com.privario.nucleussmart.controls.viewmodels.SurveyViewModel;
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsLogger;
import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter;
import com.privario.nucleussmart.core.manager.AnalyticsGroupIdUpdater;
import com.privario.nucleussmart.core.manager.ErrorStateManager;
import com.privario.nucleussmart.datasyncconsent.ui.fragment.DataSyncConsentFragment;
import com.privario.nucleussmart.datasyncconsent.ui.fragment.DataSyncConsentFragment_MembersInjector;
import com.privario.nucleussmart.datasyncconsent.viewmodel.DataSyncConsentLoadingViewModel;
import com.privario.nucleussmart.datasyncconsent.viewmodel.DefaultDataSyncConsentLoadingViewModel;
import com.privario.nucleussmart.datasyncconsent.viewmodel.DefaultDataSyncConsentViewModel;
import com.privario.nucleussmart.features.findmyprocessor.presentation.ui.activity.FindMyProcessorActivity;
import com.privario.nucleussmart.features.findmyprocessor.presentation.ui.activity.FindMyProcessorActivity_MembersInjector;
import com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.geolocation.GeolocationFragment;
import com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.geolocation.GeolocationFragment_MembersInjector;
import com.privario.nucleussmart.features.findmyprocessor.presentation.viewmodel.GeolocationViewModel;
import com.privario.nucleussmart.features.findmyprocessor.services.soundprocessor.LocatableSoundProcessorService;
import com.privario.nucleussmart.features.uplift.presentation.loading.DefaultUpliftLoadingViewModel;
import com.privario.nucleussmart.features.uplift.presentation.loading.UpliftLoadingViewModel;
import com.privario.nucleussmart.hearingaid.viewmodel.ConnectViewModel;
import com.privario.nucleussmart.hearingaid.viewmodel.HearingAidOnboardingViewModel;
import com.privario.nucleussmart.hearingaid.viewmodel.PairingGuideViewModel;
import com.privario.nucleussmart.hearingaid.viewmodel.ScanViewModel;
import com.privario.nucleussmart.hearingtracker.viewmodel.HearingTrackerGoalViewModel;
import com.privario.nucleussmart.hearingtracker.viewmodel.HearingTrackerTipsViewModel;
import com.privario.nucleussmart.onboarding.ui.fragment.OnboardingErrorFragment;
import com.privario.nucleussmart.onboarding.ui.fragment.OnboardingErrorFragment_MembersInjector;
import com.privario.nucleussmart.onboarding.viewmodel.DefaultNearbyPermissionViewModel;
import com.privario.nucleussmart.onboarding.viewmodel.DefaultOnboardingLocationPermissionViewModel;
import com.privario.nucleussmart.onboarding.viewmodel.DefaultOnboardingNotificationsPermissionViewModel;
import com.privario.nucleussmart.onboarding.viewmodel.DefaultSetupCompletedViewModel;
import com.privario.nucleussmart.onboarding.viewmodel.NearbyPermissionViewModel;
import com.privario.nucleussmart.onboarding.viewmodel.OnboardingLocationPermissionViewModel;
import com.privario.nucleussmart.onboarding.viewmodel.OnboardingNotificationsPermissionViewModel;
import com.privario.nucleussmart.onboarding.viewmodel.SetupCompletedViewModel;
import com.privario.nucleussmart.pairing.viewmodel.PairingConnectedViewModel;
import com.privario.nucleussmart.pairing.viewmodel.PairingConnectionViewModel;
import com.privario.nucleussmart.pairing.viewmodel.PairingPreparationViewModel;
import com.privario.nucleussmart.pairing.viewmodel.SoundProcessorPairingGuideViewModel;
import com.privario.nucleussmart.pairing.viewmodel.SoundProcessorPairingSelectionViewModel;
import com.privario.nucleussmart.settings.viewmodel.SettingsAccountDeletionViewModel;
import com.privario.nucleussmart.settings.viewmodel.SettingsAttributionsViewModel;
import com.privario.nucleussmart.settings.viewmodel.SettingsDiagnosticsViewModel;
import com.privario.nucleussmart.shared.domain.StorageUseInformationProvider;
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilityStatePort;
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilitySyncSchedulerPort;
import com.privario.nucleussmart.shared.domain.featureavailability.IsFeatureAvailableUseCase;
import com.privario.nucleussmart.shared.domain.logout.usecases.LogOutUseCase;
import com.privario.nucleussmart.shared.services.user.LoggedInUserAdapter;
import com.privario.nucleussmart.streamingsetup.ui.fragment.AudioStreamingFragment;
import com.privario.nucleussmart.streamingsetup.ui.fragment.AudioStreamingFragment_MembersInjector;
import com.privario.nucleussmart.streamingsetup.ui.fragment.AudioStreamingSetupFragment;
import com.privario.nucleussmart.streamingsetup.ui.fragment.AudioStreamingSetupFragment_MembersInjector;
import com.privario.nucleussmart.streamingsetup.viewmodel.AudioStreamingSetupViewModel;
import com.privario.nucleussmart.streamingsetup.viewmodel.AudioStreamingViewModel;
import com.privario.nucleussmart.streamingsetup.viewmodel.DefaultAudioStreamingSetupViewModel;
import com.privario.nucleussmart.streamingsetup.viewmodel.DefaultAudioStreamingViewModel;
import com.privario.nucleussmart.streamingsetup.viewmodel.DefaultSystemSoundsViewModel;
import com.privario.nucleussmart.streamingsetup.viewmodel.SystemSoundsViewModel;
import com.privario.nucleussmart.welcome.ui.activity.SplashActivity;
import com.privario.nucleussmart.welcome.ui.activity.SplashActivity_MembersInjector;
import com.privario.nucleussmart.welcome.ui.fragment.AtlasLoginFragment;
import com.privario.nucleussmart.welcome.ui.fragment.AtlasLoginFragment_MembersInjector;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.location.LocationServicesConnectedDelegate;
import com.privario.sabretooth.manager.AppNotificationManager;
import com.privario.sabretooth.manager.notification.PushNotificationManager;
import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.sabretooth.model.LocalImplantInformationRepository;
import com.privario.sabretooth.util.OsSettingsStateObservable;
import com.privario.sabretooth.util.analytics.AnalyticsDistinctIdProvider;
import com.privario.sabretooth.util.person.LoggedInUserManager;
import com.privario.spapi.SpapiManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.MapBuilder;
import dagger.internal.Provider;

import java.util.Map;

@DaggerGenerated
public final class DaggerNormalAppComponent {

  /**
   * Every Provider field must be assigned before any method here runs. The methods call get() on
   * the fields with no null check, so an unset field fails with a NullPointerException at
   * injection time.
   */
  private static final class NormalAppComponentImpl implements NormalAppComponent {
    private Provider<Cds> provideCdsProvider;

    private Provider<AnalyticsGroupIdUpdater> provideAnalyticsGroupIdUpdaterProvider;

    private Provider<BaseSpapiService.Connector<BaseSpapiService>> provideBaseSpapiServiceConnectorProvider;

    private Provider<ApplicationConfiguration> provideApplicationConfigurationProvider;

    private Provider<AppNotificationManager> provideAppNotificationManagerProvider;

    private Provider<PushNotificationManager> providePushNotificationManagerProvider;

    private Provider<ErrorStateManager> provideErrorStateManagerProvider;

    private Provider<SpapiManager> provideSpapiManagerProvider;

    private Provider<LocationServicesConnectedDelegate> provideLocationServicesConnectedDelegateProvider;

    private Provider<SettingsDao> provideSettingsDaoProvider;

    private Provider<OsSettingsStateObservable> provideOsSettingsStateObservableProvider;

    private Provider<AnalyticsDistinctIdProvider> provideAnalyticsDistinctIdProvider;

    private Provider<NucleusSmartAnalyticsLogger> provideNucleusSmartAnalyticsLoggerProvider;

    private Provider<StorageUseInformationProvider> provideStorageUseInformationProvider;

    private Provider<FeatureAvailabilityStatePort> bindFeatureAvailabilityStatePortProvider;

    private Provider<FeatureAvailabilitySyncSchedulerPort> bindFeatureAvailabilitySyncSchedulerPortProvider;

    private Provider<DataCleanerAdapter> provideDaoCleanerProvider;

    private Provider<LoggedInUserManager> providePersonManagerProvider;

    /**
     * These view model providers are already typed as Provider<ViewModel>, so the map puts them
     * without a cast.
     */
    private Provider<ViewModel> provideGeolocationViewModelProvider;

    private Provider<ViewModel> provideHearingAidOnboardingViewModelProvider;

    private Provider<ViewModel> providePairingGuideViewModelProvider;

    private Provider<ViewModel> provideScanViewModelProvider;

    private Provider<ViewModel> provideConnectViewModelProvider;

    private Provider<ViewModel> provideScanViewModelProvider2;

    private Provider<ViewModel> provideSoundProcessorPairingSelectionViewModelProvider;

    private Provider<ViewModel> providePairingPreparationViewModelProvider;

    private Provider<ViewModel> provideSoundProcessorPairingGuideViewModelProvider;

    private Provider<ViewModel> providePairingConnectionViewModelProvider;

    private Provider<ViewModel> provideRestartSoundProcessorDialogViewModelProvider;

    private Provider<ViewModel> provideSoftObsoleteViewModelProvider;

    private Provider<ViewModel> provideSetUpHearingAidViewModelProvider;

    private Provider<ViewModel> provideSurveyViewModelProvider;

    private Provider<ViewModel> provideSettingsAccountDeletionViewModelProvider;

    private Provider<ViewModel> provideSettingsDiagnosticsViewModelProvider;

    private Provider<ViewModel> provideSettingsAttributionsViewModelProvider;

    private Provider<ViewModel> provideHearingTrackerGoalViewModelProvider;

    private Provider<ViewModel> provideHearingTrackerTipsViewModelProvider;

    /**
     * These providers are typed by their concrete view model. The map widens them with raw casts
     * and registers each one under its interface key.
     */
    private Provider<DefaultNearbyPermissionViewModel> defaultNearbyPermissionViewModelProvider;

    private Provider<DefaultOnboardingNotificationsPermissionViewModel> defaultOnboardingNotificationsPermissionViewModelProvider;

    private Provider<DefaultOnboardingLocationPermissionViewModel> defaultOnboardingLocationPermissionViewModelProvider;

    private Provider<DefaultSetupCompletedViewModel> defaultSetupCompletedViewModelProvider;

    private Provider<DefaultUpliftLoadingViewModel> defaultUpliftLoadingViewModelProvider;

    private Provider<DefaultDataSyncConsentLoadingViewModel> defaultDataSyncConsentLoadingViewModelProvider;

    /**
     * This factory is read only when DataSyncConsentFragment is injected. No entry in the view
     * model map uses it.
     */
    private Provider<DefaultDataSyncConsentViewModel.Factory> factoryProvider;

    private Provider<DefaultAudioStreamingSetupViewModel> defaultAudioStreamingSetupViewModelProvider;

    private Provider<DefaultAudioStreamingViewModel> defaultAudioStreamingViewModelProvider;

    private Provider<DefaultSystemSoundsViewModel> defaultSystemSoundsViewModelProvider;

    /**
     * Final, and passed as an argument to every module factory call that needs module state.
     */
    private final AppModule appModule;

    // Maps each view model interface to its provider; the raw casts widen providers of concrete view models.
    private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
      // The builder is sized for exactly 28 entries, and 28 keys are put, so adding or removing a
      // view model means changing this count too. Each key is the interface or class a caller asks
      // for, not the concrete type: PairingConnectedViewModel is served by
      // provideScanViewModelProvider2. A fresh map is built on every call, and it holds the
      // providers themselves, so no view model is created until a caller invokes get() on one of
      // them.
      return MapBuilder.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>newMapBuilder(28).put(GeolocationViewModel.class, provideGeolocationViewModelProvider).put(HearingAidOnboardingViewModel.class, provideHearingAidOnboardingViewModelProvider).put(PairingGuideViewModel.class, providePairingGuideViewModelProvider).put(ScanViewModel.class, provideScanViewModelProvider).put(ConnectViewModel.class, provideConnectViewModelProvider).put(PairingConnectedViewModel.class, provideScanViewModelProvider2).put(SoundProcessorPairingSelectionViewModel.class, provideSoundProcessorPairingSelectionViewModelProvider).put(PairingPreparationViewModel.class, providePairingPreparationViewModelProvider).put(SoundProcessorPairingGuideViewModel.class, provideSoundProcessorPairingGuideViewModelProvider).put(PairingConnectionViewModel.class, providePairingConnectionViewModelProvider).put(RestartSoundProcessorDialogViewModel.class, provideRestartSoundProcessorDialogViewModelProvider).put(SoftObsoleteViewModel.class, provideSoftObsoleteViewModelProvider).put(SetUpHearingAidViewModel.class, provideSetUpHearingAidViewModelProvider).put(SurveyViewModel.class, provideSurveyViewModelProvider).put(SettingsAccountDeletionViewModel.class, provideSettingsAccountDeletionViewModelProvider).put(SettingsDiagnosticsViewModel.class, provideSettingsDiagnosticsViewModelProvider).put(SettingsAttributionsViewModel.class, provideSettingsAttributionsViewModelProvider).put(HearingTrackerGoalViewModel.class, provideHearingTrackerGoalViewModelProvider).put(HearingTrackerTipsViewModel.class, provideHearingTrackerTipsViewModelProvider).put(NearbyPermissionViewModel.class, (Provider) defaultNearbyPermissionViewModelProvider).put(OnboardingNotificationsPermissionViewModel.class, (Provider) defaultOnboardingNotificationsPermissionViewModelProvider).put(OnboardingLocationPermissionViewModel.class, (Provider) defaultOnboardingLocationPermissionViewModelProvider).put(SetupCompletedViewModel.class, (Provider) defaultSetupCompletedViewModelProvider).put(UpliftLoadingViewModel.class, (Provider) defaultUpliftLoadingViewModelProvider).put(DataSyncConsentLoadingViewModel.class, (Provider) defaultDataSyncConsentLoadingViewModelProvider).put(AudioStreamingSetupViewModel.class, (Provider) defaultAudioStreamingSetupViewModelProvider).put(AudioStreamingViewModel.class, (Provider) defaultAudioStreamingViewModelProvider).put(SystemSoundsViewModel.class, (Provider) defaultSystemSoundsViewModelProvider).build();
    }

    private IsFeatureAvailableUseCase isFeatureAvailableUseCase() {
      // A new use case is built on each call, and so is its LoggedInUserAdapter. Only the feature
      // availability state port is taken from a provider.
      return new IsFeatureAvailableUseCase(loggedInUserAdapter(), buildConfigurationAdapter(), bindFeatureAvailabilityStatePortProvider.get());
    }

    private LocalImplantInformationRepository localImplantInformationRepository() {
      // Builds a new repository on each call from the application context.
      return new LocalImplantInformationRepository(provideApplicationContext());
    }

    private LoggedInUserAdapter loggedInUserAdapter() {
      return new LoggedInUserAdapter(providePersonManagerProvider.get());
    }

    private LogOutUseCase logOutUseCase() {
      // A new LogOutUseCase is built on each call. Its cleaner comes from a provider, and its
      // unpair use case comes from a helper call made here.
      return new LogOutUseCase(unpairHearingDeviceUseCase(), provideDaoCleanerProvider.get());
    }

    private LocatableSoundProcessorService locatableSoundProcessorService() {
      // Built on each call. Only the SPAPI connector comes from a provider; the framework
      // dependency and the sensor service come from helper calls.
      return new LocatableSoundProcessorService(provideBaseSpapiServiceConnectorProvider.get(), provideFrameworkDependency(), androidDeviceSensorService());
    }

    private AtlasLoginFragment injectAtlasLoginFragment(AtlasLoginFragment instance) {
      // The Atlas and the account manager are computed by calling the module factories directly,
      // so each injection asks appModule again rather than reading a stored Provider.
      AtlasLoginFragment_MembersInjector.injectAtlas(instance, AppModule_ProvideAtlasFactory.provideAtlas(appModule));
      AtlasLoginFragment_MembersInjector.injectAccountManager(instance, AppModule_ProvideAccountManagerFactory.provideAccountManager(appModule));
      return instance;
    }

    /**
     * Fills the members of App one after another in this fixed order. Members taken from a
     * Provider field read that field here, so the field must already be assigned. Members taken
     * from a module factory or a helper method get a newly computed value on each injection.
     */
    private App injectApp(App instance) {
      App_MembersInjector.injectPhoneBatteryState(instance, AppModule_ProvidePhoneBatteryStateSubjectFactory.providePhoneBatteryStateSubject(appModule));
      App_MembersInjector.injectAnalyticsLogger(instance, provideNucleusSmartAnalyticsLoggerProvider.get());
      App_MembersInjector.injectDistinctIdProvider(instance, provideAnalyticsDistinctIdProvider.get());
      App_MembersInjector.injectSentryInitializer(instance, sentryInitializer());
      App_MembersInjector.injectSpapiManager(instance, provideSpapiManagerProvider.get());
      // HaManager and HearingManager below both take the result of provideHearingAidManager().
      // These are two separate calls, so the two fields share one object only if that method
      // returns the same instance each time.
      App_MembersInjector.injectHaManager(instance, provideHearingAidManager());
      App_MembersInjector.injectNotificationStateDao(instance, provideNotificationStateDao());
      App_MembersInjector.injectAtlasConfigurationManager(instance, provideAtlasConfigurationManager());
      // This is the same module call that AtlasLoginFragment and AppJobService use. Whether all
      // three receive one Atlas depends on what appModule returns.
      App_MembersInjector.injectAtlas(instance, AppModule_ProvideAtlasFactory.provideAtlas(appModule));
      App_MembersInjector.injectOsSettingsStateObservable(instance, provideOsSettingsStateObservableProvider.get());
      App_MembersInjector.injectSettingsDao(instance, provideSettingsDaoProvider.get());
      App_MembersInjector.injectAnalyticsGroupIdUpdater(instance, provideAnalyticsGroupIdUpdaterProvider.get());
      App_MembersInjector.injectAppNotificationManager(instance, provideAppNotificationManagerProvider.get());
      App_MembersInjector.injectAccountManager(instance, AppModule_ProvideAccountManagerFactory.provideAccountManager(appModule));
      App_MembersInjector.injectPushNotificationManager(instance, providePushNotificationManagerProvider.get());
      App_MembersInjector.injectHearingManager(instance, provideHearingAidManager());
      App_MembersInjector.injectAppStateObserver(instance, appStateObserver());
      App_MembersInjector.injectUpdateAnalyticsProperties(instance, updateAnalyticsPropertiesUseCase());
      App_MembersInjector.injectStorageUseInformationProvider(instance, provideStorageUseInformationProvider.get());
      App_MembersInjector.injectFeatureAvailabilitySyncSchedulerPort(instance, bindFeatureAvailabilitySyncSchedulerPortProvider.get());
      // The application scope comes from a static factory that takes no module instance, so
      // appModule plays no part in it.
      App_MembersInjector.injectApplicationScope(instance, RealAndDemoModeSharedModule_ProvideApplicationScopeFactory.provideApplicationScope());
      App_MembersInjector.injectFeatureAvailabilityObserver(instance, featureAvailabilityObserver());
      App_MembersInjector.injectWorkerProviderFactory(instance, workerProviderBasedFactory());
      return instance;
    }

    private AudioStreamingFragment injectAudioStreamingFragment(AudioStreamingFragment instance) {
      // Both streaming fragments get their Bluetooth delegate from separate calls to
      // onboardingBluetoothRequiredDelegate(), one call per injection.
      AudioStreamingFragment_MembersInjector.injectBluetoothRequiredDelegate(instance, onboardingBluetoothRequiredDelegate());
      return instance;
    }

    private AudioStreamingSetupFragment injectAudioStreamingSetupFragment(
        AudioStreamingSetupFragment instance) {
      AudioStreamingSetupFragment_MembersInjector.injectBluetoothRequiredDelegate(instance, onboardingBluetoothRequiredDelegate());
      return instance;
    }

    private DataSyncConsentFragment injectDataSyncConsentFragment(DataSyncConsentFragment instance) {
      // The data sync consent view model is not in the view model map. The fragment receives a
      // factory instead, and builds that view model itself.
      DataSyncConsentFragment_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
      return instance;
    }

    private FindMyProcessorActivity injectFindMyProcessorActivity(
        FindMyProcessorActivity instance) {
      // This is the same provider that SplashActivity uses, so both activities get whatever that
      // provider hands out.
      FindMyProcessorActivity_MembersInjector.injectLocationServicesConnectedDelegate(instance, provideLocationServicesConnectedDelegateProvider.get());
      return instance;
    }

    private GeolocationFragment injectGeolocationFragment(GeolocationFragment instance) {
      // The map view delegate comes from a static factory on BuildFlavourModule that takes no
      // arguments, so appModule plays no part in it.
      GeolocationFragment_MembersInjector.injectMapsDelegate(instance, BuildFlavourModule_ProvideMapViewDelegateFactory.provideMapViewDelegate());
      return instance;
    }

    private OnboardingErrorFragment injectOnboardingErrorFragment(
        OnboardingErrorFragment instance) {
      // The error state subject is computed by a module call on each injection of this fragment.
      OnboardingErrorFragment_MembersInjector.injectErrorStateSubject(instance, AppModule_ProvideErrorStateSubjectFactory.provideErrorStateSubject(appModule));
      return instance;
    }

    private SplashActivity injectSplashActivity(SplashActivity instance) {
      SplashActivity_MembersInjector.injectLocationServicesConnectedDelegate(instance, provideLocationServicesConnectedDelegateProvider.get());
      return instance;
    }

    private AppJobService injectAppJobService(AppJobService instance) {
      AppJobService_MembersInjector.injectErrorManager(instance, provideErrorStateManagerProvider.get());
      AppJobService_MembersInjector.injectAtlas(instance, AppModule_ProvideAtlasFactory.provideAtlas(appModule));
      AppJobService_MembersInjector.injectAtlasConfigurationManager(instance, provideAtlasConfigurationManager());
      AppJobService_MembersInjector.injectCds(instance, provideCdsProvider.get());
      // The service connector is computed by a module call on each injection, not taken from a
      // stored Provider.
      AppJobService_MembersInjector.injectServiceConnector(instance, AppModule_ProvideConnectorFactory.provideConnector(appModule));
      AppJobService_MembersInjector.injectFirmwareUpdateDao(instance, AppModule_ProvideFirmwareUpdateStateDaoFactory.provideFirmwareUpdateStateDao(appModule));
      AppJobService_MembersInjector.injectAppConfiguration(instance, provideApplicationConfigurationProvider.get());
      // There are two different dependencies here. PushNotificationManager comes from a provider
      // field. The next line's PushNotificationsManager is built by a module factory on every
      // injection.
      AppJobService_MembersInjector.injectPushNotificationManager(instance, providePushNotificationManagerProvider.get());
      AppJobService_MembersInjector.injectPushNotificationsManager(instance, AppModule_ProvidePushNotificationsManagerFactory.providePushNotificationsManager(appModule));
      return instance;
    }
  }
}
