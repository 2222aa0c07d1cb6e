package com.privario.clientremote.di;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.privario.account.AccountManager;
import com.privario.atlas.Atlas;
import com.privario.cds.Cds;
import com.privario.lego.compattooth.CompatBluetoothManager;
import com.privario.lego.compattooth.android.BluetoothStateProvider;
import com.privario.lego.compattooth.android.DeviceBondChangesProvider;
import com.privario.lego.compattooth.bluetooth.AbstractBluetoothDeviceManager;
import com.privario.nsapi.NsApi;
import com.privario.nucleussmart.bondingconsent.di.BondingConsentModule;
import com.privario.nucleussmart.controls.di.ControlsModule;
import com.privario.nucleussmart.core.data.ClientRemoteNotificationStateDao;
import com.privario.nucleussmart.core.manager.DomainUploadManager;
import com.privario.nucleussmart.core.model.ErrorState;
import com.privario.nucleussmart.core.util.analytics.NucleusSmartCommonAnalyticsLogger;
import com.privario.nucleussmart.datasyncconsent.di.DataSyncConsentModule;
import com.privario.nucleussmart.device.abstraction.devicemanager.AbstractDeviceManager;
import com.privario.nucleussmart.device.abstraction.devicemanager.DeviceManager;
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.DeviceLocationPort;
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.FindMyProcessorSettingsPort;
import com.privario.nucleussmart.features.findmyprocessor.domain.usecase.ObserveLocationSettingsStateUseCase;
import com.privario.nucleussmart.features.findmyprocessor.domain.usecase.ObserveLocationSettingsStateUseCase_Factory;
import com.privario.nucleussmart.features.findmyprocessor.presentation.di.FindMyProcessorPresentationModule_ProvideGeolocationViewModelFactory;
import com.privario.nucleussmart.features.findmyprocessor.services.AndroidDeviceLocationSettingsService;
import com.privario.nucleussmart.features.findmyprocessor.services.AndroidDeviceLocationSettingsService_Factory;
import com.privario.nucleussmart.features.findmyprocessor.services.DefaultProcessorLocationsUseCase;
import com.privario.nucleussmart.features.findmyprocessor.services.DefaultProcessorLocationsUseCase_Factory;
import com.privario.nucleussmart.features.findmyprocessor.services.analytics.DefaultFindMyProcessorAnalyticsLogger;
import com.privario.nucleussmart.features.findmyprocessor.services.analytics.DefaultFindMyProcessorAnalyticsLogger_Factory;
import com.privario.nucleussmart.features.soundcheck.presentation.di.SoundCheckPresentationModule;
import com.privario.nucleussmart.hearingaid.analytics.HearingAidAnalyticsLogger;
import com.privario.nucleussmart.hearingaid.di.HearingAidOnboardingModule_ProvideAnalyticsLoggerFactory;
import com.privario.nucleussmart.hearingaid.di.HearingAidOnboardingModule_ProvideHearingAidOnboardingNavigationFactory;
import com.privario.nucleussmart.hearingaid.di.HearingAidOnboardingModule_ProvideOnBoardingContextFactory;
import com.privario.nucleussmart.hearingaid.di.HearingAidOnboardingViewModelModule_ProvideHearingAidOnboardingViewModelFactory;
import com.privario.nucleussmart.hearingaid.di.HearingAidOnboardingViewModelModule_ProvidePairingGuideViewModelFactory;
import com.privario.nucleussmart.hearingaid.di.HearingAidOnboardingViewModelModule_ProvideScanViewModelFactory;
import com.privario.nucleussmart.onboarding.analytics.OnboardingCommonAnalyticsLogger;
import com.privario.nucleussmart.onboarding.analytics.OnboardingCommonAnalyticsLogger_Factory;
import com.privario.nucleussmart.pairing.di.PairingModule;
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilityStatePort;
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilitySyncSchedulerPort;
import com.privario.nucleussmart.shared.domain.featureavailability.ports.EnableFeaturePort;
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency;
import com.privario.nucleussmart.shared.domain.hostdevice.BluetoothConnectivityPort;
import com.privario.nucleussmart.shared.services.featureavailability.DefaultFeatureAvailabilityStateAdapter;
import com.privario.nucleussmart.shared.services.featureavailability.DefaultFeatureAvailabilityStateAdapter_Factory;
import com.privario.nucleussmart.shared.services.featureavailability.DefaultFeatureAvailabilitySyncSchedulerAdapter;
import com.privario.nucleussmart.shared.services.featureavailability.DefaultFeatureAvailabilitySyncSchedulerAdapter_Factory;
import com.privario.nucleussmart.shared.services.featureavailability.EnableFeatureAdapter;
import com.privario.nucleussmart.shared.services.featureavailability.EnableFeatureAdapter_Factory;
import com.privario.nucleussmart.shared.services.featureavailability.FeatureAvailabilityAnalyticsLogger;
import com.privario.nucleussmart.shared.services.featureavailability.FeatureAvailabilityAnalyticsLogger_Factory;
import com.privario.nucleussmart.shared.services.featureavailability.FeatureAvailabilityDao;
import com.privario.nucleussmart.welcome.di.WelcomeModule;
import com.privario.sabretooth.alarms.analytics.AlertsAnalyticsLogger;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.data.DataSyncDao;
import com.privario.sabretooth.di.ViewModelProviderFactoryModule;
import com.privario.sabretooth.manager.AppNotificationManager;
import com.privario.sabretooth.manager.AtlasConfigurationManager;
import com.privario.sabretooth.manager.audio.AudioFocusRequestManager;
import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.sabretooth.model.ApplicationState;
import com.privario.sabretooth.model.LocalImplantInformationRepository;
import com.privario.sabretooth.model.LocalImplantInformationRepository_Factory;
import com.privario.sabretooth.util.DispatcherProvider;
import com.privario.sabretooth.util.analytics.AnalyticsAdapter;
import com.privario.sabretooth.util.analytics.AnalyticsDistinctIdProvider;
import com.privario.sabretooth.util.analytics.AnalyticsPropertyManager;
import com.privario.sabretooth.util.io.FilesystemAccessDelegate;
import com.privario.wfu.analytics.FirmwareUpdateAnalyticsLogger;
import com.privario.wfu.connection.WfuSpapiService;
import com.privario.wfu.data.FirmwareUpdateStateDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import io.reactivex.Observable;

/**
 * Holds the wiring of the demo application component. All state sits in the nested implementation,
 * and this outer class adds nothing to it.
 */
@DaggerGenerated
public final class DaggerDemoAppComponent {

    /**
     * Each field holds one binding's provider. A provider wrapped in DoubleCheck yields one
     * instance for the life of this component. An unwrapped factory calls its module method or
     * constructor again on every get().
     */
    private static final class DemoAppComponentImpl implements DemoAppComponent {

        private Provider<AndroidDeviceLocationSettingsService> androidDeviceLocationSettingsServiceProvider;

        private Provider<EnableFeaturePort> bindEnableFeaturePortProvider;

        private Provider<FeatureAvailabilityStatePort> bindFeatureAvailabilityStatePortProvider;

        private Provider<FeatureAvailabilitySyncSchedulerPort> bindFeatureAvailabilitySyncSchedulerPortProvider;

        private Provider<DefaultFeatureAvailabilityStateAdapter> defaultFeatureAvailabilityStateAdapterProvider;

        private Provider<DefaultFeatureAvailabilitySyncSchedulerAdapter> defaultFeatureAvailabilitySyncSchedulerAdapterProvider;

        private Provider<DefaultFindMyProcessorAnalyticsLogger> defaultFindMyProcessorAnalyticsLoggerProvider;

        private Provider<DefaultProcessorLocationsUseCase> defaultProcessorLocationsUseCaseProvider;

        private Provider<EnableFeatureAdapter> enableFeatureAdapterProvider;

        private Provider<FeatureAvailabilityAnalyticsLogger> featureAvailabilityAnalyticsLoggerProvider;

        private Provider<LocalImplantInformationRepository> localImplantInformationRepositoryProvider;

        private Provider<NsApi> nsApiProvider;

        private Provider<ObserveLocationSettingsStateUseCase> observeLocationSettingsStateUseCaseProvider;

        private Provider<OnboardingCommonAnalyticsLogger> onboardingCommonAnalyticsLoggerProvider;

        private Provider<AbstractDeviceManager> provideAbstractDeviceManagerProvider;

        private Provider<AccountManager> provideAccountManagerProvider;

        private Provider<AlertsAnalyticsLogger> provideAlertsAnalyticsLoggerProvider;

        private Provider<AnalyticsAdapter> provideAnalyticsAdapterProvider;

        private Provider<AnalyticsDistinctIdProvider> provideAnalyticsDistinctIdProvider;

        private Provider<HearingAidAnalyticsLogger> provideAnalyticsLoggerProvider;

        private Provider<AnalyticsPropertyManager> provideAnalyticsPropertyManagerProvider;

        private Provider<AbstractBluetoothDeviceManager> provideAndroidBluetoothDeviceManagerProvider;

        private Provider<Application> provideAppContextProvider;

        private Provider<AppNotificationManager> provideAppNotificationManagerProvider;

        private Provider<Observable<ApplicationState>> provideAppStateObservableProvider;

        private Provider<ApplicationConfiguration> provideApplicationConfigurationProvider;

        private Provider<AtlasConfigurationManager> provideAtlasConfigurationManagerProvider;

        /**
         * This second provider wraps the first one, not a separate source. Consumers further down
         * (the connector and the Spapi connectors) take this wrapper rather than the demo module's
         * provider directly.
         */
        private Provider<AtlasConfigurationManager> provideAtlasConfigurationManagerProvider2;

        private Provider<Atlas> provideAtlasProvider;

        private Provider<AudioFocusRequestManager> provideAudioFocusRequestManagerProvider;

        private Provider<BaseSpapiService.Connector<BaseSpapiService>> provideBaseSpapiServiceConnectorProvider;

        private Provider<BluetoothConnectivityPort> provideBluetoothConnectivityPortProvider;

        private Provider<BluetoothStateProvider> provideBluetoothStateProvider;

        private Provider<Cds> provideCdsProvider;

        private Provider<ClientRemoteNotificationStateDao> provideCombinedNotificationStateDaoProvider;

        private Provider<NucleusSmartCommonAnalyticsLogger> provideCommonAnalyticsLoggerProvider;

        private Provider<CompatBluetoothManager> provideCompatBluetoothManagerProvider;

        private Provider<BaseSpapiService.Connector<WfuSpapiService>> provideConnectorProvider;

        private Provider<Context> provideContextProvider;

        private Provider<DataSyncDao> provideDataSyncDaoProvider;

        private Provider<DeviceBondChangesProvider> provideDeviceBondChangesProvider;

        private Provider<DeviceLocationPort> provideDeviceLocationPortProvider;

        private Provider<DeviceManager> provideDeviceManagerProvider;

        private Provider<DispatcherProvider> provideDispatcherProvider;

        private Provider<DomainUploadManager> provideDomainUploadManagerProvider;

        private Provider<Observable<ErrorState>> provideErrorStateObservableProvider;

        private Provider<FeatureAvailabilityDao> provideFeaturesDaoProvider;

        private Provider<FilesystemAccessDelegate> provideFilesystemAccessDelegateProvider;

        private Provider<FindMyProcessorSettingsPort> provideFindMyProcessorSettingsPortProvider;

        private Provider<FirmwareUpdateAnalyticsLogger> provideFirmwareUpdateAnalyticsLoggerProvider;

        private Provider<FirmwareUpdateStateDao> provideFirmwareUpdateStateDaoProvider;

        private Provider<FrameworkDependency> provideFrameworkDependencyProvider;

        /**
         * This second provider wraps the scoped one assigned in initialize. Every get() still
         * reaches the same single FrameworkDependency instance underneath.
         */
        private Provider<FrameworkDependency> provideFrameworkDependencyProvider2;

        /**
         * The field is typed as the ViewModel base type. Its factory is not wrapped in
         * DoubleCheck, so each get() builds a new geolocation view model.
         */
        private Provider<ViewModel> provideGeolocationViewModelProvider;

        /**
         * Assignment order matters here. Each factory captures the provider references it is given
         * when create() runs. A dependency field that is still null at that point stays null
         * inside the factory and only fails later, on get(). Any new binding must be assigned
         * after every provider it consumes.
         */
        private void initialize(final DemoAppModule demoAppModuleParam,
                final UiModule uiModuleParam, final DefaultBuildDemoModule defaultBuildDemoModuleParam,
                final AppUpdateDemoModule appUpdateDemoModuleParam, final WelcomeModule welcomeModuleParam,
                final PairingModule pairingModuleParam, final BondingConsentModule bondingConsentModuleParam,
                final DataSyncConsentModule dataSyncConsentModuleParam, final ControlsModule controlsModuleParam,
                final ViewModelProviderFactoryModule viewModelProviderFactoryModuleParam,
                final AnalyticsModule analyticsModuleParam, final SoundCheckPresentationModule soundCheckPresentationModuleParam) {
            // These first bindings take only the module instance, so their order among themselves
            // does not matter. Everything below that uses them must stay after them.
            this.provideProcessorDaoProvider = DemoAppModule_ProvideProcessorDaoFactory.create(demoAppModuleParam);
            this.provideAtlasProvider = DemoAppModule_ProvideAtlasFactory.create(demoAppModuleParam);
            // Scoped so that the pairing DAO, the connector and the Spapi connectors all share one
            // pairing-data instance.
            this.providePairingDataProvider = DoubleCheck.provider(DemoAppModule_ProvidePairingDataFactory.create(demoAppModuleParam));
            this.provideSpapiManagerProvider = DemoAppModule_ProvideSpapiManagerFactory.create(demoAppModuleParam);
            this.provideAtlasConfigurationManagerProvider = DemoAppModule_ProvideAtlasConfigurationManagerFactory.create(demoAppModuleParam);
            // The wrapper is unscoped and so is the provider it wraps, so nothing here caches an
            // AtlasConfigurationManager.
            this.provideAtlasConfigurationManagerProvider2 = DefaultBuildRealAndDemoModule_ProvideAtlasConfigurationManagerFactory.create(this.provideAtlasConfigurationManagerProvider);
            // Mixpanel is scoped because two consumers take it: the Mixpanel adapter below and the
            // distinct-id provider. Both must see the same instance.
            this.provideMixpanelProvider = DoubleCheck.provider(AnalyticsModule_ProvideMixpanelFactory.create(analyticsModuleParam));
            this.providesMixpanelAdapterProvider = DoubleCheck.provider(AnalyticsModule_ProvidesMixpanelAdapterFactory.create(analyticsModuleParam, this.provideMixpanelProvider));
            this.provideAppContextProvider = DemoAppModule_ProvideAppContextFactory.create(demoAppModuleParam);
            this.provideFilesystemAccessDelegateProvider = DemoAppModule_ProvideFilesystemAccessDelegateFactory.create(demoAppModuleParam, this.provideAppContextProvider);
            this.providesLogAdapterProvider = DoubleCheck.provider(AnalyticsModule_ProvidesLogAdapterFactory.create(analyticsModuleParam, this.provideFilesystemAccessDelegateProvider));
            // One shared analytics adapter combines the Mixpanel and log adapters. The property
            // manager, the firmware-update logger, the remote-assist and notification loggers and
            // the find-my-processor logger all reuse it.
            this.provideAnalyticsAdapterProvider = DoubleCheck.provider(AnalyticsModule_ProvideAnalyticsAdapterFactory.create(analyticsModuleParam, this.providesMixpanelAdapterProvider, this.providesLogAdapterProvider));
            this.provideAnalyticsPropertyManagerProvider = DoubleCheck.provider(AnalyticsModule_ProvideAnalyticsPropertyManagerFactory.create(analyticsModuleParam, this.provideAnalyticsAdapterProvider));
            this.provideFirmwareUpdateAnalyticsLoggerProvider = DemoAppModule_ProvideFirmwareUpdateAnalyticsLoggerFactory.create(demoAppModuleParam, this.provideAnalyticsAdapterProvider);
            // The firmware-update logger passed in is unscoped, so each time this scoped logger is
            // first built it receives a freshly created firmware-update logger. That happens once
            // per component.
            this.provideNucleusSmartAnalyticsLoggerProvider = DoubleCheck.provider(AnalyticsModule_ProvideNucleusSmartAnalyticsLoggerFactory.create(analyticsModuleParam, this.provideAnalyticsAdapterProvider, this.provideAnalyticsPropertyManagerProvider, this.provideFirmwareUpdateAnalyticsLoggerProvider));
            this.provideSettingsDaoProvider = DemoAppModule_ProvideSettingsDaoFactory.create(demoAppModuleParam);
            this.provideContextProvider = DemoAppModule_ProvideContextFactory.create(demoAppModuleParam, this.provideAppContextProvider);
            this.provideDeviceLocationPortProvider = DoubleCheck.provider(BuildFlavourModule_ProvideDeviceLocationPortFactory.create(this.provideContextProvider));
            this.provideHearingAidDaoProvider = DemoAppModule_ProvideHearingAidDaoFactory.create(demoAppModuleParam);
            // The real hearing-aid manager is scoped. The unscoped wrapper on the next line runs
            // its module method on each get(), but always over this one real manager.
            this.provideRealHearingAidManagerProvider = DoubleCheck.provider(DemoAppModule_ProvideRealHearingAidManagerFactory.create(demoAppModuleParam, this.provideHearingAidDaoProvider));
            this.provideHearingAidManagerProvider = DefaultBuildRealAndDemoModule_ProvideHearingAidManagerFactory.create(this.provideRealHearingAidManagerProvider);
            this.provideHearingAidStateDaoProvider = DemoAppModule_ProvideHearingAidStateDaoFactory.create(demoAppModuleParam);
            this.localImplantInformationRepositoryProvider = LocalImplantInformationRepository_Factory.create(this.provideContextProvider);
            this.provideImplantInformationRepositoryProvider = DemoAppModule_ProvideImplantInformationRepositoryFactory.create(demoAppModuleParam, this.localImplantInformationRepositoryProvider);
            this.provideFeaturesDaoProvider = DemoAppModule_ProvideFeaturesDaoFactory.create(demoAppModuleParam);
            // One dispatcher provider is shared by the device manager, the notification DAO, the
            // Bluetooth manager, the feature-availability adapter and every view model below.
            this.provideDispatcherProvider = DoubleCheck.provider(AppConfigModule_ProvideDispatcherProviderFactory.create());
            this.featureAvailabilityAnalyticsLoggerProvider = FeatureAvailabilityAnalyticsLogger_Factory.create(this.provideAnalyticsPropertyManagerProvider);
            this.defaultFeatureAvailabilityStateAdapterProvider = DefaultFeatureAvailabilityStateAdapter_Factory.create(this.provideFeaturesDaoProvider, this.provideDispatcherProvider, this.featureAvailabilityAnalyticsLoggerProvider);
            // This binds the port interface to the adapter. The raw cast lets the adapter's
            // provider stand in for the port's type. Only the port is scoped: asking for
            // DefaultFeatureAvailabilityStateAdapter directly gives a new adapter each time, while
            // the port always gives the same one.
            this.bindFeatureAvailabilityStatePortProvider = DoubleCheck.provider((Provider) this.defaultFeatureAvailabilityStateAdapterProvider);
            this.provideSpapiPairingDaoProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideSpapiPairingDaoFactory.create(this.providePairingDataProvider));
            // The device manager is scoped. The abstract device manager on the next line is an
            // unscoped view obtained from this single instance's provider.
            this.provideDeviceManagerProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideDeviceManagerFactory.create(this.provideSpapiManagerProvider, this.provideSpapiPairingDaoProvider, this.provideProcessorDaoProvider, this.provideDispatcherProvider, this.provideHearingAidManagerProvider));
            this.provideAbstractDeviceManagerProvider = RealAndDemoModeSharedModule_ProvideAbstractDeviceManagerFactory.create(this.provideDeviceManagerProvider);
            this.provideFrameworkDependencyProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideFrameworkDependencyFactory.create());
            this.provideFrameworkDependencyProvider2 = DefaultBuildRealAndDemoModule_ProvideFrameworkDependencyFactory.create(this.provideFrameworkDependencyProvider);
            // The combined DAO is scoped. The plain notification-state DAO on the next line is an
            // unscoped binding built from it, and that is what the connectors consume.
            this.provideCombinedNotificationStateDaoProvider = DoubleCheck.provider(DemoAppModule_ProvideCombinedNotificationStateDaoFactory.create(demoAppModuleParam, this.provideFrameworkDependencyProvider2, this.provideDispatcherProvider));
            this.provideNotificationStateDaoProvider = DemoAppModule_ProvideNotificationStateDaoFactory.create(demoAppModuleParam, this.provideCombinedNotificationStateDaoProvider);
            this.providePairHearingAidDelayProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvidePairHearingAidDelayProviderFactory.create());
            this.providePairHearingAidDelayProvider2 = DefaultBuildRealAndDemoModule_ProvidePairHearingAidDelayProviderFactory.create(this.providePairHearingAidDelayProvider);
            // The argument order must match the factory's create() parameters exactly. Several
            // arguments share a type (for example the two FrameworkDependency and two delay
            // providers), so swapping them would still compile but wire the wrong binding.
            this.provideConnectorProvider = DoubleCheck.provider(DemoAppModule_ProvideConnectorFactory.create(demoAppModuleParam, this.provideProcessorDaoProvider, this.provideAtlasProvider, this.providePairingDataProvider, this.provideSpapiManagerProvider, this.provideAtlasConfigurationManagerProvider2, this.provideNucleusSmartAnalyticsLoggerProvider, this.provideSettingsDaoProvider, this.provideDeviceLocationPortProvider, this.provideHearingAidManagerProvider, this.provideHearingAidStateDaoProvider, this.provideImplantInformationRepositoryProvider, this.bindFeatureAvailabilityStatePortProvider, this.provideAbstractDeviceManagerProvider, this.provideNotificationStateDaoProvider, this.provideFrameworkDependencyProvider2, this.providePairHearingAidDelayProvider2));
            // This receives the scoped Wfu connector's provider, so the base connector is built
            // over that single connector instance.
            this.provideBaseSpapiServiceConnectorProvider = DoubleCheck.provider(DemoAppModule_ProvideBaseSpapiServiceConnectorFactory.create(demoAppModuleParam, this.provideConnectorProvider));
            this.provideDataSyncDaoProvider = DoubleCheck.provider(DemoAppModule_ProvideDataSyncDaoFactory.create(demoAppModuleParam));
            this.provideNetworkConnectivityProvider = DoubleCheck.provider(DemoAppModule_ProvideNetworkConnectivityFactory.create(demoAppModuleParam));
            this.provideApplicationConfigurationProvider = DoubleCheck.provider(AppConfigModule_ProvideApplicationConfigurationFactory.create(this.provideAppContextProvider));
            this.provideBluetoothStateProvider = DoubleCheck.provider(DemoAppModule_ProvideBluetoothStateProviderFactory.create(demoAppModuleParam));
            this.provideDeviceBondChangesProvider = DoubleCheck.provider(DemoAppModule_ProvideDeviceBondChangesProviderFactory.create(demoAppModuleParam));
            // The application-scope provider is created inline and kept in no field, so no other
            // binding shares this provider object.
            this.provideAndroidBluetoothDeviceManagerProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideAndroidBluetoothDeviceManagerFactory.create(this.provideAppContextProvider, this.provideBluetoothStateProvider, this.provideDeviceBondChangesProvider, RealAndDemoModeSharedModule_ProvideApplicationScopeFactory.create()));
            this.provideCompatBluetoothManagerProvider = DoubleCheck.provider(AppConfigModule_ProvideCompatBluetoothManagerFactory.create(this.provideAppContextProvider, this.provideAndroidBluetoothDeviceManagerProvider, this.provideDispatcherProvider));
            this.provideAppNotificationManagerProvider = DoubleCheck.provider(DemoAppModule_ProvideAppNotificationManagerFactory.create(demoAppModuleParam));
            this.provideOsSettingsStateObservableProvider = DoubleCheck.provider(DemoAppModule_ProvideOsSettingsStateObservableFactory.create(demoAppModuleParam));
            this.provideProcessorOperationManagerProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideProcessorOperationManagerFactory.create());
            this.enableFeatureAdapterProvider = EnableFeatureAdapter_Factory.create(this.provideFeaturesDaoProvider, this.featureAvailabilityAnalyticsLoggerProvider);
            // The same port-over-adapter pattern as the feature-availability state port: the port
            // is scoped and the adapter type itself is not.
            this.bindEnableFeaturePortProvider = DoubleCheck.provider((Provider) this.enableFeatureAdapterProvider);
            this.defaultFeatureAvailabilitySyncSchedulerAdapterProvider = DefaultFeatureAvailabilitySyncSchedulerAdapter_Factory.create(this.provideContextProvider);
            this.bindFeatureAvailabilitySyncSchedulerPortProvider = DoubleCheck.provider((Provider) this.defaultFeatureAvailabilitySyncSchedulerAdapterProvider);
            this.provideRemoteAssistAnalyticsLoggerProvider = DoubleCheck.provider(DemoAppModule_ProvideRemoteAssistAnalyticsLoggerFactory.create(demoAppModuleParam, this.provideAnalyticsAdapterProvider));
            this.provideAlertsAnalyticsLoggerProvider = DoubleCheck.provider(DemoAppModule_ProvideAlertsAnalyticsLoggerFactory.create(demoAppModuleParam));
            this.provideNotificationAnalyticsLoggerProvider = DoubleCheck.provider(DemoAppModule_ProvideNotificationAnalyticsLoggerFactory.create(demoAppModuleParam, this.provideAnalyticsAdapterProvider));
            this.provideAppStateObservableProvider = DemoAppModule_ProvideAppStateObservableFactory.create(demoAppModuleParam);
            this.provideTimerManagerProvider = DoubleCheck.provider(DemoAppModule_ProvideTimerManagerFactory.create(demoAppModuleParam, this.provideAppStateObservableProvider));
            this.provideLocationServicesConnectedDelegateProvider = DoubleCheck.provider(BuildFlavourModule_ProvideLocationServicesConnectedDelegateFactory.create());
            this.provideSpapiConnectorHelperProvider = DoubleCheck.provider(DemoAppModule_ProvideSpapiConnectorHelperFactory.create(demoAppModuleParam, this.provideBaseSpapiServiceConnectorProvider));
            this.provideRestartSoundProcessorsUseCaseProvider = DoubleCheck.provider(DemoAppModule_ProvideRestartSoundProcessorsUseCaseFactory.create(demoAppModuleParam, this.provideSpapiConnectorHelperProvider, this.provideRemoteAssistAnalyticsLoggerProvider));
            this.providePersonManagerProvider = DoubleCheck.provider(DemoAppModule_ProvidePersonManagerFactory.create(demoAppModuleParam));
            this.provideAudioFocusRequestManagerProvider = DoubleCheck.provider(DemoAppModule_ProvideAudioFocusRequestManagerFactory.create(demoAppModuleParam));
            // This is a separate scoped binding from the single connector above. It draws on the
            // same scoped DAOs, managers and ports, so both reach the same underlying instances.
            // Its create() also takes same-typed providers that must stay in order.
            this.provideSpapiConnectorsProvider = DoubleCheck.provider(DemoAppModule_ProvideSpapiConnectorsFactory.create(demoAppModuleParam, this.provideSpapiManagerProvider, this.providePairingDataProvider, this.provideProcessorDaoProvider, this.provideNucleusSmartAnalyticsLoggerProvider, this.provideAtlasConfigurationManagerProvider2, this.provideHearingAidManagerProvider, this.provideHearingAidStateDaoProvider, this.provideImplantInformationRepositoryProvider, this.provideAlertsAnalyticsLoggerProvider, this.bindFeatureAvailabilityStatePortProvider, this.provideAbstractDeviceManagerProvider, this.provideNotificationStateDaoProvider, this.provideFrameworkDependencyProvider2, this.providePairHearingAidDelayProvider2));
            this.provideLogFileProvider = DoubleCheck.provider(DemoAppModule_ProvideLogFileProviderFactory.create(demoAppModuleParam));
            this.provideGnLogFileProvider = DoubleCheck.provider(DemoAppModule_ProvideGnLogFileProviderFactory.create(demoAppModuleParam));
            this.provideStorageUseInformationProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideStorageUseInformationProviderFactory.create(this.provideFilesystemAccessDelegateProvider));
            this.provideAnalyticsDistinctIdProvider = DoubleCheck.provider(AnalyticsModule_ProvideAnalyticsDistinctIdProviderFactory.create(analyticsModuleParam, this.provideMixpanelProvider));
            this.provideBluetoothConnectivityPortProvider = DoubleCheck.provider(DemoAppModule_ProvideBluetoothConnectivityPortFactory.create(demoAppModuleParam));
            this.provideAccountManagerProvider = DemoAppModule_ProvideAccountManagerFactory.create(demoAppModuleParam);
            // Cds and the root id provider depend on each other, so Cds is bound through a delegate
            this.provideCdsProvider = new DelegateFactory<>();
            // This captures the Cds delegate before its target is set. That is valid only because
            // nothing calls get() during initialize. Scoping root-id here means the cycle is
            // resolved once.
            this.provideRootIdProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideRootIdProviderFactory.create(this.provideCdsProvider));
            this.provideRootIdProvider2 = DefaultBuildRealAndDemoModule_ProvideRootIdProviderFactory.create(this.provideRootIdProvider);
            // The delegate can be set only once. It must be set before any get() on Cds or on the
            // root-id providers, or those calls fail. Because Cds is scoped inside the delegate,
            // the root-id provider, the privacy settings DAO and the domain upload manager all
            // share one Cds.
            DelegateFactory.setDelegate(this.provideCdsProvider, DoubleCheck.provider(DemoAppModule_ProvideCdsFactory.create(demoAppModuleParam, this.provideApplicationConfigurationProvider, this.provideAppStateObservableProvider, this.provideAccountManagerProvider, this.provideRootIdProvider2, this.provideDataSyncDaoProvider)));
            this.nsApiProvider = DemoAppModule_NsApiFactory.create(demoAppModuleParam);
            // Here the scoping sits on the outer wrapper. The unscoped demo NsApi binding is
            // therefore invoked once for consumers of this provider, but anew on every direct
            // get() of nsApiProvider.
            this.provideNsApiProvider = DoubleCheck.provider(DefaultBuildRealAndDemoModule_ProvideNsApiFactory.create(this.nsApiProvider));
            // This only needs the Cds field to be assigned, which happens when the delegate is
            // created. It does not need the delegate target to be set, though it still follows it
            // here.
            this.providePrivacySettingsDaoProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvidePrivacySettingsDaoFactory.create(this.provideCdsProvider));
            this.provideFirmwareUpdateStateDaoProvider = DoubleCheck.provider(DemoAppModule_ProvideFirmwareUpdateStateDaoFactory.create(demoAppModuleParam));
            this.provideSpapiDeviceTokenManagerProvider = DoubleCheck.provider(DemoAppModule_ProvideSpapiDeviceTokenManagerFactory.create(demoAppModuleParam));
            this.provideDomainUploadManagerProvider = DoubleCheck.provider(DemoAppModule_ProvideDomainUploadManagerFactory.create(demoAppModuleParam, this.provideCdsProvider, this.provideSpapiDeviceTokenManagerProvider));
            this.provideSurveyApiProvider = DoubleCheck.provider(DemoAppModule_ProvideSurveyApiFactory.create(demoAppModuleParam));
            this.provideSurveyDownloaderProvider = DoubleCheck.provider(DemoAppModule_ProvideSurveyDownloaderFactory.create(demoAppModuleParam, this.provideSurveyApiProvider, this.provideSettingsDaoProvider));
            this.provideSurveyAccessorProvider = DoubleCheck.provider(DemoAppModule_ProvideSurveyAccessorFactory.create(demoAppModuleParam, this.provideSettingsDaoProvider, this.provideSpapiConnectorsProvider, this.provideFrameworkDependencyProvider2));
            this.provideSurveyNotificationDelayProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideSurveyNotificationDelayProviderFactory.create());
            this.provideLocationSettingsUtilsProvider = DoubleCheck.provider(BuildFlavourModule_ProvideLocationSettingsUtilsFactory.create(this.provideContextProvider));
            // This use case is unscoped, so each get() builds a new one over the shared location
            // port and processor DAO.
            this.defaultProcessorLocationsUseCaseProvider = DefaultProcessorLocationsUseCase_Factory.create(this.provideDeviceLocationPortProvider, this.provideProcessorDaoProvider);
            this.provideCommonAnalyticsLoggerProvider = AnalyticsModule_ProvideCommonAnalyticsLoggerFactory.create(analyticsModuleParam, this.provideNucleusSmartAnalyticsLoggerProvider);
            this.defaultFindMyProcessorAnalyticsLoggerProvider = DefaultFindMyProcessorAnalyticsLogger_Factory.create(this.provideAnalyticsAdapterProvider, this.provideCommonAnalyticsLoggerProvider);
            this.androidDeviceLocationSettingsServiceProvider = AndroidDeviceLocationSettingsService_Factory.create(this.provideContextProvider, this.provideLocationSettingsUtilsProvider, this.provideDispatcherProvider);
            this.provideFindMyProcessorSettingsPortProvider = DemoAppModule_ProvideFindMyProcessorSettingsPortFactory.create(demoAppModuleParam);
            // The cast matches the factory's javax.inject.Provider parameter type. The location
            // settings service it wraps is unscoped, so each use case gets its own service.
            this.observeLocationSettingsStateUseCaseProvider = ObserveLocationSettingsStateUseCase_Factory.create((javax.inject.Provider) this.androidDeviceLocationSettingsServiceProvider, this.provideFindMyProcessorSettingsPortProvider);
            this.provideGeolocationViewModelProvider = FindMyProcessorPresentationModule_ProvideGeolocationViewModelFactory.create(this.provideBaseSpapiServiceConnectorProvider, this.provideDeviceLocationPortProvider, this.defaultProcessorLocationsUseCaseProvider, this.provideLocationSettingsUtilsProvider, this.provideSpapiManagerProvider, this.provideSettingsDaoProvider, this.provideDispatcherProvider, (javax.inject.Provider) this.defaultFindMyProcessorAnalyticsLoggerProvider, this.observeLocationSettingsStateUseCaseProvider);
            // The navigation is scoped so that the onboarding, pairing-guide and scan view models
            // all drive the same navigation instance.
            this.provideHearingAidOnboardingNavigationProvider = DoubleCheck.provider(HearingAidOnboardingModule_ProvideHearingAidOnboardingNavigationFactory.create(this.provideHearingAidStateDaoProvider));
            this.provideErrorStateObservableProvider = DemoAppModule_ProvideErrorStateObservableFactory.create(demoAppModuleParam);
            // The onboarding context factory is created fresh at each of its three uses and stored
            // nowhere. No caching is shared between these view models through it.
            this.provideHearingAidOnboardingViewModelProvider = HearingAidOnboardingViewModelModule_ProvideHearingAidOnboardingViewModelFactory.create(this.provideBaseSpapiServiceConnectorProvider, this.provideHearingAidManagerProvider, this.provideHearingAidOnboardingNavigationProvider, HearingAidOnboardingModule_ProvideOnBoardingContextFactory.create(), this.provideDispatcherProvider, this.provideErrorStateObservableProvider);
            this.onboardingCommonAnalyticsLoggerProvider = OnboardingCommonAnalyticsLogger_Factory.create(this.provideAnalyticsAdapterProvider, this.provideNucleusSmartAnalyticsLoggerProvider);
            // This logger and its common onboarding logger are both unscoped, so each view model
            // that takes it gets its own logger instances.
            this.provideAnalyticsLoggerProvider = HearingAidOnboardingModule_ProvideAnalyticsLoggerFactory.create(this.provideAnalyticsAdapterProvider, this.onboardingCommonAnalyticsLoggerProvider);
            this.providePairingGuideViewModelProvider = HearingAidOnboardingViewModelModule_ProvidePairingGuideViewModelFactory.create(this.provideHearingAidOnboardingNavigationProvider, HearingAidOnboardingModule_ProvideOnBoardingContextFactory.create(), this.provideApplicationConfigurationProvider, this.provideDispatcherProvider, this.provideAnalyticsLoggerProvider);
            this.provideScanViewModelProvider = HearingAidOnboardingViewModelModule_ProvideScanViewModelFactory.create(this.provideApplicationConfigurationProvider, this.provideHearingAidManagerProvider, this.provideHearingAidOnboardingNavigationProvider, HearingAidOnboardingModule_ProvideOnBoardingContextFactory.create(), this.provideDispatcherProvider, this.provideAnalyticsLoggerProvider);
        }
    }
}
