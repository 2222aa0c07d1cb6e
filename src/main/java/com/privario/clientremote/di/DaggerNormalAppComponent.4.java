/*
 * Builds the application's dependency graph by creating one provider per binding and wiring the
 * providers together in a fixed order inside NormalAppComponentImpl.initialize. Wiring only links
 * providers; no object is built until some provider's get is called, and that call then pulls its
 * inputs through the providers it was given. Providers wrapped in DoubleCheck cache their first
 * result, so every consumer shares one instance for the component's lifetime, while bare factories
 * call their module method again on each get. Each provider is read from its field at the moment
 * it is passed on, so a field must be assigned before any later line hands it to another factory.
 * The one dependency cycle, between Cds and the root id provider, is closed through a
 * DelegateFactory.
 */
package com.privario.clientremote.di;

import android.app.Application;
import android.content.Context;

import com.privario.account.AccountManager;
import com.privario.atlas.Atlas;
import com.privario.cds.Cds;
import com.privario.cds.account.AtlasAccountDao;
import com.privario.cds.backup.CdsBackupRecordDao;
import com.privario.cds.database.CdsSingletonWrapper;
import com.privario.clientremote.AppDatabase;
import com.privario.lego.compattooth.CompatBluetoothManager;
import com.privario.lego.compattooth.android.BluetoothStateProvider;
import com.privario.lego.compattooth.android.DeviceBondChangesProvider;
import com.privario.lego.compattooth.bluetooth.AbstractBluetoothDeviceManager;
import com.privario.lego.haapi.HaDao;
import com.privario.lego.haapi.HaManager;
import com.privario.nsapi.NsApi;
import com.privario.nucleussmart.bondingconsent.di.BondingConsentModule;
import com.privario.nucleussmart.controls.di.ControlsModule;
import com.privario.nucleussmart.core.data.ClientRemoteNotificationStateDao;
import com.privario.nucleussmart.core.data.disk.CdsFeatureAvailabilityStateDao;
import com.privario.nucleussmart.core.manager.DomainUploadManager;
import com.privario.nucleussmart.datasyncconsent.di.DataSyncConsentModule;
import com.privario.nucleussmart.datasyncconsent.work.DataSyncConsentUploadScheduler;
import com.privario.nucleussmart.device.abstraction.devicemanager.AbstractDeviceManager;
import com.privario.nucleussmart.device.abstraction.devicemanager.DeviceManager;
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.DeviceLocationPort;
import com.privario.nucleussmart.features.findmyprocessor.services.DefaultProcessorLocationsUseCase;
import com.privario.nucleussmart.features.findmyprocessor.services.DefaultProcessorLocationsUseCase_Factory;
import com.privario.nucleussmart.features.soundcheck.presentation.di.SoundCheckPresentationModule;
import com.privario.nucleussmart.pairing.di.PairingModule;
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilityStatePort;
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilitySyncSchedulerPort;
import com.privario.nucleussmart.shared.domain.featureavailability.ports.EnableFeaturePort;
import com.privario.nucleussmart.shared.domain.file.LogFileProvider;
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
import com.privario.sabretooth.data.DataSyncSettingsDao;
import com.privario.sabretooth.data.HearingAidStateDao;
import com.privario.sabretooth.di.ViewModelProviderFactoryModule;
import com.privario.sabretooth.manager.AppNotificationManager;
import com.privario.sabretooth.manager.AtlasConfigurationManager;
import com.privario.sabretooth.manager.audio.AudioFocusRequestManager;
import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.sabretooth.model.ApplicationState;
import com.privario.sabretooth.model.ImplantInformationRepository;
import com.privario.sabretooth.model.LocalImplantInformationRepository;
import com.privario.sabretooth.model.LocalImplantInformationRepository_Factory;
import com.privario.sabretooth.util.DispatcherProvider;
import com.privario.sabretooth.util.analytics.AnalyticsAdapter;
import com.privario.sabretooth.util.analytics.AnalyticsDistinctIdProvider;
import com.privario.sabretooth.util.analytics.AnalyticsPropertyManager;
import com.privario.sabretooth.util.io.FilesystemAccessDelegate;
import com.privario.sabretooth.work.DataSyncConsentPoll;
import com.privario.wfu.analytics.FirmwareUpdateAnalyticsLogger;
import com.privario.wfu.analytics.FirmwareUpdateAnalyticsLogger_Factory;
import com.couchbase.lite.Collection;

import dagger.internal.DaggerGenerated;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import io.reactivex.Observable;

/**
 * Only holds the component implementation; all wiring and all provider state live in the nested
 * class.
 */
@DaggerGenerated
public final class DaggerNormalAppComponent {

  /**
   * Keeps one provider field per binding, each assigned once in initialize; the graph built from
   * them is shared by everything this component injects.
   */
  private static final class NormalAppComponentImpl implements NormalAppComponent {
    /**
     * Scoped: the connector is built once and then also reached through the connector helper wired
     * later in initialize.
     */
    private Provider<BaseSpapiService.Connector<BaseSpapiService>> provideBaseSpapiServiceConnectorProvider;

    private Provider<ApplicationConfiguration> provideApplicationConfigurationProvider;

    /**
     * Unscoped, so each get runs the module method again; many later bindings start from this
     * provider, directly or through the Context provider.
     */
    private Provider<Application> provideAppContextProvider;

    /**
     * The scoped instance; the second framework dependency provider wraps this one, and that
     * wrapper is what most consumers receive.
     */
    private Provider<FrameworkDependency> provideFrameworkDependencyProvider;

    private Provider<Collection> provideCollectionProvider;

    private Provider<DispatcherProvider> provideDispatcherProvider;

    private Provider<FilesystemAccessDelegate> provideFilesystemAccessDelegateProvider;

    private Provider<AnalyticsAdapter> provideAnalyticsAdapterProvider;

    private Provider<AnalyticsPropertyManager> provideAnalyticsPropertyManagerProvider;

    private Provider<FirmwareUpdateAnalyticsLogger> firmwareUpdateAnalyticsLoggerProvider;

    private Provider<AtlasAccountDao> provideAtlasAccountDaoProvider;

    private Provider<NsApi> provideNsApiProvider;

    private Provider<DataSyncConsentPoll> provideDataSyncConsentPollProvider;

    private Provider<DataSyncConsentUploadScheduler> provideDataSyncConsentWorkSchedulerProvider;

    private Provider<DataSyncSettingsDao> provideDataSyncSettingsDaoProvider;

    private Provider<DataSyncDao> provideDataSyncDaoProvider;

    private Provider<BluetoothStateProvider> provideBluetoothStateProvider;

    private Provider<DeviceBondChangesProvider> provideDeviceBondChangesProvider;

    private Provider<AbstractBluetoothDeviceManager> provideAndroidBluetoothDeviceManagerProvider;

    private Provider<CompatBluetoothManager> provideCompatBluetoothManagerProvider;

    private Provider<AppNotificationManager> provideAppNotificationManagerProvider;

    private Provider<ClientRemoteNotificationStateDao> provideCombinedNotificationStateDaoProvider;

    private Provider<Atlas> provideAtlasProvider;

    private Provider<AccountManager> provideAccountManagerProvider;

    private Provider<AtlasConfigurationManager> provideAtlasConfigurationManagerProvider;

    /**
     * Unscoped: every consumer that takes it, such as the alerts logger and the timer manager,
     * gets whatever the module returns on that call.
     */
    private Provider<Observable<ApplicationState>> provideAppStateObservableProvider;

    private Provider<AppDatabase> provideAppDatabaseProvider;

    private Provider<CdsBackupRecordDao> provideCdsBackupRecordDaoProvider;

    /**
     * Holds a DelegateFactory rather than a plain DoubleCheck, because Cds sits in a cycle with
     * the root id provider and must be handed out before it can be built.
     */
    private Provider<Cds> provideCdsProvider;

    private Provider<CdsFeatureAvailabilityStateDao> provideCdsFeatureAvailabilityStateDaoProvider;

    private Provider<FeatureAvailabilityDao> provideFeatureDaoProvider;

    private Provider<FeatureAvailabilityAnalyticsLogger> featureAvailabilityAnalyticsLoggerProvider;

    private Provider<DefaultFeatureAvailabilityStateAdapter> defaultFeatureAvailabilityStateAdapterProvider;

    /**
     * Carries the same cached object for the port interface; the concrete adapter provider behind
     * it stays unscoped.
     */
    private Provider<FeatureAvailabilityStatePort> bindFeatureAvailabilityStatePortProvider;

    private Provider<EnableFeatureAdapter> enableFeatureAdapterProvider;

    private Provider<EnableFeaturePort> bindEnableFeaturePortProvider;

    private Provider<Context> provideContextProvider;

    private Provider<DefaultFeatureAvailabilitySyncSchedulerAdapter> defaultFeatureAvailabilitySyncSchedulerAdapterProvider;

    private Provider<FeatureAvailabilitySyncSchedulerPort> bindFeatureAvailabilitySyncSchedulerPortProvider;

    private Provider<AlertsAnalyticsLogger> provideAlertsAnalyticsLoggerProvider;

    /**
     * Unscoped wrapper built by the default build module over the scoped framework dependency; it
     * is what push notifications, the person manager, surveys and the spapi connectors receive.
     */
    private Provider<FrameworkDependency> provideFrameworkDependencyProvider2;

    private Provider<AudioFocusRequestManager> provideAudioFocusRequestManagerProvider;

    private Provider<HaDao> provideHearingAidDaoProvider;

    /**
     * Scoped hearing-aid manager built from the hearing-aid DAO and the application configuration.
     */
    private Provider<HaManager> provideHearingAidManagerProvider;

    /**
     * Unscoped wrapper over the scoped hearing-aid manager; the device manager and the spapi
     * connectors take this one.
     */
    private Provider<HaManager> provideHearingAidManagerProvider2;

    private Provider<HearingAidStateDao> provideHearingAidStateDaoProvider;

    private Provider<LocalImplantInformationRepository> localImplantInformationRepositoryProvider;

    private Provider<ImplantInformationRepository> provideImplantInformationRepositoryProvider;

    private Provider<DeviceManager> provideDeviceManagerProvider;

    private Provider<AbstractDeviceManager> provideAbstractDeviceManagerProvider;

    private Provider<LogFileProvider> provideGnLogFileProvider;

    private Provider<AnalyticsDistinctIdProvider> provideAnalyticsDistinctIdProvider;

    private Provider<BluetoothConnectivityPort> provideBluetoothConnectivityPortProvider;

    private Provider<CdsSingletonWrapper> provideCdsSingletonWrapperProvider;

    private Provider<DomainUploadManager> provideDomainUploadManagerProvider;

    private Provider<DeviceLocationPort> provideDeviceLocationPortProvider;

    /**
     * Unscoped, so each get creates a new use case, though both of its inputs are scoped and
     * therefore shared.
     */
    private Provider<DefaultProcessorLocationsUseCase> defaultProcessorLocationsUseCaseProvider;

    /**
     * Takes the module instances and assigns every provider field in dependency order; a provider
     * passed to a factory before its own field is set would be captured as null, so reordering
     * lines can break the graph.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppModule appModuleParam, final UiModule uiModuleParam,
        final DefaultBuildModule defaultBuildModuleParam, final WelcomeModule welcomeModuleParam,
        final PairingModule pairingModuleParam, final BondingConsentModule bondingConsentModuleParam,
        final DataSyncConsentModule dataSyncConsentModuleParam, final ControlsModule controlsModuleParam,
        final ViewModelProviderFactoryModule viewModelProviderFactoryModuleParam,
        final AnalyticsModule analyticsModuleParam,
        final SoundCheckPresentationModule soundCheckPresentationModuleParam) {
      // DoubleCheck caches the first value the factory returns and hands that same instance to
      // every later get, which makes this connector a component-wide singleton.
      this.provideBaseSpapiServiceConnectorProvider = DoubleCheck.provider(AppModule_ProvideBaseSpapiServiceConnectorFactory.create(appModuleParam));
      // Left unscoped, so it is assigned before the configuration, filesystem, Bluetooth and
      // Context bindings that all capture this field.
      this.provideAppContextProvider = AppModule_ProvideAppContextFactory.create(appModuleParam);
      // Must follow the app context line, because the factory keeps the provider reference it is
      // given here.
      this.provideApplicationConfigurationProvider = DoubleCheck.provider(AppConfigModule_ProvideApplicationConfigurationFactory.create(provideAppContextProvider));
      // Scoped real configuration manager; consumers reach it only through the unscoped wrapper
      // assigned later, so all of them share this one instance.
      this.provideRealAtlasConfigurationManagerProvider = DoubleCheck.provider(AppModule_ProvideRealAtlasConfigurationManagerFactory.create(appModuleParam, provideApplicationConfigurationProvider));
      // Built from a static factory with no module instance, so it depends on nothing else in this
      // graph.
      this.provideFrameworkDependencyProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideFrameworkDependencyFactory.create());
      this.provideCollectionProvider = DoubleCheck.provider(AppModule_ProvideCollectionFactory.create(appModuleParam));
      this.provideDispatcherProvider = DoubleCheck.provider(AppConfigModule_ProvideDispatcherProviderFactory.create());
      // Processor DAO shares the scoped collection and dispatcher, so all its users, including
      // pairing data, the device manager and the locations use case, work on the same store.
      this.provideProcessorDaoProvider = DoubleCheck.provider(AppModule_ProvideProcessorDaoFactory.create(appModuleParam, provideCollectionProvider, provideDispatcherProvider));
      this.provideMixpanelProvider = DoubleCheck.provider(AnalyticsModule_ProvideMixpanelFactory.create(analyticsModuleParam));
      // The analytics client from the previous line is shared here and by the distinct id provider
      // near the end, so both see one instance.
      this.providesMixpanelAdapterProvider = DoubleCheck.provider(AnalyticsModule_ProvidesMixpanelAdapterFactory.create(analyticsModuleParam, provideMixpanelProvider));
      this.provideFilesystemAccessDelegateProvider = DoubleCheck.provider(AppModule_ProvideFilesystemAccessDelegateFactory.create(appModuleParam, provideAppContextProvider));
      this.providesLogAdapterProvider = DoubleCheck.provider(AnalyticsModule_ProvidesLogAdapterFactory.create(analyticsModuleParam, provideFilesystemAccessDelegateProvider));
      // The combined analytics adapter is built from the two adapters above; most analytics
      // loggers in this graph take this provider.
      this.provideAnalyticsAdapterProvider = DoubleCheck.provider(AnalyticsModule_ProvideAnalyticsAdapterFactory.create(analyticsModuleParam, providesMixpanelAdapterProvider, providesLogAdapterProvider));
      this.provideAnalyticsPropertyManagerProvider = DoubleCheck.provider(AnalyticsModule_ProvideAnalyticsPropertyManagerFactory.create(analyticsModuleParam, provideAnalyticsAdapterProvider));
      // Unscoped, so direct consumers get a new logger per get; the scoped logger on the next line
      // calls get once and keeps the instance it received.
      this.firmwareUpdateAnalyticsLoggerProvider = FirmwareUpdateAnalyticsLogger_Factory.create(provideAnalyticsAdapterProvider);
      this.provideNucleusSmartAnalyticsLoggerProvider = DoubleCheck.provider(AnalyticsModule_ProvideNucleusSmartAnalyticsLoggerFactory.create(analyticsModuleParam, provideAnalyticsAdapterProvider, provideAnalyticsPropertyManagerProvider, firmwareUpdateAnalyticsLoggerProvider));
      // The account DAO needs the scoped analytics logger, so that logger must be wired before
      // this line.
      this.provideAtlasAccountDaoProvider = DoubleCheck.provider(AppModule_ProvideAtlasAccountDaoFactory.create(appModuleParam, provideNucleusSmartAnalyticsLoggerProvider));
      this.provideNsApiProvider = DoubleCheck.provider(AppModule_ProvideNsApiFactory.create(appModuleParam, provideAtlasAccountDaoProvider));
      // Second NsApi provider wraps the first through the default build module; the data sync DAO
      // takes this wrapped one, not the raw one.
      this.provideNsApiProvider2 = DoubleCheck.provider(DefaultBuildRealAndDemoModule_ProvideNsApiFactory.create(provideNsApiProvider));
      // Unscoped settings DAO; the scoped data sync DAO calls it when it is first built and keeps
      // that result.
      this.provideDataSyncSettingsDaoProvider = AppModule_ProvideDataSyncSettingsDaoFactory.create(appModuleParam);
      this.provideDataSyncConsentWorkSchedulerProvider = DoubleCheck.provider(AppModule_ProvideDataSyncConsentWorkSchedulerFactory.create(appModuleParam));
      // Data sync DAO combines the wrapped NsApi, settings DAO, consent upload scheduler and
      // dispatcher; Cds and the consent poll both take this one instance.
      this.provideDataSyncDaoProvider = DoubleCheck.provider(AppModule_ProvideDataSyncDaoFactory.create(appModuleParam, provideNsApiProvider2, provideDataSyncSettingsDaoProvider, provideDataSyncConsentWorkSchedulerProvider, provideDispatcherProvider));
      this.provideDataSyncConsentPollProvider = DoubleCheck.provider(AppModule_ProvideDataSyncConsentPollFactory.create(appModuleParam, provideDataSyncDaoProvider));
      this.provideNetworkConnectivityProvider = DoubleCheck.provider(AppModule_ProvideNetworkConnectivityFactory.create(appModuleParam));
      this.provideBluetoothStateProvider = DoubleCheck.provider(AppModule_ProvideBluetoothStateProviderFactory.create(appModuleParam, provideAppContextProvider));
      this.provideDeviceBondChangesProvider = DoubleCheck.provider(AppModule_ProvideDeviceBondChangesProviderFactory.create(appModuleParam, provideAppContextProvider));
      // The application scope factory is created inline and not stored, so only this device
      // manager receives it.
      this.provideAndroidBluetoothDeviceManagerProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideAndroidBluetoothDeviceManagerFactory.create(provideAppContextProvider, provideBluetoothStateProvider, provideDeviceBondChangesProvider, RealAndDemoModeSharedModule_ProvideApplicationScopeFactory.create()));
      // Compat manager wraps the scoped Bluetooth device manager from the previous line, so both
      // share the same device manager instance.
      this.provideCompatBluetoothManagerProvider = DoubleCheck.provider(AppConfigModule_ProvideCompatBluetoothManagerFactory.create(provideAppContextProvider, provideAndroidBluetoothDeviceManagerProvider, provideDispatcherProvider));
      this.provideAppNotificationManagerProvider = DoubleCheck.provider(AppModule_ProvideAppNotificationManagerFactory.create(appModuleParam));
      this.provideCombinedNotificationStateDaoProvider = DoubleCheck.provider(AppModule_ProvideCombinedNotificationStateDaoFactory.create(appModuleParam, provideApplicationConfigurationProvider));
      this.provideOsSettingsStateObservableProvider = DoubleCheck.provider(AppModule_ProvideOsSettingsStateObservableFactory.create(appModuleParam));
      // Atlas and the account manager below are unscoped; each consumer gets whatever the module
      // returns on its own get.
      this.provideAtlasProvider = AppModule_ProvideAtlasFactory.create(appModuleParam);
      this.provideAccountManagerProvider = AppModule_ProvideAccountManagerFactory.create(appModuleParam);
      // Starts a chain: the token manager feeds the crypto session manager, which feeds the spapi
      // manager, so the three lines must stay in this order.
      this.provideSpapiDeviceTokenManagerProvider = DoubleCheck.provider(AppModule_ProvideSpapiDeviceTokenManagerFactory.create(appModuleParam, provideAtlasAccountDaoProvider));
      this.provideSpapiCryptoSessionManagerProvider = DoubleCheck.provider(AppModule_ProvideSpapiCryptoSessionManagerFactory.create(appModuleParam, provideAtlasProvider, provideAccountManagerProvider, provideSpapiDeviceTokenManagerProvider));
      this.provideSpapiManagerProvider = DoubleCheck.provider(AppModule_ProvideSpapiManagerFactory.create(appModuleParam, provideApplicationConfigurationProvider, provideCompatBluetoothManagerProvider, provideAndroidBluetoothDeviceManagerProvider, provideSpapiCryptoSessionManagerProvider));
      this.provideProcessorOperationManagerProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideProcessorOperationManagerFactory.create());
      // Unscoped wrapper over the scoped real configuration manager from earlier; Cds and the
      // spapi connectors receive this wrapper.
      this.provideAtlasConfigurationManagerProvider = DefaultBuildRealAndDemoModule_ProvideAtlasConfigurationManagerFactory.create(provideRealAtlasConfigurationManagerProvider);
      this.provideAppStateObservableProvider = AppModule_ProvideAppStateObservableFactory.create(appModuleParam);
      this.provideAppDatabaseProvider = DoubleCheck.provider(AppModule_ProvideAppDatabaseFactory.create(appModuleParam, provideApplicationConfigurationProvider));
      // Unscoped DAO over the scoped database, so each get asks the module again but always passes
      // the same database instance.
      this.provideCdsBackupRecordDaoProvider = AppModule_ProvideCdsBackupRecordDaoFactory.create(appModuleParam, provideAppDatabaseProvider);
      this.provideQueueCdsBackupWorkProvider = DoubleCheck.provider(AppModule_ProvideQueueCdsBackupWorkFactory.create(appModuleParam));
      // Cds and the root id provider depend on each other; the delegate breaks the cycle.
      this.provideCdsProvider = new DelegateFactory<>();
      // Receives the Cds delegate before that delegate has a target; this holds because nothing
      // calls get during initialize, and a get on an unset DelegateFactory throws
      // IllegalStateException.
      this.provideRootIdProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideRootIdProviderFactory.create(provideCdsProvider));
      this.provideRootIdProvider2 = DefaultBuildRealAndDemoModule_ProvideRootIdProviderFactory.create(provideRootIdProvider);
      // Closes the cycle Cds, root id wrapper, root id provider, Cds; setDelegate throws if the
      // delegate is already set, so it runs only once, and DoubleCheck keeps a single Cds for all
      // holders of the delegate.
      DelegateFactory.setDelegate(provideCdsProvider, DoubleCheck.provider(AppModule_ProvideCdsFactory.create(appModuleParam, provideAtlasConfigurationManagerProvider, provideApplicationConfigurationProvider, provideAppStateObservableProvider, provideAccountManagerProvider, provideCdsBackupRecordDaoProvider, provideQueueCdsBackupWorkProvider, provideDataSyncDaoProvider, provideRootIdProvider2, provideAtlasAccountDaoProvider)));
      this.provideSettingsDaoProvider = DoubleCheck.provider(AppModule_ProvideSettingsDaoFactory.create(appModuleParam));
      // Must come after the delegate is set so that the Cds and root id providers it captures are
      // fully wired when first used.
      this.provideCdsFeatureAvailabilityStateDaoProvider = DoubleCheck.provider(AppModule_ProvideCdsFeatureAvailabilityStateDaoFactory.create(appModuleParam, provideCdsProvider, provideAtlasProvider, provideAtlasAccountDaoProvider, provideAccountManagerProvider, provideSettingsDaoProvider, provideRootIdProvider2));
      // Unscoped feature DAO over the scoped database; the state adapter and the enable adapter
      // each call it when they are built.
      this.provideFeatureDaoProvider = AppModule_ProvideFeatureDaoFactory.create(appModuleParam, provideAppDatabaseProvider);
      this.featureAvailabilityAnalyticsLoggerProvider = FeatureAvailabilityAnalyticsLogger_Factory.create(provideAnalyticsPropertyManagerProvider);
      this.defaultFeatureAvailabilityStateAdapterProvider = DefaultFeatureAvailabilityStateAdapter_Factory.create(provideFeatureDaoProvider, provideDispatcherProvider, featureAvailabilityAnalyticsLoggerProvider);
      // The raw cast binds the port interface to the adapter factory, and DoubleCheck makes the
      // port a singleton even though the adapter provider itself yields a new adapter per get.
      this.bindFeatureAvailabilityStatePortProvider = DoubleCheck.provider((Provider) defaultFeatureAvailabilityStateAdapterProvider);
      this.enableFeatureAdapterProvider = EnableFeatureAdapter_Factory.create(provideFeatureDaoProvider, featureAvailabilityAnalyticsLoggerProvider);
      // Same pattern: injecting the port gives one cached adapter, while injecting the concrete
      // adapter type gives a new one each time.
      this.bindEnableFeaturePortProvider = DoubleCheck.provider((Provider) enableFeatureAdapterProvider);
      // Context comes from the module using the Application provider; the sync scheduler, implant
      // repository, upload manager and location bindings all read it.
      this.provideContextProvider = AppModule_ProvideContextFactory.create(appModuleParam, provideAppContextProvider);
      this.defaultFeatureAvailabilitySyncSchedulerAdapterProvider = DefaultFeatureAvailabilitySyncSchedulerAdapter_Factory.create(provideContextProvider);
      // Same binding pattern: one cached scheduler adapter behind the port interface.
      this.bindFeatureAvailabilitySyncSchedulerPortProvider = DoubleCheck.provider((Provider) defaultFeatureAvailabilitySyncSchedulerAdapterProvider);
      this.provideRemoteAssistAnalyticsLoggerProvider = DoubleCheck.provider(AppModule_ProvideRemoteAssistAnalyticsLoggerFactory.create(appModuleParam, provideAnalyticsAdapterProvider));
      // The alerts logger takes both the analytics adapter and the application-state observable,
      // so it follows both of their assignments.
      this.provideAlertsAnalyticsLoggerProvider = DoubleCheck.provider(AppModule_ProvideAlertsAnalyticsLoggerFactory.create(appModuleParam, provideAnalyticsAdapterProvider, provideAppStateObservableProvider));
      this.provideNotificationAnalyticsLoggerProvider = DoubleCheck.provider(AppModule_ProvideNotificationAnalyticsLoggerFactory.create(appModuleParam, provideAnalyticsAdapterProvider));
      this.provideTimerManagerProvider = DoubleCheck.provider(AppModule_ProvideTimerManagerFactory.create(appModuleParam, provideAppStateObservableProvider));
      this.provideFrameworkDependencyProvider2 = DefaultBuildRealAndDemoModule_ProvideFrameworkDependencyFactory.create(provideFrameworkDependencyProvider);
      // The push service and push DAO factories are created inline and not kept, so the scoped
      // manager asks each of them once, on its own first get.
      this.providePushNotificationManagerProvider = DoubleCheck.provider(AppModule_ProvidePushNotificationManagerFactory.create(appModuleParam, BuildFlavourModule_ProvidePushNotificationsServiceFactory.create(), BuildFlavourModule_ProvidePushNotificationDaoFactory.create(), provideNetworkConnectivityProvider, provideFrameworkDependencyProvider2));
      this.provideLocationServicesConnectedDelegateProvider = DoubleCheck.provider(BuildFlavourModule_ProvideLocationServicesConnectedDelegateFactory.create());
      // Unscoped helper over the scoped connector, so every helper built here wraps the same
      // connector.
      this.provideSpapiConnectorHelperProvider = AppModule_ProvideSpapiConnectorHelperFactory.create(appModuleParam, provideBaseSpapiServiceConnectorProvider);
      // The restarter takes the helper and the remote assist logger, both assigned above.
      this.provideRestartSoundProcessorRestarterProvider = DoubleCheck.provider(AppModule_ProvideRestartSoundProcessorRestarterFactory.create(appModuleParam, provideSpapiConnectorHelperProvider, provideRemoteAssistAnalyticsLoggerProvider));
      this.providePersonManagerProvider = DoubleCheck.provider(AppModule_ProvidePersonManagerFactory.create(appModuleParam, provideCdsProvider, provideAtlasAccountDaoProvider, provideFrameworkDependencyProvider2));
      this.provideAudioFocusRequestManagerProvider = DoubleCheck.provider(AppModule_ProvideAudioFocusRequestManagerFactory.create(appModuleParam));
      this.provideHearingAidDaoProvider = AppModule_ProvideHearingAidDaoFactory.create(appModuleParam);
      this.provideHearingAidManagerProvider = DoubleCheck.provider(AppModule_ProvideHearingAidManagerFactory.create(appModuleParam, provideHearingAidDaoProvider, provideApplicationConfigurationProvider));
      // Pairing data shares the scoped collection and processor DAO; the spapi pairing DAO and the
      // spapi connectors both take it.
      this.providePairingDataProvider = DoubleCheck.provider(AppModule_ProvidePairingDataFactory.create(appModuleParam, provideCollectionProvider, provideProcessorDaoProvider));
      this.provideHearingAidManagerProvider2 = DefaultBuildRealAndDemoModule_ProvideHearingAidManagerFactory.create(provideHearingAidManagerProvider);
      // Hearing-aid state DAO and, further on, the notification state DAO are both derived from
      // the one scoped combined notification DAO.
      this.provideHearingAidStateDaoProvider = AppModule_ProvideHearingAidStateDaoFactory.create(appModuleParam, provideCombinedNotificationStateDaoProvider);
      this.localImplantInformationRepositoryProvider = LocalImplantInformationRepository_Factory.create(provideContextProvider);
      this.provideImplantInformationRepositoryProvider = AppModule_ProvideImplantInformationRepositoryFactory.create(appModuleParam, localImplantInformationRepositoryProvider);
      this.provideSpapiPairingDaoProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideSpapiPairingDaoFactory.create(providePairingDataProvider));
      // Device manager combines the spapi manager, spapi pairing DAO, processor DAO, dispatcher
      // and wrapped hearing-aid manager; all five must already be wired.
      this.provideDeviceManagerProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideDeviceManagerFactory.create(provideSpapiManagerProvider, provideSpapiPairingDaoProvider, provideProcessorDaoProvider, provideDispatcherProvider, provideHearingAidManagerProvider2));
      // Unscoped view over the scoped device manager, so every abstract device manager comes from
      // the same underlying manager.
      this.provideAbstractDeviceManagerProvider = RealAndDemoModeSharedModule_ProvideAbstractDeviceManagerFactory.create(provideDeviceManagerProvider);
      this.provideNotificationStateDaoProvider = AppModule_ProvideNotificationStateDaoFactory.create(appModuleParam, provideCombinedNotificationStateDaoProvider);
      this.providePairHearingAidDelayProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvidePairHearingAidDelayProviderFactory.create());
      // Unscoped wrapper over the scoped delay provider; the spapi connectors take the wrapper.
      this.providePairHearingAidDelayProvider2 = DefaultBuildRealAndDemoModule_ProvidePairHearingAidDelayProviderFactory.create(providePairHearingAidDelayProvider);
      // Takes the widest set of inputs in the graph, spanning pairing, analytics, hearing-aid
      // state, implant information, feature availability and device management, so it comes after
      // every one of them is assigned.
      this.provideSpapiConnectorsProvider = DoubleCheck.provider(AppModule_ProvideSpapiConnectorsFactory.create(appModuleParam, provideSpapiManagerProvider, providePairingDataProvider, provideProcessorDaoProvider, provideNucleusSmartAnalyticsLoggerProvider, provideAtlasConfigurationManagerProvider, provideHearingAidManagerProvider2, provideHearingAidStateDaoProvider, provideImplantInformationRepositoryProvider, provideAlertsAnalyticsLoggerProvider, bindFeatureAvailabilityStatePortProvider, provideAbstractDeviceManagerProvider, provideNotificationStateDaoProvider, provideFrameworkDependencyProvider2, providePairHearingAidDelayProvider2));
      // Two separate scoped log file providers, each with its own cached instance.
      this.provideLogFileProvider = DoubleCheck.provider(AppModule_ProvideLogFileProviderFactory.create(appModuleParam));
      this.provideGnLogFileProvider = DoubleCheck.provider(AppModule_ProvideGnLogFileProviderFactory.create(appModuleParam));
      // Storage use information reads through the scoped filesystem delegate also used by the log
      // analytics adapter.
      this.provideStorageUseInformationProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideStorageUseInformationProviderFactory.create(provideFilesystemAccessDelegateProvider));
      this.provideAnalyticsDistinctIdProvider = DoubleCheck.provider(AnalyticsModule_ProvideAnalyticsDistinctIdProviderFactory.create(analyticsModuleParam, provideMixpanelProvider));
      this.provideBluetoothConnectivityPortProvider = DoubleCheck.provider(AppModule_ProvideBluetoothConnectivityPortFactory.create(appModuleParam, provideAppContextProvider, provideDispatcherProvider));
      // The singleton wrapper, the privacy settings DAO and the upload manager below all take the
      // Cds delegate, so they share the one Cds built on first use.
      this.provideCdsSingletonWrapperProvider = DoubleCheck.provider(AppModule_ProvideCdsSingletonWrapperFactory.create(appModuleParam, provideCdsProvider));
      this.providePrivacySettingsDaoProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvidePrivacySettingsDaoFactory.create(provideCdsProvider));
      this.provideDomainUploadManagerProvider = DoubleCheck.provider(AppModule_ProvideDomainUploadManagerFactory.create(appModuleParam, provideCdsProvider, provideContextProvider, provideAtlasAccountDaoProvider, provideSpapiDeviceTokenManagerProvider));
      this.provideSurveyConfigurationUriProvider = DoubleCheck.provider(AppModule_ProvideSurveyConfigurationUriProviderFactory.create(appModuleParam, provideApplicationConfigurationProvider));
      // Unscoped wrapper over the scoped survey URI provider; the survey API is built from this
      // wrapper.
      this.provideSurveyConfigurationUriProvider2 = DefaultBuildRealAndDemoModule_ProvideSurveyConfigurationUriProviderFactory.create(provideSurveyConfigurationUriProvider);
      this.provideSurveyApiProvider = DoubleCheck.provider(AppModule_ProvideSurveyApiFactory.create(appModuleParam, provideSurveyConfigurationUriProvider2));
      // The survey downloader combines the survey API with the scoped settings DAO, which the
      // survey accessor also takes.
      this.provideSurveyDownloaderProvider = DoubleCheck.provider(AppModule_ProvideSurveyDownloaderFactory.create(appModuleParam, provideSurveyApiProvider, provideSettingsDaoProvider));
      this.provideSurveyMatcherProvider = DoubleCheck.provider(AppModule_ProvideSurveyMatcherFactory.create(appModuleParam, provideFrameworkDependencyProvider2));
      // The survey accessor also takes the spapi connectors, so it must follow their assignment.
      this.provideSurveyAccessorProvider = DoubleCheck.provider(AppModule_ProvideSurveyAccessorFactory.create(appModuleParam, provideSettingsDaoProvider, provideSurveyMatcherProvider, provideSpapiConnectorsProvider, provideFrameworkDependencyProvider2));
      this.provideSurveyNotificationDelayProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideSurveyNotificationDelayProviderFactory.create());
      this.provideLocationSettingsUtilsProvider = DoubleCheck.provider(BuildFlavourModule_ProvideLocationSettingsUtilsFactory.create(provideContextProvider));
      // Location settings utilities and the device location port are each scoped and each built
      // from the Context provider.
      this.provideDeviceLocationPortProvider = DoubleCheck.provider(BuildFlavourModule_ProvideDeviceLocationPortFactory.create(provideContextProvider));
      // Each new use case pairs the shared device location port with the shared processor DAO.
      this.defaultProcessorLocationsUseCaseProvider = DefaultProcessorLocationsUseCase_Factory.create(provideDeviceLocationPortProvider, provideProcessorDaoProvider);
    }

  }
}
