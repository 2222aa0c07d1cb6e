package com.privario.clientremote.di;
import android.content.Context;

import com.privario.account.AccountManager;
import com.privario.atlas.Atlas;
import com.privario.atlas.AtlasDao;
import com.privario.cds.Cds;
import com.privario.cds.RootIdProvider;
import com.privario.cds.account.AtlasAccountDao;
import com.privario.cds.database.CdsSingletonWrapper;
import com.privario.lego.compattooth.CompatBluetoothManager;
import com.privario.lego.compattooth.bluetooth.AbstractBluetoothDeviceManager;
import com.privario.lego.haapi.HaManager;
import com.privario.nsapi.NsApi;
import com.privario.nucleussmart.bondingconsent.analytics.BondingConsentAnalyticsLogger;
import com.privario.nucleussmart.bondingconsent.di.BondingConsentModule;
import com.privario.nucleussmart.bondingconsent.di.BondingConsentModule_ProvideAnalyticsLoggerFactory;
import com.privario.nucleussmart.bondingconsent.screen.BondingConsent;
import com.privario.nucleussmart.controls.analytics.ControlsAnalyticsLogger;
import com.privario.nucleussmart.controls.di.ControlsModule;
import com.privario.nucleussmart.controls.di.ControlsModule_ProvideAnalyticsLoggerFactory;
import com.privario.nucleussmart.controls.screen.ProcessorAlerts;
import com.privario.nucleussmart.controls.screen.ProcessorAlertsModal;
import com.privario.nucleussmart.controls.screen.status.ProcessorStatus;
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsLogger;
import com.privario.nucleussmart.core.data.PrivacySettingsDao;
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter;
import com.privario.nucleussmart.core.manager.AppUpdateManagerDelegate;
import com.privario.nucleussmart.core.manager.DomainUploadManager;
import com.privario.nucleussmart.core.manager.SurveyAccessor;
import com.privario.nucleussmart.core.screen.FirmwareReleaseNotes;
import com.privario.nucleussmart.core.screen.notification.ForegroundService;
import com.privario.nucleussmart.core.ui.ExtraMenuDelegate;
import com.privario.nucleussmart.core.util.LocationPermissionMissingNotificationIntervalProvider;
import com.privario.nucleussmart.device.abstraction.devicemanager.AbstractDeviceManager;
import com.privario.nucleussmart.device.abstraction.devicemanager.DeviceManager;
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.FindMyProcessorAnalyticsLogger;
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.FindMyProcessorSettingsPort;
import com.privario.nucleussmart.features.soundcheck.presentation.data.SoundCheckDao;
import com.privario.nucleussmart.hearingaid.analytics.HearingAidAnalyticsLogger;
import com.privario.nucleussmart.hearingaid.di.HearingAidOnboardingModule_ProvideAnalyticsLoggerFactory;
import com.privario.nucleussmart.hearingaid.ui.compose.HearingAidOnboardingMenu;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideDataLogsUploaderFactory;
import com.privario.nucleussmart.hearingtracker.work.DataLogsUploader;
import com.privario.nucleussmart.onboarding.ui.menu.ExtraOnboardingMenuDelegate;
import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTest;
import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTestContainer;
import com.privario.nucleussmart.settings.screen.SettingsRegulatory;
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilityStatePort;
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilitySyncSchedulerPort;
import com.privario.nucleussmart.shared.domain.featureavailability.ports.EnableFeaturePort;
import com.privario.nucleussmart.shared.domain.file.LogFileProvider;
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency;
import com.privario.nucleussmart.shared.domain.hostdevice.BluetoothConnectivityPort;
import com.privario.sabretooth.alarms.analytics.AlertsAnalyticsLogger;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.data.DataSyncDao;
import com.privario.sabretooth.data.DataSyncSettingsDao;
import com.privario.sabretooth.data.FeatureAvailabilityStateDao;
import com.privario.sabretooth.data.HearingAidStateDao;
import com.privario.sabretooth.location.LocationServicesConnectedDelegate;
import com.privario.sabretooth.location.MapViewDelegate;
import com.privario.sabretooth.manager.AtlasConfigurationManager;
import com.privario.sabretooth.manager.audio.AudioFocusRequestManager;
import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.sabretooth.model.ApplicationState;
import com.privario.sabretooth.model.ImplantInformationRepository;
import com.privario.sabretooth.ui.menu.DemoModeMenuCallbacksDelegate;
import com.privario.sabretooth.util.DispatcherProvider;
import com.privario.sabretooth.util.analytics.AnalyticsAdapter;
import com.privario.sabretooth.util.analytics.AnalyticsDistinctIdProvider;
import com.privario.sabretooth.util.io.FilesystemAccessDelegate;
import com.privario.sabretooth.util.person.LoggedInUserManager;
import com.privario.sabretooth.work.DataSyncConsentPoll;
import com.privario.wfu.connection.WfuSpapiService;
import com.privario.wfu.data.FirmwareUpdateStateDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

import io.reactivex.Observable;

/**
 * Entry point holding the demo component implementation. The implementation class is private, so
 * callers see only the DemoAppComponent interface.
 */
@DaggerGenerated
public final class DaggerDemoAppComponent {

  /**
   * Object graph for the demo build. Every accessor either returns a value from one of the
   * Provider fields below or calls a module factory directly. Calls that go straight to a factory
   * run it again on every call, and this class keeps no result, so any sharing has to come from
   * the module.
   */
  private static final class DemoAppComponentImpl implements DemoAppComponent {
    private final DefaultBuildDemoModule defaultBuildDemoModule;

    private final DemoAppModule demoAppModule;

    private final UiModule uiModule;

    private final AppUpdateDemoModule appUpdateDemoModule;

    private final BondingConsentModule bondingConsentModule;

    private final ControlsModule controlsModule;

    /**
     * These Provider fields are not final, and the accessors call get() on them without a null
     * check. Each one must be assigned before any accessor runs, or that accessor throws
     * NullPointerException.
     */
    private Provider<Cds> provideCdsProvider;

    private Provider<NsApi> provideNsApiProvider;

    private Provider<DataSyncDao> provideDataSyncDaoProvider;

    private Provider<SurveyAccessor> provideSurveyAccessorProvider;

    private Provider<SoundCheckDao> provideSoundCheckDaoProvider;

    private Provider<FirmwareUpdateStateDao> provideFirmwareUpdateStateDaoProvider;

    private Provider<NucleusSmartAnalyticsLogger> provideNucleusSmartAnalyticsLoggerProvider;

    private Provider<HaManager> provideRealHearingAidManagerProvider;

    private Provider<PrivacySettingsDao> providePrivacySettingsDaoProvider;

    private Provider<DeviceManager> provideDeviceManagerProvider;

    private Provider<FrameworkDependency> provideFrameworkDependencyProvider;

    private Provider<ApplicationConfiguration> provideApplicationConfigurationProvider;

    private Provider<AudioFocusRequestManager> provideAudioFocusRequestManagerProvider;

    private Provider<DomainUploadManager> provideDomainUploadManagerProvider;

    private Provider<LogFileProvider> provideLogFileProvider;

    /**
     * Same type as provideLogFileProvider but a separate binding. provideGnLogFileProvider() and
     * provideLogFileProvider() each read only their own field, so mixing them up still compiles
     * but supplies the wrong provider.
     */
    private Provider<LogFileProvider> provideGnLogFileProvider;

    private Provider<LocationServicesConnectedDelegate> provideLocationServicesConnectedDelegateProvider;

    private Provider<AbstractBluetoothDeviceManager> provideAndroidBluetoothDeviceManagerProvider;

    private Provider<FeatureAvailabilityStatePort> bindFeatureAvailabilityStatePortProvider;

    private Provider<EnableFeaturePort> bindEnableFeaturePortProvider;

    private Provider<AlertsAnalyticsLogger> provideAlertsAnalyticsLoggerProvider;

    private Provider<CompatBluetoothManager> provideCompatBluetoothManagerProvider;

    private Provider<FeatureAvailabilitySyncSchedulerPort> bindFeatureAvailabilitySyncSchedulerPortProvider;

    private Provider<AnalyticsAdapter> provideAnalyticsAdapterProvider;

    private Provider<RootIdProvider> provideRootIdProvider;

    private Provider<DispatcherProvider> provideDispatcherProvider;

    private Provider<DataCleanerAdapter> provideDaoCleanerProvider;

    private Provider<BluetoothConnectivityPort> provideBluetoothConnectivityPortProvider;

    /**
     * This connector is typed to WfuSpapiService, while provideBaseSpapiServiceConnectorProvider
     * is typed to BaseSpapiService. The processor alerts modal and the firmware release notes
     * presenters take this one. Because the generic types differ, swapping the two is caught at
     * compile time.
     */
    private Provider<BaseSpapiService.Connector<WfuSpapiService>> provideConnectorProvider;

    private Provider<AnalyticsDistinctIdProvider> provideAnalyticsDistinctIdProvider;

    private Provider<BaseSpapiService.Connector<BaseSpapiService>> provideBaseSpapiServiceConnectorProvider;

    private Provider<LoggedInUserManager> providePersonManagerProvider;

    @Override
    public PhysicalPresenceTestContainer.Presenter physicalPresenceTestContainerPresenter() {
      // Both arguments come from the demo module's factories on each call, so every container
      // presenter receives whatever those factories return at that moment.
      return new PhysicalPresenceTestContainer.Presenter(DemoAppModule_ProvideErrorStateObservableFactory.provideErrorStateObservable(demoAppModule), DemoAppModule_ProvideSpapiManagerFactory.provideSpapiManager(demoAppModule));
    }

    @Override
    public PhysicalPresenceTest.Presenter physicalPresenceTestPresenter() {
      // Takes the base connector, not the WfuSpapiService one. The pairing analytics logger is
      // obtained anew through its method for each presenter.
      return new PhysicalPresenceTest.Presenter(provideApplicationConfigurationProvider.get(), providePairingAnalyticsLogger(), provideBaseSpapiServiceConnectorProvider.get());
    }

    @Override
    public ProcessorAlertsModal.Presenter processorAlertsModalPresenter() {
      // A new presenter is built on every call, and each dependency is fetched at that moment. The
      // hearing aid manager comes through provideHearingAidManager(), which is the wrapped form,
      // not the raw real-manager provider.
      return new ProcessorAlertsModal.Presenter(provideConnectorProvider.get(), briefBatteryStatusReader(), providePersonManagerProvider.get(), provideNotificationStateDao(), providePrivacySettingsDaoProvider.get(), provideHearingAidManager(), provideSurveyAccessorProvider.get(), observeLocationSettingsStateUseCase(), isFeatureAvailableUseCase(), provideDispatcherProvider.get());
    }

    @Override
    public ProcessorAlerts.Presenter processorAlertsPresenter() {
      return new ProcessorAlerts.Presenter(provideBaseSpapiServiceConnectorProvider.get());
    }

    @Override
    public SettingsRegulatory.Presenter processorSettingsRegulatoryPresenter() {
      return new SettingsRegulatory.Presenter(provideApplicationConfigurationProvider.get(), provideSettingsAnalyticsLogger());
    }

    @Override
    public ProcessorStatus.Presenter processorStatusPresenter() {
      return new ProcessorStatus.Presenter(provideBaseSpapiServiceConnectorProvider.get(), DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule), provideSoundCheckDaoProvider.get(), provideControlsAnalyticsLogger());
    }

    @Override
    public AbstractBluetoothDeviceManager provideAbstractBluetoothDeviceManager() {
      return provideAndroidBluetoothDeviceManagerProvider.get();
    }

    @Override
    public AbstractDeviceManager provideAbstractDeviceManager() {
      // This adapts the DeviceManager from the same provider that provideDeviceManager returns.
      // The abstract and concrete views therefore come from one source.
      return RealAndDemoModeSharedModule_ProvideAbstractDeviceManagerFactory.provideAbstractDeviceManager(provideDeviceManagerProvider.get());
    }

    @Override
    public AccountManager provideAccountManager() {
      return DemoAppModule_ProvideAccountManagerFactory.provideAccountManager(demoAppModule);
    }

    @Override
    public AlertsAnalyticsLogger provideAlertsAnalyticsLogger() {
      return provideAlertsAnalyticsLoggerProvider.get();
    }

    @Override
    public AnalyticsAdapter provideAnalyticsAdapter() {
      return provideAnalyticsAdapterProvider.get();
    }

    @Override
    public AnalyticsDistinctIdProvider provideAnalyticsDistinctIdProvider() {
      return provideAnalyticsDistinctIdProvider.get();
    }

    @Override
    public HearingAidAnalyticsLogger provideAnalyticsLogger() {
      // Built per call from the analytics adapter and the onboarding common logger.
      return HearingAidOnboardingModule_ProvideAnalyticsLoggerFactory.provideAnalyticsLogger(provideAnalyticsAdapterProvider.get(), provideOnboardingCommonAnalyticsLogger());
    }

    @Override
    public AppUpdateManagerDelegate provideAppUpdateManagerDelegate() {
      return AppUpdateDemoModule_ProvideAppUpdateManagerDelegateFactory.provideAppUpdateManagerDelegate(appUpdateDemoModule);
    }

    @Override
    public ApplicationConfiguration provideApplicationConfiguration() {
      return provideApplicationConfigurationProvider.get();
    }

    @Override
    public Context provideApplicationContext() {
      // The raw app context from the demo module is passed through provideContext. The extra menu
      // delegates use this result, while provideFilesystemAccessDelegate takes the raw app context
      // directly. Keep that difference in mind when changing either path.
      return DemoAppModule_ProvideContextFactory.provideContext(demoAppModule, DemoAppModule_ProvideAppContextFactory.provideAppContext(demoAppModule));
    }

    @Override
    public Observable<ApplicationState> provideApplicationStateObservable() {
      return DemoAppModule_ProvideAppStateObservableFactory.provideAppStateObservable(demoAppModule);
    }

    @Override
    public Atlas provideAtlas() {
      return DemoAppModule_ProvideAtlasFactory.provideAtlas(demoAppModule);
    }

    @Override
    public AtlasAccountDao provideAtlasAccountDao() {
      return DemoAppModule_ProvideAtlasAccountDaoFactory.provideAtlasAccountDao(demoAppModule);
    }

    @Override
    public AccountManager provideAtlasAccountManager() {
      // This returns exactly the same factory result as provideAccountManager. Both interface
      // methods resolve to one binding, so changing the account manager for one changes it for
      // both.
      return DemoAppModule_ProvideAccountManagerFactory.provideAccountManager(demoAppModule);
    }

    @Override
    public AtlasConfigurationManager provideAtlasConfigurationManager() {
      // Two stages: the demo module supplies the manager, and DefaultBuildRealAndDemoModule's
      // factory receives it and returns the bound instance. The foreground service presenter uses
      // this method, so it gets the same wrapping.
      return DefaultBuildRealAndDemoModule_ProvideAtlasConfigurationManagerFactory.provideAtlasConfigurationManager(DemoAppModule_ProvideAtlasConfigurationManagerFactory.provideAtlasConfigurationManager(demoAppModule));
    }

    @Override
    public AtlasDao provideAtlasDao() {
      return DemoAppModule_ProvideAtlasDaoFactory.provideAtlasDao(demoAppModule);
    }

    @Override
    public AudioFocusRequestManager provideAudioFocusRequestManager() {
      return provideAudioFocusRequestManagerProvider.get();
    }

    @Override
    public BaseSpapiService.Connector<BaseSpapiService> provideBasicSpapiConnector() {
      return provideBaseSpapiServiceConnectorProvider.get();
    }

    @Override
    public BluetoothConnectivityPort provideBluetoothConnectivityPort() {
      return provideBluetoothConnectivityPortProvider.get();
    }

    @Override
    public BondingConsentAnalyticsLogger provideBondingConsentAnalyticsLogger() {
      // Built fresh per call around the shared analytics adapter. provideBondingConsentPresenter
      // obtains its logger here rather than from a field.
      return BondingConsentModule_ProvideAnalyticsLoggerFactory.provideAnalyticsLogger(bondingConsentModule, provideAnalyticsAdapterProvider.get());
    }

    @Override
    public BondingConsent.Presenter provideBondingConsentPresenter() {
      return new BondingConsent.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideDaoCleanerProvider.get(), provideBondingConsentAnalyticsLogger());
    }

    @Override
    public Cds provideCds() {
      return provideCdsProvider.get();
    }

    @Override
    public CdsSingletonWrapper provideCdsSingletonWrapper() {
      // A new call to the factory on each invocation, given the Cds currently returned by
      // provideCdsProvider.
      return DemoAppModule_ProvideCdsSingletonWrapperFactory.provideCdsSingletonWrapper(demoAppModule, provideCdsProvider.get());
    }

    @Override
    public CompatBluetoothManager provideCompatBluetoothManager() {
      return provideCompatBluetoothManagerProvider.get();
    }

    @Override
    public ControlsAnalyticsLogger provideControlsAnalyticsLogger() {
      // A logger is built on each call from the shared analytics adapter plus the common logger,
      // so separate callers may hold separate instances.
      return ControlsModule_ProvideAnalyticsLoggerFactory.provideAnalyticsLogger(controlsModule, provideAnalyticsAdapterProvider.get(), provideNucleusSmartCommonAnalyticsLogger());
    }

    @Override
    public DataCleanerAdapter provideDaoCleaner() {
      return provideDaoCleanerProvider.get();
    }

    @Override
    public DataLogsUploader provideDataLogsUploader() {
      // The hearing tracker DAO comes from the demo module on every call, while Cds, NsApi and
      // DataSyncDao come from their provider fields.
      return HearingTrackerModule_ProvideDataLogsUploaderFactory.provideDataLogsUploader(DemoAppModule_ProvideHearingTrackerDaoFactory.provideHearingTrackerDao(demoAppModule), provideCdsProvider.get(), provideNsApiProvider.get(), provideDataSyncDaoProvider.get(), provideRootIdProvider());
    }

    @Override
    public DataSyncConsentPoll provideDataSyncConsentPoll() {
      return DemoAppModule_ProvideDataSyncConsentPollFactory.provideDataSyncConsentPoll(demoAppModule);
    }

    @Override
    public DataSyncDao provideDataSyncDao() {
      return provideDataSyncDaoProvider.get();
    }

    @Override
    public DataSyncSettingsDao provideDataSyncSettingsDao() {
      return DemoAppModule_ProvideDataSyncSettingsDaoFactory.provideDataSyncSettingsDao(demoAppModule);
    }

    @Override
    public DemoModeMenuCallbacksDelegate provideDemoModeMenuCallbacksDelegate() {
      return UiModule_ProvideDemoModeMenuCallbacksDelegateFactory.provideDemoModeMenuCallbacksDelegate(uiModule);
    }

    @Override
    public DeviceManager provideDeviceManager() {
      return provideDeviceManagerProvider.get();
    }

    @Override
    public DispatcherProvider provideDispatcherProvider() {
      return provideDispatcherProvider.get();
    }

    @Override
    public DomainUploadManager provideDomainUploadManager() {
      return provideDomainUploadManagerProvider.get();
    }

    @Override
    public EnableFeaturePort provideEnableFeaturePort() {
      return bindEnableFeaturePortProvider.get();
    }

    @Override
    public ExtraMenuDelegate provideExtraMenuDelegate() {
      // Uses the wrapped application context, not the raw app context.
      return UiModule_ProvideExtraMenuDelegateFactory.provideExtraMenuDelegate(uiModule, provideApplicationContext());
    }

    @Override
    public ExtraOnboardingMenuDelegate provideExtraOnboardingMenuDelegate() {
      return UiModule_ProvideExtraOnboardingMenuDelegateFactory.provideExtraOnboardingMenuDelegate(uiModule, provideApplicationContext());
    }

    @Override
    public FeatureAvailabilityStateDao provideFeatureAvailabilityStateDao() {
      return DemoAppModule_ProvideFeatureAvailabilityStateDaoFactory.provideFeatureAvailabilityStateDao(demoAppModule);
    }

    @Override
    public FeatureAvailabilityStatePort provideFeatureAvailabilityStatePort() {
      return bindFeatureAvailabilityStatePortProvider.get();
    }

    @Override
    public FeatureAvailabilitySyncSchedulerPort provideFeatureAvailabilitySyncSchedulerPort() {
      return bindFeatureAvailabilitySyncSchedulerPortProvider.get();
    }

    @Override
    public FilesystemAccessDelegate provideFilesystemAccessDelegate() {
      // This one receives the unwrapped app context, not provideApplicationContext().
      return DemoAppModule_ProvideFilesystemAccessDelegateFactory.provideFilesystemAccessDelegate(demoAppModule, DemoAppModule_ProvideAppContextFactory.provideAppContext(demoAppModule));
    }

    @Override
    public FindMyProcessorAnalyticsLogger provideFindMyProcessorAnalyticsLogger() {
      return defaultFindMyProcessorAnalyticsLogger();
    }

    @Override
    public FindMyProcessorSettingsPort provideFindMyProcessorSettingsPort() {
      return DemoAppModule_ProvideFindMyProcessorSettingsPortFactory.provideFindMyProcessorSettingsPort(demoAppModule);
    }

    @Override
    public FirmwareReleaseNotes.Presenter provideFirmwareReleaseNotesPresenter() {
      // Takes the WfuSpapiService connector alongside the firmware update state DAO.
      return new FirmwareReleaseNotes.Presenter(provideConnectorProvider.get(), provideFirmwareUpdateStateDaoProvider.get(), provideNucleusSmartAnalyticsLoggerProvider.get());
    }

    @Override
    public ForegroundService.Presenter provideForegroundServicePresenter() {
      // Every dependency is resolved when the presenter is built. The application state observable
      // comes from the demo module each time.
      return new ForegroundService.Presenter(DemoAppModule_ProvideAppStateObservableFactory.provideAppStateObservable(demoAppModule), provideAtlasConfigurationManager(), provideHearingAidManager(), providePermissionsStateManager());
    }

    @Override
    public FrameworkDependency provideFrameworkDependency() {
      // Unlike most provider-backed accessors, this does not return get() as it is. The value goes
      // through the DefaultBuildRealAndDemoModule factory first.
      return DefaultBuildRealAndDemoModule_ProvideFrameworkDependencyFactory.provideFrameworkDependency(provideFrameworkDependencyProvider.get());
    }

    @Override
    public LogFileProvider provideGnLogFileProvider() {
      return provideGnLogFileProvider.get();
    }

    @Override
    public HaManager provideHearingAidManager() {
      // Two stages: the value from provideRealHearingAidManagerProvider is passed through the
      // DefaultBuildRealAndDemoModule factory. Callers that read the field directly would skip
      // that step, so inside this class only this method hands out HaManager.
      return DefaultBuildRealAndDemoModule_ProvideHearingAidManagerFactory.provideHearingAidManager(provideRealHearingAidManagerProvider.get());
    }

    @Override
    public HearingAidOnboardingMenu provideHearingAidOnboardingMenu() {
      return DefaultBuildDemoModule_ProvideHearingAidOnboardingMenuFactory.provideHearingAidOnboardingMenu(defaultBuildDemoModule);
    }

    @Override
    public HearingAidStateDao provideHearingAidStateDao() {
      return DemoAppModule_ProvideHearingAidStateDaoFactory.provideHearingAidStateDao(demoAppModule);
    }

    @Override
    public ImplantInformationRepository provideImplantInformationRepository() {
      // The demo module receives the local implant repository and returns the bound repository.
      return DemoAppModule_ProvideImplantInformationRepositoryFactory.provideImplantInformationRepository(demoAppModule, localImplantInformationRepository());
    }

    @Override
    public LocationPermissionMissingNotificationIntervalProvider provideLocationPermissionMissingNotificationIntervalProvider(
        ) {
      // The inner factory takes no arguments. Its result is then passed through the
      // DefaultBuildRealAndDemoModule factory on every call.
      return DefaultBuildRealAndDemoModule_ProvideLocationPermissionMissingNotificationIntervalProviderFactory.provideLocationPermissionMissingNotificationIntervalProvider(RealAndDemoModeSharedModule_ProvideLocationPermissionMissingNotificationIntervalProviderFactory.provideLocationPermissionMissingNotificationIntervalProvider());
    }

    @Override
    public LocationServicesConnectedDelegate provideLocationServicesConnectedDelegate() {
      return provideLocationServicesConnectedDelegateProvider.get();
    }

    @Override
    public LogFileProvider provideLogFileProvider() {
      return provideLogFileProvider.get();
    }

    @Override
    public MapViewDelegate provideMapViewDelegate() {
      // A static factory with no module instance or arguments.
      return BuildFlavourModule_ProvideMapViewDelegateFactory.provideMapViewDelegate();
    }

  }
}
