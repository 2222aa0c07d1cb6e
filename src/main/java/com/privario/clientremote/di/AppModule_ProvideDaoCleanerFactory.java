/*
 * Assembles the DataCleanerAdapter by gathering twenty-one dependencies (dispatchers, DAOs,
 * managers, the Cds, the AppDatabase and an analytics logger) and handing them, with the stored
 * AppModule, to the module's provideDaoCleaner. The constructor and create only record providers,
 * so building the factory resolves nothing. get pulls every provider in a fixed order and calls
 * the static provideDaoCleaner, which is the single call into the module and the single null check
 * on its result. Adding or removing a dependency means changing the fields, constructor, create,
 * get and the static method together, keeping one parameter order.
 */
package com.privario.clientremote.di;

import com.privario.account.AccountManager;
import com.privario.atlas.Atlas;
import com.privario.cds.Cds;
import com.privario.cds.account.AtlasAccountDao;
import com.privario.clientremote.AppDatabase;
import com.privario.lego.haapi.HaManager;
import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter;
import com.privario.nucleussmart.core.manager.DomainUploadManager;
import com.privario.nucleussmart.core.util.analytics.NucleusSmartCommonAnalyticsLogger;
import com.privario.nucleussmart.hearingtracker.data.FileCacheMetricsProvider;
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilityStatePort;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.data.FeatureAvailabilityStateDao;
import com.privario.sabretooth.data.HearingAidStateDao;
import com.privario.sabretooth.data.PairingDao;
import com.privario.sabretooth.util.DispatcherProvider;
import com.privario.sabretooth.util.io.FilesystemAccessDelegate;
import com.privario.spapi.SpapiDeviceTokenManager;
import com.privario.spapi.data.SpapiPreferencesDao;
import com.privario.wfu.data.FirmwareUpdateStateDao;
import com.privario.wfu.data.WfuNotificationStateDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Records the AppScope annotation as metadata only; the class itself still builds a new adapter on
 * every get.
 */
@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideDaoCleanerFactory implements Factory<DataCleanerAdapter> {
  private final AppModule module;

  /**
   * Its value reaches the module under the parameter name dispatchers.
   */
  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<Atlas> atlasProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<FilesystemAccessDelegate> filesystemAccessDelegateProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  private final Provider<PairingDao> pairingDaoProvider;

  private final Provider<AtlasAccountDao> atlasAccountDaoProvider;

  private final Provider<FirmwareUpdateStateDao> firmwareUpdateStateDaoProvider;

  /**
   * Holds the WfuNotificationStateDao, not the ClientRemoteNotificationStateDao bound elsewhere in
   * this package; the short field name does not say which one.
   */
  private final Provider<WfuNotificationStateDao> notificationStateDaoProvider;

  /**
   * FeatureAvailabilityStateDao and the FeatureAvailabilityStatePort below are two separate
   * bindings, and the module receives both.
   */
  private final Provider<FeatureAvailabilityStateDao> featureAvailabilityStateDaoProvider;

  private final Provider<SpapiPreferencesDao> spapiPreferencesDaoProvider;

  private final Provider<HearingAidStateDao> hearingAidStateDaoProvider;

  /**
   * Holds HaManager; the module receives it as hearingAidManager.
   */
  private final Provider<HaManager> hearingAidManagerProvider;

  private final Provider<DomainUploadManager> domainUploadManagerProvider;

  private final Provider<SpapiDeviceTokenManager> deviceTokenManagerProvider;

  /**
   * Keyed by Connector of BaseSpapiService, a different binding from the Connector of
   * WfuSpapiService supplied by AppModule_ProvideConnectorFactory, so that factory cannot satisfy
   * this dependency.
   */
  private final Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider;

  private final Provider<Cds> cdsProvider;

  /**
   * The field is a Provider of FileCacheMetricsProvider. get unwraps it once, and the module
   * receives the FileCacheMetricsProvider itself under the same name.
   */
  private final Provider<FileCacheMetricsProvider> fileCacheMetricsProvider;

  /**
   * The AppDatabase is passed straight through; this factory neither opens nor closes it.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<FeatureAvailabilityStatePort> featureAvailabilityStatePortProvider;

  /**
   * Handed to the module with the other inputs; it is the last provider resolved in get.
   */
  private final Provider<NucleusSmartCommonAnalyticsLogger> analyticsLoggerProvider;

  /**
   * Stores providers only, so no provider's get is called until this factory's get runs.
   */
  public AppModule_ProvideDaoCleanerFactory(AppModule module,
      Provider<DispatcherProvider> dispatcherProvider, Provider<Atlas> atlasProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<FilesystemAccessDelegate> filesystemAccessDelegateProvider,
      Provider<SettingsDao> settingsDaoProvider, Provider<PairingDao> pairingDaoProvider,
      Provider<AtlasAccountDao> atlasAccountDaoProvider,
      Provider<FirmwareUpdateStateDao> firmwareUpdateStateDaoProvider,
      Provider<WfuNotificationStateDao> notificationStateDaoProvider,
      Provider<FeatureAvailabilityStateDao> featureAvailabilityStateDaoProvider,
      Provider<SpapiPreferencesDao> spapiPreferencesDaoProvider,
      Provider<HearingAidStateDao> hearingAidStateDaoProvider,
      Provider<HaManager> hearingAidManagerProvider,
      Provider<DomainUploadManager> domainUploadManagerProvider,
      Provider<SpapiDeviceTokenManager> deviceTokenManagerProvider,
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider, Provider<Cds> cdsProvider,
      Provider<FileCacheMetricsProvider> fileCacheMetricsProvider,
      Provider<AppDatabase> appDatabaseProvider,
      Provider<FeatureAvailabilityStatePort> featureAvailabilityStatePortProvider,
      Provider<NucleusSmartCommonAnalyticsLogger> analyticsLoggerProvider) {
    // All twenty-two fields are final and set once here; the factory never replaces a provider
    // afterwards.
    this.module = module;
    this.dispatcherProvider = dispatcherProvider;
    this.atlasProvider = atlasProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.filesystemAccessDelegateProvider = filesystemAccessDelegateProvider;
    this.settingsDaoProvider = settingsDaoProvider;
    this.pairingDaoProvider = pairingDaoProvider;
    this.atlasAccountDaoProvider = atlasAccountDaoProvider;
    this.firmwareUpdateStateDaoProvider = firmwareUpdateStateDaoProvider;
    this.notificationStateDaoProvider = notificationStateDaoProvider;
    this.featureAvailabilityStateDaoProvider = featureAvailabilityStateDaoProvider;
    this.spapiPreferencesDaoProvider = spapiPreferencesDaoProvider;
    this.hearingAidStateDaoProvider = hearingAidStateDaoProvider;
    this.hearingAidManagerProvider = hearingAidManagerProvider;
    this.domainUploadManagerProvider = domainUploadManagerProvider;
    this.deviceTokenManagerProvider = deviceTokenManagerProvider;
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.cdsProvider = cdsProvider;
    this.fileCacheMetricsProvider = fileCacheMetricsProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.featureAvailabilityStatePortProvider = featureAvailabilityStatePortProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public DataCleanerAdapter get() {
    // Java evaluates arguments left to right, so the providers are asked in the listed order from
    // dispatcherProvider to analyticsLoggerProvider. Any side effects of those lookups happen in
    // that order, and an exception from one stops the remaining lookups and skips the module call.
    // No result is kept, so two get calls make two module calls.
    return provideDaoCleaner(module, dispatcherProvider.get(), atlasProvider.get(), accountManagerProvider.get(), filesystemAccessDelegateProvider.get(), settingsDaoProvider.get(), pairingDaoProvider.get(), atlasAccountDaoProvider.get(), firmwareUpdateStateDaoProvider.get(), notificationStateDaoProvider.get(), featureAvailabilityStateDaoProvider.get(), spapiPreferencesDaoProvider.get(), hearingAidStateDaoProvider.get(), hearingAidManagerProvider.get(), domainUploadManagerProvider.get(), deviceTokenManagerProvider.get(), serviceConnectorProvider.get(), cdsProvider.get(), fileCacheMetricsProvider.get(), appDatabaseProvider.get(), featureAvailabilityStatePortProvider.get(), analyticsLoggerProvider.get());
  }

  /**
   * Static entry that does the same as the constructor, taking the same arguments in the same
   * order.
   */
  public static AppModule_ProvideDaoCleanerFactory create(AppModule module,
      Provider<DispatcherProvider> dispatcherProvider, Provider<Atlas> atlasProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<FilesystemAccessDelegate> filesystemAccessDelegateProvider,
      Provider<SettingsDao> settingsDaoProvider, Provider<PairingDao> pairingDaoProvider,
      Provider<AtlasAccountDao> atlasAccountDaoProvider,
      Provider<FirmwareUpdateStateDao> firmwareUpdateStateDaoProvider,
      Provider<WfuNotificationStateDao> notificationStateDaoProvider,
      Provider<FeatureAvailabilityStateDao> featureAvailabilityStateDaoProvider,
      Provider<SpapiPreferencesDao> spapiPreferencesDaoProvider,
      Provider<HearingAidStateDao> hearingAidStateDaoProvider,
      Provider<HaManager> hearingAidManagerProvider,
      Provider<DomainUploadManager> domainUploadManagerProvider,
      Provider<SpapiDeviceTokenManager> deviceTokenManagerProvider,
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider, Provider<Cds> cdsProvider,
      Provider<FileCacheMetricsProvider> fileCacheMetricsProvider,
      Provider<AppDatabase> appDatabaseProvider,
      Provider<FeatureAvailabilityStatePort> featureAvailabilityStatePortProvider,
      Provider<NucleusSmartCommonAnalyticsLogger> analyticsLoggerProvider) {
    return new AppModule_ProvideDaoCleanerFactory(module, dispatcherProvider, atlasProvider, accountManagerProvider, filesystemAccessDelegateProvider, settingsDaoProvider, pairingDaoProvider, atlasAccountDaoProvider, firmwareUpdateStateDaoProvider, notificationStateDaoProvider, featureAvailabilityStateDaoProvider, spapiPreferencesDaoProvider, hearingAidStateDaoProvider, hearingAidManagerProvider, domainUploadManagerProvider, deviceTokenManagerProvider, serviceConnectorProvider, cdsProvider, fileCacheMetricsProvider, appDatabaseProvider, featureAvailabilityStatePortProvider, analyticsLoggerProvider);
  }

  /**
   * Takes dependencies that are already resolved, so a caller holding plain instances can build
   * the adapter without wrapping them in providers. The parameter list matches the module method
   * one to one, in the same order.
   */
  public static DataCleanerAdapter provideDaoCleaner(AppModule instance,
      DispatcherProvider dispatchers, Atlas atlas, AccountManager accountManager,
      FilesystemAccessDelegate filesystemAccessDelegate, SettingsDao settingsDao,
      PairingDao pairingDao, AtlasAccountDao atlasAccountDao,
      FirmwareUpdateStateDao firmwareUpdateStateDao, WfuNotificationStateDao notificationStateDao,
      FeatureAvailabilityStateDao featureAvailabilityStateDao,
      SpapiPreferencesDao spapiPreferencesDao, HearingAidStateDao hearingAidStateDao,
      HaManager hearingAidManager, DomainUploadManager domainUploadManager,
      SpapiDeviceTokenManager deviceTokenManager,
      BaseSpapiService.Connector<BaseSpapiService> serviceConnector, Cds cds,
      FileCacheMetricsProvider fileCacheMetricsProvider, AppDatabase appDatabase,
      FeatureAvailabilityStatePort featureAvailabilityStatePort,
      NucleusSmartCommonAnalyticsLogger analyticsLogger) {
    // checkNotNullFromProvides turns a null adapter into an immediate NullPointerException instead
    // of a null injected into dependents.
    return Preconditions.checkNotNullFromProvides(instance.provideDaoCleaner(dispatchers, atlas, accountManager, filesystemAccessDelegate, settingsDao, pairingDao, atlasAccountDao, firmwareUpdateStateDao, notificationStateDao, featureAvailabilityStateDao, spapiPreferencesDao, hearingAidStateDao, hearingAidManager, domainUploadManager, deviceTokenManager, serviceConnector, cds, fileCacheMetricsProvider, appDatabase, featureAvailabilityStatePort, analyticsLogger));
  }
}
