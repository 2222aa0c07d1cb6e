/*
 * Builds the demo-mode object graph. A private component implementation holds providers for shared
 * services and view models. It exposes a class-to-provider map for view model lookups, and it
 * fills the fields of the app, a job service, two activities and several fragments. Helper methods
 * build use cases and adapters fresh on each call, pulling collaborators from the provider fields
 * or from other helpers. Many services come from static factory methods that all receive the
 * single demoAppModule instance. Each inject method writes dependencies into an instance the
 * platform already created and returns that same instance. Every provider field it reads must
 * already hold a provider, or the get() call throws a NullPointerException.
 */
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
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter;
import com.privario.nucleussmart.core.manager.AnalyticsGroupIdUpdater;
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
import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.sabretooth.model.LocalImplantInformationRepository;
import com.privario.sabretooth.util.OsSettingsStateObservable;
import com.privario.sabretooth.util.analytics.AnalyticsDistinctIdProvider;
import com.privario.sabretooth.util.person.LoggedInUserManager;
import com.privario.wfu.connection.WfuSpapiService;
import com.privario.wfu.data.FirmwareUpdateStateDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.MapBuilder;
import dagger.internal.Provider;

import java.util.Map;

/**
 * The working graph lives in the private nested class below, so outside this class it is reachable
 * only through the DemoAppComponent interface type.
 */
@DaggerGenerated
public final class DaggerDemoAppComponent {
  /**
   * Implements DemoAppComponent by pairing each dependency with either a stored provider, a helper
   * method that constructs it, or a static factory call. Which of the three a member uses decides
   * whether repeated injections see one shared source or a fresh construction.
   */
  private static final class DemoAppComponentImpl implements DemoAppComponent {
    /**
     * Passed as the argument to every DemoAppModule_*Factory call below, so any state this module
     * carries is shared by all dependencies created through those factories.
     */
    private final DemoAppModule demoAppModule;

    private Provider<AnalyticsDistinctIdProvider> provideAnalyticsDistinctIdProvider;

    private Provider<AnalyticsGroupIdUpdater> provideAnalyticsGroupIdUpdaterProvider;

    private Provider<AppNotificationManager> provideAppNotificationManagerProvider;

    private Provider<ApplicationConfiguration> provideApplicationConfigurationProvider;

    /**
     * Typed as plain ViewModel rather than a concrete class, so it can go straight into the
     * class-to-provider map. The concrete type it serves is fixed only by the key it is paired
     * with in mapOfClassOfAndProviderOfViewModel.
     */
    private Provider<ViewModel> provideConnectViewModelProvider;

    /**
     * Supplies the consent screen's view model factory. It is read only by
     * injectDataSyncConsentFragment and is not one of the view model map entries.
     */
    private Provider<DefaultDataSyncConsentViewModel.Factory> factoryProvider;

    private Provider<ViewModel> provideGeolocationViewModelProvider;

    private Provider<ViewModel> provideHearingAidOnboardingViewModelProvider;

    private Provider<ViewModel> provideHearingTrackerGoalViewModelProvider;

    private Provider<ViewModel> provideHearingTrackerTipsViewModelProvider;

    private Provider<LocationServicesConnectedDelegate> provideLocationServicesConnectedDelegateProvider;

    private Provider<NucleusSmartAnalyticsLogger> provideNucleusSmartAnalyticsLoggerProvider;

    private Provider<OsSettingsStateObservable> provideOsSettingsStateObservableProvider;

    private Provider<ViewModel> providePairingConnectionViewModelProvider;

    private Provider<ViewModel> providePairingGuideViewModelProvider;

    private Provider<ViewModel> providePairingPreparationViewModelProvider;

    private Provider<ViewModel> provideRestartSoundProcessorDialogViewModelProvider;

    private Provider<ViewModel> provideScanViewModelProvider;

    /**
     * Paired with the PairingConnectedViewModel key in the map. This is a separate provider from
     * provideScanViewModelProvider, which is paired with ScanViewModel, so the two keys resolve
     * independently.
     */
    private Provider<ViewModel> provideScanViewModelProvider2;

    private Provider<ViewModel> provideSetUpHearingAidViewModelProvider;

    private Provider<ViewModel> provideSettingsAccountDeletionViewModelProvider;

    private Provider<ViewModel> provideSettingsAttributionsViewModelProvider;

    private Provider<ViewModel> provideSettingsDiagnosticsViewModelProvider;

    private Provider<ViewModel> provideSoftObsoleteViewModelProvider;

    private Provider<ViewModel> provideSoundProcessorPairingGuideViewModelProvider;

    private Provider<ViewModel> provideSoundProcessorPairingSelectionViewModelProvider;

    private Provider<ViewModel> provideSurveyViewModelProvider;

    /**
     * Yields the LoggedInUserManager that loggedInUserAdapter wraps. Each adapter built there
     * calls get() on this provider at construction time.
     */
    private Provider<LoggedInUserManager> providePersonManagerProvider;

    /**
     * Read by isFeatureAvailableUseCase on every call, so each use case instance receives whatever
     * this provider returns at that moment.
     */
    private Provider<FeatureAvailabilityStatePort> bindFeatureAvailabilityStatePortProvider;

    /**
     * Consumed only by injectApp, which hands the scheduler port to the application object.
     */
    private Provider<FeatureAvailabilitySyncSchedulerPort> bindFeatureAvailabilitySyncSchedulerPortProvider;

    private Provider<StorageUseInformationProvider> provideStorageUseInformationProvider;

    /**
     * Connector parameterised on WfuSpapiService. It goes to AppJobService as its service
     * connector, unlike the BaseSpapiService connector below, which feeds
     * LocatableSoundProcessorService.
     */
    private Provider<BaseSpapiService.Connector<WfuSpapiService>> provideConnectorProvider;

    private Provider<FirmwareUpdateStateDao> provideFirmwareUpdateStateDaoProvider;

    private Provider<Cds> provideCdsProvider;

    private Provider<BaseSpapiService.Connector<BaseSpapiService>> provideBaseSpapiServiceConnectorProvider;

    private Provider<DataCleanerAdapter> provideDaoCleanerProvider;

    /**
     * These providers are typed by concrete Default* classes. The map files them under the
     * matching abstract keys, so a lookup by NearbyPermissionViewModel.class yields this provider,
     * and its get() produces a DefaultNearbyPermissionViewModel.
     */
    private Provider<DefaultNearbyPermissionViewModel> defaultNearbyPermissionViewModelProvider;

    private Provider<DefaultOnboardingNotificationsPermissionViewModel> defaultOnboardingNotificationsPermissionViewModelProvider;

    private Provider<DefaultOnboardingLocationPermissionViewModel> defaultOnboardingLocationPermissionViewModelProvider;

    private Provider<DefaultSetupCompletedViewModel> defaultSetupCompletedViewModelProvider;

    private Provider<DefaultUpliftLoadingViewModel> defaultUpliftLoadingViewModelProvider;

    private Provider<DefaultDataSyncConsentLoadingViewModel> defaultDataSyncConsentLoadingViewModelProvider;

    private Provider<DefaultAudioStreamingSetupViewModel> defaultAudioStreamingSetupViewModelProvider;

    private Provider<DefaultAudioStreamingViewModel> defaultAudioStreamingViewModelProvider;

    private Provider<DefaultSystemSoundsViewModel> defaultSystemSoundsViewModelProvider;

    /**
     * Returns a new map on each call but reuses the same provider fields, so two maps built at
     * different times share their providers. Callers that look up a class with no entry get null
     * from Map.get, because only the 28 listed keys are present.
     */
    private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
      // The expected size of 28 equals the number of put calls. The raw (Provider) cast on the
      // NearbyPermissionViewModel entry makes that put an unchecked call, so the rest of the chain
      // runs on an erased builder. That is why the later Default* providers compile without their
      // own casts. As an example, looking up SetupCompletedViewModel.class returns
      // defaultSetupCompletedViewModelProvider.
      return MapBuilder.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>newMapBuilder(28).put(GeolocationViewModel.class, provideGeolocationViewModelProvider).put(HearingAidOnboardingViewModel.class, provideHearingAidOnboardingViewModelProvider).put(PairingGuideViewModel.class, providePairingGuideViewModelProvider).put(ScanViewModel.class, provideScanViewModelProvider).put(ConnectViewModel.class, provideConnectViewModelProvider).put(PairingConnectedViewModel.class, provideScanViewModelProvider2).put(SoundProcessorPairingSelectionViewModel.class, provideSoundProcessorPairingSelectionViewModelProvider).put(PairingPreparationViewModel.class, providePairingPreparationViewModelProvider).put(SoundProcessorPairingGuideViewModel.class, provideSoundProcessorPairingGuideViewModelProvider).put(PairingConnectionViewModel.class, providePairingConnectionViewModelProvider).put(RestartSoundProcessorDialogViewModel.class, provideRestartSoundProcessorDialogViewModelProvider).put(SoftObsoleteViewModel.class, provideSoftObsoleteViewModelProvider).put(SetUpHearingAidViewModel.class, provideSetUpHearingAidViewModelProvider).put(SurveyViewModel.class, provideSurveyViewModelProvider).put(SettingsAccountDeletionViewModel.class, provideSettingsAccountDeletionViewModelProvider).put(SettingsDiagnosticsViewModel.class, provideSettingsDiagnosticsViewModelProvider).put(SettingsAttributionsViewModel.class, provideSettingsAttributionsViewModelProvider).put(HearingTrackerGoalViewModel.class, provideHearingTrackerGoalViewModelProvider).put(HearingTrackerTipsViewModel.class, provideHearingTrackerTipsViewModelProvider).put(NearbyPermissionViewModel.class, (Provider) defaultNearbyPermissionViewModelProvider).put(OnboardingNotificationsPermissionViewModel.class, defaultOnboardingNotificationsPermissionViewModelProvider).put(OnboardingLocationPermissionViewModel.class, defaultOnboardingLocationPermissionViewModelProvider).put(SetupCompletedViewModel.class, defaultSetupCompletedViewModelProvider).put(UpliftLoadingViewModel.class, defaultUpliftLoadingViewModelProvider).put(DataSyncConsentLoadingViewModel.class, defaultDataSyncConsentLoadingViewModelProvider).put(AudioStreamingSetupViewModel.class, defaultAudioStreamingSetupViewModelProvider).put(AudioStreamingViewModel.class, defaultAudioStreamingViewModelProvider).put(SystemSoundsViewModel.class, defaultSystemSoundsViewModelProvider).build();
    }

    /**
     * Constructs a new use case per call from three collaborators resolved right now: a freshly
     * built LoggedInUserAdapter, the result of buildConfigurationAdapter(), and the current value
     * of the feature availability state port provider.
     */
    private IsFeatureAvailableUseCase isFeatureAvailableUseCase() {
      return new IsFeatureAvailableUseCase(loggedInUserAdapter(), buildConfigurationAdapter(), bindFeatureAvailabilityStatePortProvider.get());
    }

    /**
     * New repository on every call, bound to whatever provideApplicationContext() returns at that
     * time. Callers holding two results have two distinct repository objects.
     */
    private LocalImplantInformationRepository localImplantInformationRepository() {
      return new LocalImplantInformationRepository(provideApplicationContext());
    }

    /**
     * Each call wraps the manager from providePersonManagerProvider in a new adapter. Any sharing
     * of user state therefore comes from that provider, not from this adapter.
     */
    private LoggedInUserAdapter loggedInUserAdapter() {
      return new LoggedInUserAdapter(providePersonManagerProvider.get());
    }

    /**
     * New service per call, combining the BaseSpapiService connector with the framework dependency
     * and the device sensor service. The connector comes from a provider, while the other two come
     * from helper methods evaluated on this call.
     */
    private LocatableSoundProcessorService locatableSoundProcessorService() {
      return new LocatableSoundProcessorService(provideBaseSpapiServiceConnectorProvider.get(), provideFrameworkDependency(), androidDeviceSensorService());
    }

    /**
     * Both collaborators are resolved when this runs: the unpair use case is built fresh by its
     * helper, and the data cleaner comes from provideDaoCleanerProvider.
     */
    private LogOutUseCase logOutUseCase() {
      return new LogOutUseCase(unpairHearingDeviceUseCase(), provideDaoCleanerProvider.get());
    }

    /**
     * Sets every injectable App member in a fixed order and returns the same object. Members fed
     * by a factory call or a helper method get a value produced for this injection alone.
     * Provider-backed members get whatever their provider returns.
     */
    private App injectApp(App instance) {
      // The phone battery state subject comes from a module factory call, so it is produced here
      // rather than read from a stored provider field.
      App_MembersInjector.injectPhoneBatteryState(instance, DemoAppModule_ProvidePhoneBatteryStateSubjectFactory.providePhoneBatteryStateSubject(demoAppModule));
      App_MembersInjector.injectAnalyticsLogger(instance, provideNucleusSmartAnalyticsLoggerProvider.get());
      App_MembersInjector.injectDistinctIdProvider(instance, provideAnalyticsDistinctIdProvider.get());
      App_MembersInjector.injectSentryInitializer(instance, sentryInitializer());
      App_MembersInjector.injectSpapiManager(instance, DemoAppModule_ProvideSpapiManagerFactory.provideSpapiManager(demoAppModule));
      // provideHearingAidManager() is called here and again for injectHearingManager further down,
      // so two separate calls feed the two members.
      App_MembersInjector.injectHaManager(instance, provideHearingAidManager());
      App_MembersInjector.injectNotificationStateDao(instance, provideNotificationStateDao());
      App_MembersInjector.injectAtlasConfigurationManager(instance, provideAtlasConfigurationManager());
      // Atlas is also injected into AppJobService and AtlasLoginFragment, each through its own
      // call to this same factory with the same module.
      App_MembersInjector.injectAtlas(instance, DemoAppModule_ProvideAtlasFactory.provideAtlas(demoAppModule));
      App_MembersInjector.injectOsSettingsStateObservable(instance, provideOsSettingsStateObservableProvider.get());
      App_MembersInjector.injectSettingsDao(instance, DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule));
      App_MembersInjector.injectAnalyticsGroupIdUpdater(instance, provideAnalyticsGroupIdUpdaterProvider.get());
      App_MembersInjector.injectAppNotificationManager(instance, provideAppNotificationManagerProvider.get());
      App_MembersInjector.injectAccountManager(instance, DemoAppModule_ProvideAccountManagerFactory.provideAccountManager(demoAppModule));
      App_MembersInjector.injectPushNotificationManager(instance, DemoAppModule_ProvidePushNotificationManagerFactory.providePushNotificationManager(demoAppModule));
      App_MembersInjector.injectHearingManager(instance, provideHearingAidManager());
      App_MembersInjector.injectAppStateObserver(instance, appStateObserver());
      // The analytics properties use case is built by its helper during this injection and is not
      // kept by the component afterwards.
      App_MembersInjector.injectUpdateAnalyticsProperties(instance, updateAnalyticsPropertiesUseCase());
      App_MembersInjector.injectStorageUseInformationProvider(instance, provideStorageUseInformationProvider.get());
      App_MembersInjector.injectFeatureAvailabilitySyncSchedulerPort(instance, bindFeatureAvailabilitySyncSchedulerPortProvider.get());
      // Unlike the DemoAppModule factories, this static factory takes no module argument, so its
      // result does not depend on demoAppModule.
      App_MembersInjector.injectApplicationScope(instance, RealAndDemoModeSharedModule_ProvideApplicationScopeFactory.provideApplicationScope());
      App_MembersInjector.injectFeatureAvailabilityObserver(instance, featureAvailabilityObserver());
      // Last member set. Because every earlier line has already run, the worker factory is
      // assigned after all other App members.
      App_MembersInjector.injectWorkerProviderFactory(instance, workerProviderBasedFactory());
      return instance;
    }

    /**
     * Sets nine members on the job service and returns the same instance. The error manager, Atlas
     * and both push notification members come from module factory calls. Cds, the connector, the
     * firmware DAO and the configuration come from providers.
     */
    private AppJobService injectAppJobService(AppJobService instance) {
      AppJobService_MembersInjector.injectErrorManager(instance, DemoAppModule_ProvideErrorStateManagerFactory.provideErrorStateManager(demoAppModule));
      AppJobService_MembersInjector.injectAtlas(instance, DemoAppModule_ProvideAtlasFactory.provideAtlas(demoAppModule));
      AppJobService_MembersInjector.injectAtlasConfigurationManager(instance, provideAtlasConfigurationManager());
      AppJobService_MembersInjector.injectCds(instance, provideCdsProvider.get());
      // This is the WfuSpapiService-typed connector, not the BaseSpapiService one used by
      // locatableSoundProcessorService.
      AppJobService_MembersInjector.injectServiceConnector(instance, provideConnectorProvider.get());
      AppJobService_MembersInjector.injectFirmwareUpdateDao(instance, provideFirmwareUpdateStateDaoProvider.get());
      AppJobService_MembersInjector.injectAppConfiguration(instance, provideApplicationConfigurationProvider.get());
      // Two different factories feed two similarly named members: PushNotificationManager here and
      // PushNotificationsManager on the next line.
      AppJobService_MembersInjector.injectPushNotificationManager(instance, DemoAppModule_ProvidePushNotificationManagerFactory.providePushNotificationManager(demoAppModule));
      AppJobService_MembersInjector.injectPushNotificationsManager(instance, DemoAppModule_ProvidePushNotificationsManagerFactory.providePushNotificationsManager(demoAppModule));
      return instance;
    }

    /**
     * Reads the same location delegate provider as injectFindMyProcessorActivity, so both
     * activities receive whatever that provider yields.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      SplashActivity_MembersInjector.injectLocationServicesConnectedDelegate(instance, provideLocationServicesConnectedDelegateProvider.get());
      return instance;
    }

    /**
     * Its only member is the location services delegate, taken from the same provider used for
     * SplashActivity.
     */
    private FindMyProcessorActivity injectFindMyProcessorActivity(FindMyProcessorActivity instance) {
      FindMyProcessorActivity_MembersInjector.injectLocationServicesConnectedDelegate(instance, provideLocationServicesConnectedDelegateProvider.get());
      return instance;
    }

    /**
     * The map view delegate comes from a BuildFlavourModule factory that takes no module instance.
     */
    private GeolocationFragment injectGeolocationFragment(GeolocationFragment instance) {
      GeolocationFragment_MembersInjector.injectMapsDelegate(instance, BuildFlavourModule_ProvideMapViewDelegateFactory.provideMapViewDelegate());
      return instance;
    }

    /**
     * Atlas and the account manager each come from a fresh factory call made during this
     * injection, handed demoAppModule like the App injection's calls.
     */
    private AtlasLoginFragment injectAtlasLoginFragment(AtlasLoginFragment instance) {
      AtlasLoginFragment_MembersInjector.injectAtlas(instance, DemoAppModule_ProvideAtlasFactory.provideAtlas(demoAppModule));
      AtlasLoginFragment_MembersInjector.injectAccountManager(instance, DemoAppModule_ProvideAccountManagerFactory.provideAccountManager(demoAppModule));
      return instance;
    }

    /**
     * onboardingBluetoothRequiredDelegate() is called once per injection here and once more in
     * injectAudioStreamingSetupFragment, so each fragment gets the result of its own call.
     */
    private AudioStreamingFragment injectAudioStreamingFragment(AudioStreamingFragment instance) {
      AudioStreamingFragment_MembersInjector.injectBluetoothRequiredDelegate(instance, onboardingBluetoothRequiredDelegate());
      return instance;
    }

    /**
     * Mirrors injectAudioStreamingFragment: only the Bluetooth-required delegate is set, through a
     * separate helper call.
     */
    private AudioStreamingSetupFragment injectAudioStreamingSetupFragment(
        AudioStreamingSetupFragment instance) {
      AudioStreamingSetupFragment_MembersInjector.injectBluetoothRequiredDelegate(instance, onboardingBluetoothRequiredDelegate());
      return instance;
    }

    /**
     * The fragment receives the factory from factoryProvider, which is not among the view model
     * map entries; the ViewModel itself is then built through that factory.
     */
    private DataSyncConsentFragment injectDataSyncConsentFragment(DataSyncConsentFragment instance) {
      DataSyncConsentFragment_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
      return instance;
    }

    /**
     * The error state subject here comes from a different module factory than the error state
     * manager given to AppJobService. Each injection makes its own call with the shared
     * demoAppModule.
     */
    private OnboardingErrorFragment injectOnboardingErrorFragment(OnboardingErrorFragment instance) {
      OnboardingErrorFragment_MembersInjector.injectErrorStateSubject(instance, DemoAppModule_ProvideErrorStateSubjectFactory.provideErrorStateSubject(demoAppModule));
      return instance;
    }
  }
}
