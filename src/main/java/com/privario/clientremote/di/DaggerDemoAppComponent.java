package com.privario.clientremote.di;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.privario.account.AccountManager;
import com.privario.atlas.Atlas;
import com.privario.atlas.AtlasDao;
import com.privario.cds.Cds;
import com.privario.cds.account.AtlasAccountDao;
import com.privario.cds.deviceconfiguration.DeviceConfigurationRepository;
import com.privario.cds.deviceconfiguration.DeviceConfigurationWorkScheduler;
import com.privario.cds.deviceconfiguration.LocalDeviceConfigurationDataSource;
import com.privario.lego.compattooth.CompatBluetoothManager;
import com.privario.lego.compattooth.android.BluetoothStateProvider;
import com.privario.lego.compattooth.android.DeviceBondChangesProvider;
import com.privario.lego.compattooth.bluetooth.AbstractBluetoothDeviceManager;
import com.privario.lego.haapi.HaDao;
import com.privario.lego.haapi.HaManager;
import com.privario.nsapi.NsApi;
import com.privario.nsapi.NsApiDeviceConfiguration;
import com.privario.nucleussmart.bondingconsent.di.BondingConsentModule;
import com.privario.nucleussmart.controls.di.ControlsModule;
import com.privario.nucleussmart.core.data.ClientRemoteNotificationStateDao;
import com.privario.nucleussmart.core.data.HearingGoalsCache;
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter;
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
import com.privario.nucleussmart.hearingtracker.connection.DataLogCollectionIntervalProvider;
import com.privario.nucleussmart.hearingtracker.connection.DataLogConnector;
import com.privario.nucleussmart.hearingtracker.data.HearingGoalsDao;
import com.privario.nucleussmart.hearingtracker.data.HearingTrackerDao;
import com.privario.nucleussmart.hearingtracker.work.DataLogsUploader;
import com.privario.nucleussmart.hearingtracker.work.HearingGoalsWorkScheduler;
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
import com.privario.sabretooth.data.HearingAidStateDao;
import com.privario.sabretooth.di.ViewModelProviderFactoryModule;
import com.privario.sabretooth.di.WorkerProvider;
import com.privario.sabretooth.manager.AppNotificationManager;
import com.privario.sabretooth.manager.AtlasConfigurationManager;
import com.privario.sabretooth.manager.audio.AudioFocusRequestManager;
import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.sabretooth.model.ApplicationState;
import com.privario.sabretooth.model.ImplantInformationRepository;
import com.privario.sabretooth.model.LocalImplantInformationRepository;
import com.privario.sabretooth.util.DispatcherProvider;
import com.privario.sabretooth.util.analytics.AnalyticsAdapter;
import com.privario.sabretooth.util.analytics.AnalyticsDistinctIdProvider;
import com.privario.sabretooth.util.analytics.AnalyticsPropertyManager;
import com.privario.sabretooth.util.io.FilesystemAccessDelegate;
import com.privario.wfu.analytics.FirmwareUpdateAnalyticsLogger;
import com.privario.wfu.connection.WfuSpapiService;
import com.privario.wfu.data.FirmwareUpdateStateDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.Observable;

/**
 * Entry point for the demo app's dependency graph. This class is never instantiated; callers get
 * the graph through builder() and then Builder.build().
 */
@DaggerGenerated
public final class DaggerDemoAppComponent {
    /**
     * Private so that builder() is the only way in.
     */
    private DaggerDemoAppComponent() {}

    /**
     * Returns a new Builder for the demo app component.
     */
    public static Builder builder() {
        // Each call returns a fresh builder, so modules set on one builder never carry over to
        // another.
        return new Builder();
    }

    /**
     * Builder for the demo app component. [DemoAppModule] and [AnalyticsModule] must be set
     * ahead of creating the component; any other module left unset will be created
     * automatically.
     */
    public static final class Builder {
        /**
         * Every module field starts as null. It becomes non-null only when its setter runs or when
         * build() fills in a default.
         */
        private AnalyticsModule analyticsModule;

        private AppUpdateDemoModule appUpdateDemoModule;

        private BondingConsentModule bondingConsentModule;

        private ControlsModule controlsModule;

        private DataSyncConsentModule dataSyncConsentModule;

        private DefaultBuildDemoModule defaultBuildDemoModule;

        private DemoAppModule demoAppModule;

        private PairingModule pairingModule;

        private SoundCheckPresentationModule soundCheckPresentationModule;

        private UiModule uiModule;

        private ViewModelProviderFactoryModule viewModelProviderFactoryModule;

        private WelcomeModule welcomeModule;

        private Builder() {}

        /**
         * Sets the given module as part of the component being created.
         */
        public Builder analyticsModule(AnalyticsModule analyticsModule) {
            // Preconditions.checkNotNull throws NullPointerException on null, so no setter can
            // reset a module back to "use the default". Calling a setter twice keeps the last
            // module passed. Both rules hold for every setter in this builder.
            this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
            return this;
        }

        /**
         * Sets the given module as part of the component being created.
         */
        public Builder appUpdateDemoModule(AppUpdateDemoModule appUpdateDemoModule) {
            this.appUpdateDemoModule = Preconditions.checkNotNull(appUpdateDemoModule);
            return this;
        }

        /**
         * Sets the given module as part of the component being created.
         */
        public Builder bondingConsentModule(BondingConsentModule bondingConsentModule) {
            this.bondingConsentModule = Preconditions.checkNotNull(bondingConsentModule);
            return this;
        }

        /**
         * Builds the demo app component, filling in a default instance of any module other than
         * [DemoAppModule] and [AnalyticsModule] that was not explicitly set.
         */
        public DemoAppComponent build() {
            // Throws IllegalStateException naming DemoAppModule if it was never set. This check
            // runs before any default is created, so a missing DemoAppModule leaves the builder
            // exactly as it was.
            Preconditions.checkBuilderRequirement(demoAppModule, DemoAppModule.class);
            // Defaults are stored back into the builder's own fields, so build() changes the
            // builder. Calling build() twice gives two components that share the same module
            // instances, including the defaulted ones.
            if (uiModule == null) {
                this.uiModule = new UiModule();
            }
            if (defaultBuildDemoModule == null) {
                this.defaultBuildDemoModule = new DefaultBuildDemoModule();
            }
            if (appUpdateDemoModule == null) {
                this.appUpdateDemoModule = new AppUpdateDemoModule();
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
            // AnalyticsModule is checked only after the defaults above have been filled in. If it
            // is missing, build() throws IllegalStateException, but the builder already holds
            // default UiModule, PairingModule, ControlsModule and the rest. Setting
            // AnalyticsModule and calling build() again reuses those instances instead of creating
            // new ones.
            Preconditions.checkBuilderRequirement(analyticsModule, AnalyticsModule.class);
            // This default is created only after the AnalyticsModule check passes, so a failed
            // build leaves this field null while the fields above have been filled.
            if (soundCheckPresentationModule == null) {
                this.soundCheckPresentationModule = new SoundCheckPresentationModule();
            }
            // Modules are passed by position. Every argument is non-null here because each module
            // was either set, given a default above, or required by a check that would have
            // thrown.
            return new DemoAppComponentImpl(demoAppModule, uiModule, defaultBuildDemoModule, appUpdateDemoModule, welcomeModule, pairingModule, bondingConsentModule, dataSyncConsentModule, controlsModule, viewModelProviderFactoryModule, analyticsModule, soundCheckPresentationModule);
        }

        /**
         * Sets the given module as part of the component being created.
         */
        public Builder controlsModule(ControlsModule controlsModule) {
            this.controlsModule = Preconditions.checkNotNull(controlsModule);
            return this;
        }

        /**
         * Sets the given module as part of the component being created.
         */
        public Builder dataSyncConsentModule(DataSyncConsentModule dataSyncConsentModule) {
            this.dataSyncConsentModule = Preconditions.checkNotNull(dataSyncConsentModule);
            return this;
        }

        /**
         * Sets the given module as part of the component being created.
         */
        public Builder defaultBuildDemoModule(DefaultBuildDemoModule defaultBuildDemoModule) {
            this.defaultBuildDemoModule = Preconditions.checkNotNull(defaultBuildDemoModule);
            return this;
        }

        /**
         * Sets the given module as part of the component being created.
         */
        public Builder demoAppModule(DemoAppModule demoAppModule) {
            // DemoAppModule has no default. If this setter is never called, build() throws.
            this.demoAppModule = Preconditions.checkNotNull(demoAppModule);
            return this;
        }

        /**
         * Sets the given module as part of the component being created.
         */
        public Builder pairingModule(PairingModule pairingModule) {
            this.pairingModule = Preconditions.checkNotNull(pairingModule);
            return this;
        }

        /**
         * Sets the given module as part of the component being created.
         */
        public Builder soundCheckPresentationModule(
                SoundCheckPresentationModule soundCheckPresentationModule) {
            this.soundCheckPresentationModule = Preconditions.checkNotNull(soundCheckPresentationModule);
            return this;
        }

        /**
         * Sets the given module as part of the component being created.
         */
        public Builder uiModule(UiModule uiModule) {
            this.uiModule = Preconditions.checkNotNull(uiModule);
            return this;
        }

        /**
         * Sets the given module as part of the component being created.
         */
        public Builder viewModelProviderFactoryModule(
                ViewModelProviderFactoryModule viewModelProviderFactoryModule) {
            this.viewModelProviderFactoryModule = Preconditions.checkNotNull(viewModelProviderFactoryModule);
            return this;
        }

        /**
         * Sets the given module as part of the component being created.
         */
        public Builder welcomeModule(WelcomeModule welcomeModule) {
            this.welcomeModule = Preconditions.checkNotNull(welcomeModule);
            return this;
        }
    }

    /**
     * The component returned by build(). Each dependency is held in its own Provider field, one
     * per binding, and several bindings share a type, so field names are the only thing that tells
     * them apart.
     */
    private static final class DemoAppComponentImpl implements DemoAppComponent {
        private Provider<Context> provideContextProvider;

        private Provider<Application> provideAppContextProvider;

        private Provider<DispatcherProvider> provideDispatcherProvider;

        private Provider<Observable<ApplicationState>> provideAppStateObservableProvider;

        private Provider<Observable<ErrorState>> provideErrorStateObservableProvider;

        private Provider<AppMode> provideAppModeProvider;

        private Provider<DefaultAudioStreamingViewModel> defaultAudioStreamingViewModelProvider;

        private Provider<DefaultAudioStreamingSetupViewModel> defaultAudioStreamingSetupViewModelProvider;

        private Provider<AtlasConfigurationManager> provideAtlasConfigurationManagerProvider;

        private Provider<DefaultOnboardingLocationPermissionViewModel> defaultOnboardingLocationPermissionViewModelProvider;

        private Provider<DefaultOnboardingNotificationsPermissionViewModel> defaultOnboardingNotificationsPermissionViewModelProvider;

        private Provider<DefaultNearbyPermissionViewModel> defaultNearbyPermissionViewModelProvider;

        private Provider<DefaultSystemSoundsViewModel> defaultSystemSoundsViewModelProvider;

        private Provider<FilesystemAccessDelegate> provideFilesystemAccessDelegateProvider;

        private Provider<AnalyticsAdapter> provideAnalyticsAdapterProvider;

        private Provider<AnalyticsPropertyManager> provideAnalyticsPropertyManagerProvider;

        private Provider<OnboardingCommonAnalyticsLogger> onboardingCommonAnalyticsLoggerProvider;

        private Provider<HearingAidOnboardingNavigation> provideHearingAidOnboardingNavigationProvider;

        private Provider<HearingAidAnalyticsLogger> provideAnalyticsLoggerProvider;

        private Provider<DefaultUpliftLoadingViewModel> defaultUpliftLoadingViewModelProvider;

        private Provider<LogFileProvider> provideGnLogFileProvider;

        private Provider<CollectDiagnosticsService> collectDiagnosticsServiceProvider;

        private Provider<AnalyticsDistinctIdProvider> provideAnalyticsDistinctIdProvider;

        private Provider<AmazonSupportBucketFileUploader> amazonSupportBucketFileUploaderProvider;

        private Provider<DataSyncAnalyticsLogger> dataSyncAnalyticsLoggerProvider;

        private Provider<DefaultDataSyncConsentLoadingViewModel> defaultDataSyncConsentLoadingViewModelProvider;

        private Provider<LocalImplantInformationRepository> localImplantInformationRepositoryProvider;

        private Provider<ImplantInformationRepository> provideImplantInformationRepositoryProvider;

        /**
         * Unlike its neighbours, this field is typed as the concrete
         * DefaultDataSyncConsentViewModel_Factory class rather than as a Provider. It sits next to
         * factoryProvider, which supplies DefaultDataSyncConsentViewModel.Factory. The two have
         * different types and are not interchangeable.
         */
        private DefaultDataSyncConsentViewModel_Factory defaultDataSyncConsentViewModelProvider;

        private Provider<DefaultDataSyncConsentViewModel.Factory> factoryProvider;

        /**
         * This is one of several Provider<ViewModel> fields, each standing for a different view
         * model binding. Swapping one for another still compiles but supplies the wrong view
         * model.
         */
        private Provider<ViewModel> provideConnectViewModelProvider;

        private Provider<FirmwareUpdateStateDao> provideFirmwareUpdateStateDaoProvider;

        private Provider<FeatureAvailabilityStateDao> provideFeatureAvailabilityStateDaoProvider;

        private Provider<FeatureAvailabilityDao> provideFeaturesDaoProvider;

        private Provider<DataSyncSettingsDao> provideDataSyncSettingsDaoProvider;

        private Provider<ClientRemoteNotificationStateDao> provideCombinedNotificationStateDaoProvider;

        private Provider<HearingAidStateDao> provideHearingAidStateDaoProvider;

        private Provider<DataSyncDao> provideDataSyncDaoProvider;

        private Provider<DataCleanerAdapter> provideDaoCleanerProvider;

        private Provider<ApplicationConfiguration> provideApplicationConfigurationProvider;

        private Provider<BluetoothStateProvider> provideBluetoothStateProvider;

        private Provider<DeviceBondChangesProvider> provideDeviceBondChangesProvider;

        private Provider<Atlas> provideAtlasProvider;

        private Provider<AtlasDao> provideAtlasDaoProvider;

        private Provider<CompatBluetoothManager> provideCompatBluetoothManagerProvider;

        private Provider<FrameworkDependency> provideFrameworkDependencyProvider;

        /**
         * Same type as provideFrameworkDependencyProvider. The numeric suffix marks a second,
         * separate FrameworkDependency binding, so the two fields must not be swapped.
         */
        private Provider<FrameworkDependency> provideFrameworkDependencyProvider2;

        private Provider<AbstractBluetoothDeviceManager> provideAndroidBluetoothDeviceManagerProvider;

        private Provider<HaDao> provideHearingAidDaoProvider;

        private Provider<HaManager> provideHearingAidManagerProvider;

        private Provider<Cds> provideCdsProvider;

        private Provider<LocalDeviceConfigurationDataSource> provideLocalDeviceConfigDaoProvider;

        private Provider<AtlasAccountDao> provideAtlasAccountDaoProvider;

        private Provider<NsApiDeviceConfiguration> bindDeviceConfigurationProvider;

        private Provider<NsApi> nsApiProvider;

        private Provider<DeviceConfigurationRepository> provideDeviceConfigurationRepositoryProvider;

        private Provider<AccountManager> provideAccountManagerProvider;

        private Provider<BaseSpapiService.Connector<BaseSpapiService>> provideBaseSpapiServiceConnectorProvider;

        private Provider<DeviceManager> provideDeviceManagerProvider;

        private Provider<AbstractDeviceManager> provideAbstractDeviceManagerProvider;

        private Provider<ViewModel> provideGeolocationViewModelProvider;

        private Provider<DefaultProcessorLocationsUseCase> defaultProcessorLocationsUseCaseProvider;

        private Provider<BluetoothConnectivityPort> provideBluetoothConnectivityPortProvider;

        private Provider<AndroidDeviceLocationSettingsService> androidDeviceLocationSettingsServiceProvider;

        private Provider<DefaultFindMyProcessorAnalyticsLogger> defaultFindMyProcessorAnalyticsLoggerProvider;

        private Provider<FindMyProcessorSettingsPort> provideFindMyProcessorSettingsPortProvider;

        private Provider<ObserveLocationSettingsStateUseCase> observeLocationSettingsStateUseCaseProvider;

        private Provider<DeviceLocationPort> provideDeviceLocationPortProvider;

        private Provider<EnableFeaturePort> bindEnableFeaturePortProvider;

        private Provider<ViewModel> provideHearingAidOnboardingViewModelProvider;

        private Provider<DataLogConnector> provideDataLogConnectorProvider;

        private Provider<DataLogsUploader> provideDataLogsUploaderProvider;

        private Provider<AudioFocusRequestManager> provideAudioFocusRequestManagerProvider;

        private Provider<DataLogCollectionIntervalProvider> provideDataLogCollectionIntervalProvider;

        private Provider<AlertsAnalyticsLogger> provideAlertsAnalyticsLoggerProvider;

        private Provider<HearingTrackerDao> provideHearingTrackerDaoProvider;

        private Provider<HearingGoalsWorkScheduler> provideHearingTrackerWorkSchedulerProvider;

        private Provider<HearingGoalsDao> provideHearingGoalsDaoProvider;

        private Provider<HearingGoalsCache> bindsGoalsCacheProvider;

        private Provider<ViewModel> provideHearingTrackerGoalViewModelProvider;

        private Provider<ViewModel> provideHearingTrackerTipsViewModelProvider;

        private Provider<DeviceConfigurationWorkScheduler> provideDeviceConfigurationWorkSchedulerProvider;

        /**
         * This is the first of several Provider<WorkerProvider> fields. Each one supplies a
         * different worker, and they differ only by name.
         */
        private Provider<WorkerProvider> provideDeviceConfigurationSyncWorkerProvider;

        /**
         * A second AtlasConfigurationManager binding, kept separate from
         * provideAtlasConfigurationManagerProvider. The suffix is the only thing that
         * distinguishes them.
         */
        private Provider<AtlasConfigurationManager> provideAtlasConfigurationManagerProvider2;

        private Provider<WorkerProvider> provideDataLogsUploadWorkerProvider;

        private Provider<ErrorStateManager> provideErrorStateManagerProvider;

        private Provider<DefaultSetupCompletedViewModel> defaultSetupCompletedViewModelProvider;

        /**
         * Shares its base name and type with provideDataLogsUploadWorkerProvider but is a separate
         * field. Code that refers to one must not be pointed at the other by mistake.
         */
        private Provider<WorkerProvider> provideDataLogsUploadWorkerProvider2;

        private Provider<AppNotificationManager> provideAppNotificationManagerProvider;

        private Provider<FeatureAvailabilityAnalyticsLogger> featureAvailabilityAnalyticsLoggerProvider;

        private Provider<DefaultFeatureAvailabilityStateAdapter> defaultFeatureAvailabilityStateAdapterProvider;

        private Provider<FeatureAvailabilityStatePort> bindFeatureAvailabilityStatePortProvider;

        private Provider<DefaultFeatureAvailabilitySynchroniserAdapter> defaultFeatureAvailabilitySynchroniserAdapterProvider;

        private Provider<FeatureAvailabilitySynchroniserPort> bindFeatureAvailabilitySynchroniserPortProvider;

        private Provider<DefaultFeatureAvailabilitySyncSchedulerAdapter> defaultFeatureAvailabilitySyncSchedulerAdapterProvider;

        private Provider<FeatureAvailabilitySyncSchedulerPort> bindFeatureAvailabilitySyncSchedulerPortProvider;

        private Provider<EnableFeatureAdapter> enableFeatureAdapterProvider;

        private Provider<WorkerProvider> provideDomainUploadWorkerProvider;

        private Provider<WorkerProvider> provideDataSyncConsentUploadWorkerProvider;

        private Provider<WorkerProvider> provideFeatureAvailabilitySyncWorkerProvider;

        private Provider<AnalyticsGroupIdUpdater> provideAnalyticsGroupIdUpdaterProvider;

        private Provider<DomainUploadManager> provideDomainUploadManagerProvider;

        private Provider<NucleusSmartCommonAnalyticsLogger> provideCommonAnalyticsLoggerProvider;

        private Provider<FirmwareUpdateAnalyticsLogger> provideFirmwareUpdateAnalyticsLoggerProvider;

        /**
         * Shares its base name with provideAnalyticsLoggerProvider but has a different type: that
         * field supplies HearingAidAnalyticsLogger, while this one supplies
         * PairingAnalyticsLogger.
         */
        private Provider<PairingAnalyticsLogger> provideAnalyticsLoggerProvider2;

        private Provider<AttributionsRepository> bindsAttributionsRepositoryProvider;

        private Provider<BaseSpapiService.Connector<WfuSpapiService>> provideConnectorProvider;
    }
}
