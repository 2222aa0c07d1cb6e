/*
 * Builds a DataCleanerAdapter for the dependency graph. get() pulls one instance from each of
 * eighteen providers and passes them, with the DemoAppModule, to the module's provideDaoCleaner
 * method, and the result is checked for null before it is returned. The factory stores the
 * providers rather than their values, so no dependency is resolved until get() runs, and each
 * get() resolves all eighteen again. The static create and provideDaoCleaner methods split these
 * two steps: create wires the providers, and provideDaoCleaner calls the module with instances the
 * caller already holds.
 */
package com.privario.clientremote.di;

import com.privario.account.AccountManager;
import com.privario.atlas.Atlas;
import com.privario.cds.Cds;
import com.privario.cds.account.AtlasAccountDao;
import com.privario.lego.haapi.HaManager;
import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter;
import com.privario.nucleussmart.core.manager.DomainUploadManager;
import com.privario.nucleussmart.core.util.analytics.NucleusSmartCommonAnalyticsLogger;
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
 * The recorded AppScope belongs to the binding, not to this class. Nothing here caches, so every
 * get() calls the module again, and any one-instance-per-scope behaviour must come from whatever
 * holds this factory.
 */
@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DemoAppModule_ProvideDaoCleanerFactory implements Factory<DataCleanerAdapter> {
  // Module whose provideDaoCleaner does the actual construction; it is not null-checked here, so a
  // null module fails only when get() runs.
  private final DemoAppModule module;

  // Each dependency is held as a Provider and asked for its value only inside get(). This keeps
  // building the factory cheap and lets the dependencies be created later than the factory itself.
  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<Atlas> atlasProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<FilesystemAccessDelegate> filesystemAccessDelegateProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  private final Provider<PairingDao> pairingDaoProvider;

  private final Provider<AtlasAccountDao> atlasAccountDaoProvider;

  private final Provider<FirmwareUpdateStateDao> firmwareUpdateStateDaoProvider;

  private final Provider<WfuNotificationStateDao> notificationStateDaoProvider;

  private final Provider<FeatureAvailabilityStateDao> featureAvailabilityStateDaoProvider;

  private final Provider<SpapiPreferencesDao> spapiPreferencesDaoProvider;

  private final Provider<HearingAidStateDao> hearingAidStateDaoProvider;

  private final Provider<HaManager> hearingAidManagerProvider;

  private final Provider<DomainUploadManager> domainUploadManagerProvider;

  private final Provider<SpapiDeviceTokenManager> deviceTokenManagerProvider;

  // The connector is typed to BaseSpapiService itself, so a provider of a connector for a subclass
  // would not match this parameter under Java's invariant generics.
  private final Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider;

  private final Provider<Cds> cdsProvider;

  private final Provider<NucleusSmartCommonAnalyticsLogger> analyticsLoggerProvider;

  // Parameters come in the same order as the module method's arguments. Every provider has a
  // distinct type argument, so passing two of them in the wrong slots fails to compile instead of
  // mixing up dependencies.
  public DemoAppModule_ProvideDaoCleanerFactory(DemoAppModule module,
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
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<Cds> cdsProvider,
      Provider<NucleusSmartCommonAnalyticsLogger> analyticsLoggerProvider) {
    // The constructor only assigns fields and validates nothing, so a null provider surfaces as a
    // NullPointerException the first time get() calls it.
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
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public DataCleanerAdapter get() {
    // Java evaluates arguments left to right, so the providers are asked in declaration order,
    // dispatcherProvider first and analyticsLoggerProvider last. If one throws, the providers
    // after it are never asked and no adapter is built.
    return provideDaoCleaner(module, dispatcherProvider.get(), atlasProvider.get(), accountManagerProvider.get(), filesystemAccessDelegateProvider.get(), settingsDaoProvider.get(), pairingDaoProvider.get(), atlasAccountDaoProvider.get(), firmwareUpdateStateDaoProvider.get(), notificationStateDaoProvider.get(), featureAvailabilityStateDaoProvider.get(), spapiPreferencesDaoProvider.get(), hearingAidStateDaoProvider.get(), hearingAidManagerProvider.get(), domainUploadManagerProvider.get(), deviceTokenManagerProvider.get(), serviceConnectorProvider.get(), cdsProvider.get(), analyticsLoggerProvider.get());
  }

  // Static counterpart of the constructor for wiring code; it only stores the providers and
  // resolves none of them.
  public static DemoAppModule_ProvideDaoCleanerFactory create(DemoAppModule module,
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
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<Cds> cdsProvider,
      Provider<NucleusSmartCommonAnalyticsLogger> analyticsLoggerProvider) {
    return new DemoAppModule_ProvideDaoCleanerFactory(module, dispatcherProvider, atlasProvider, accountManagerProvider, filesystemAccessDelegateProvider, settingsDaoProvider, pairingDaoProvider, atlasAccountDaoProvider, firmwareUpdateStateDaoProvider, notificationStateDaoProvider, featureAvailabilityStateDaoProvider, spapiPreferencesDaoProvider, hearingAidStateDaoProvider, hearingAidManagerProvider, domainUploadManagerProvider, deviceTokenManagerProvider, serviceConnectorProvider, cdsProvider, analyticsLoggerProvider);
  }

  // Lets a caller that already holds all eighteen instances get the adapter directly. It is also
  // the path get() takes, so both share the same null check.
  public static DataCleanerAdapter provideDaoCleaner(DemoAppModule instance,
      DispatcherProvider dispatcherProvider, Atlas atlas, AccountManager accountManager,
      FilesystemAccessDelegate filesystemAccessDelegate, SettingsDao settingsDao,
      PairingDao pairingDao, AtlasAccountDao atlasAccountDao,
      FirmwareUpdateStateDao firmwareUpdateStateDao,
      WfuNotificationStateDao notificationStateDao,
      FeatureAvailabilityStateDao featureAvailabilityStateDao,
      SpapiPreferencesDao spapiPreferencesDao, HearingAidStateDao hearingAidStateDao,
      HaManager hearingAidManager, DomainUploadManager domainUploadManager,
      SpapiDeviceTokenManager deviceTokenManager,
      BaseSpapiService.Connector<BaseSpapiService> serviceConnector, Cds cds,
      NucleusSmartCommonAnalyticsLogger analyticsLogger) {
    // Preconditions.checkNotNullFromProvides throws NullPointerException when the module returns
    // null, so a caller of this method receives either a non-null adapter or that exception.
    return Preconditions.checkNotNullFromProvides(instance.provideDaoCleaner(dispatcherProvider, atlas, accountManager, filesystemAccessDelegate, settingsDao, pairingDao, atlasAccountDao, firmwareUpdateStateDao, notificationStateDao, featureAvailabilityStateDao, spapiPreferencesDao, hearingAidStateDao, hearingAidManager, domainUploadManager, deviceTokenManager, serviceConnector, cds, analyticsLogger));
  }
}
