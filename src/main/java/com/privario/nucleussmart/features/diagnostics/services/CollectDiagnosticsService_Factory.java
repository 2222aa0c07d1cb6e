/*
 * Builds CollectDiagnosticsService objects for Dagger from sixteen stored providers, one per
 * constructor parameter. They cover file access, analytics, configuration, Bluetooth, permissions,
 * a service connector, settings, account data, two log file sources and storage use. get() asks
 * every provider once, in field order, and passes the values to newInstance, which calls the
 * constructor. create and the public constructor build the same factory. Nothing is fetched until
 * get() runs, and each call fetches all sixteen values again.
 */
package com.privario.nucleussmart.features.diagnostics.services;

import com.privario.atlas.Atlas;
import com.privario.atlas.AtlasDao;
import com.privario.cds.Cds;
import com.privario.cds.account.AtlasAccountDao;
import com.privario.lego.compattooth.CompatBluetoothManager;
import com.privario.lego.haapi.HaManager;
import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.shared.domain.StorageUseInformationProvider;
import com.privario.nucleussmart.shared.domain.file.LogFileProvider;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.connection.PermissionsStateManager;
import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.sabretooth.util.DispatcherProvider;
import com.privario.sabretooth.util.analytics.AnalyticsDistinctIdProvider;
import com.privario.sabretooth.util.io.FilesystemAccessDelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Named entry in the qualifier metadata below records that at least one injected parameter
 * carries a javax.inject.Named qualifier. Dagger must therefore match that parameter by name as
 * well as by type.
 */
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class CollectDiagnosticsService_Factory implements Factory<CollectDiagnosticsService> {
  private final Provider<FilesystemAccessDelegate> filesystemDelegateProvider;

  /**
   * This is a Provider of an AnalyticsDistinctIdProvider. Its get() returns that provider object,
   * which is then passed as is to the constructor.
   */
  private final Provider<AnalyticsDistinctIdProvider> distinctIdProvider;

  private final Provider<ApplicationConfiguration> appConfigurationProvider;

  private final Provider<CompatBluetoothManager> bluetoothManagerProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<PermissionsStateManager> permissionsStateManagerProvider;

  /**
   * The connector is requested with its full generic type,
   * BaseSpapiService.Connector<BaseSpapiService>, and Dagger matches bindings on that exact
   * parameterized type.
   */
  private final Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider;

  private final Provider<Cds> cdsProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  private final Provider<HaManager> haManagerProvider;

  private final Provider<Atlas> atlasProvider;

  private final Provider<AtlasDao> atlasDaoProvider;

  private final Provider<AtlasAccountDao> atlasAccountDaoProvider;

  /**
   * logFileProvider and gnLogFileProvider share the type Provider<LogFileProvider>. They are told
   * apart only by position here, in create, in newInstance and in the constructor call. Swapping
   * them still compiles but hands each log source to the other's parameter.
   */
  private final Provider<LogFileProvider> logFileProvider;

  private final Provider<LogFileProvider> gnLogFileProvider;

  private final Provider<StorageUseInformationProvider> storageUseInformationProvider;

  /**
   * All sixteen fields are final and set only here. None is checked for null, so a missing
   * provider surfaces as a NullPointerException on the first get().
   */
  public CollectDiagnosticsService_Factory(
      Provider<FilesystemAccessDelegate> filesystemDelegateProvider,
      Provider<AnalyticsDistinctIdProvider> distinctIdProvider,
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<CompatBluetoothManager> bluetoothManagerProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<PermissionsStateManager> permissionsStateManagerProvider,
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<Cds> cdsProvider, Provider<SettingsDao> settingsDaoProvider,
      Provider<HaManager> haManagerProvider, Provider<Atlas> atlasProvider,
      Provider<AtlasDao> atlasDaoProvider, Provider<AtlasAccountDao> atlasAccountDaoProvider,
      Provider<LogFileProvider> logFileProvider,
      Provider<LogFileProvider> gnLogFileProvider,
      Provider<StorageUseInformationProvider> storageUseInformationProvider) {
    this.filesystemDelegateProvider = filesystemDelegateProvider;
    this.distinctIdProvider = distinctIdProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.permissionsStateManagerProvider = permissionsStateManagerProvider;
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.cdsProvider = cdsProvider;
    this.settingsDaoProvider = settingsDaoProvider;
    this.haManagerProvider = haManagerProvider;
    this.atlasProvider = atlasProvider;
    this.atlasDaoProvider = atlasDaoProvider;
    this.atlasAccountDaoProvider = atlasAccountDaoProvider;
    this.logFileProvider = logFileProvider;
    this.gnLogFileProvider = gnLogFileProvider;
    this.storageUseInformationProvider = storageUseInformationProvider;
  }

  /**
   * Java evaluates the arguments left to right, so the providers are queried in field order,
   * filesystem delegate first and storage use information last. If one throws, the later ones are
   * never called and no service is built.
   */
  @Override
  public CollectDiagnosticsService get() {
    return newInstance(filesystemDelegateProvider.get(), distinctIdProvider.get(), appConfigurationProvider.get(), bluetoothManagerProvider.get(), dispatcherProvider.get(), permissionsStateManagerProvider.get(), serviceConnectorProvider.get(), cdsProvider.get(), settingsDaoProvider.get(), haManagerProvider.get(), atlasProvider.get(), atlasDaoProvider.get(), atlasAccountDaoProvider.get(), logFileProvider.get(), gnLogFileProvider.get(), storageUseInformationProvider.get());
  }

  /**
   * Static equivalent of the public constructor; its sixteen parameters keep the same order as the
   * fields.
   */
  public static CollectDiagnosticsService_Factory create(
      Provider<FilesystemAccessDelegate> filesystemDelegateProvider,
      Provider<AnalyticsDistinctIdProvider> distinctIdProvider,
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<CompatBluetoothManager> bluetoothManagerProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<PermissionsStateManager> permissionsStateManagerProvider,
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<Cds> cdsProvider, Provider<SettingsDao> settingsDaoProvider,
      Provider<HaManager> haManagerProvider, Provider<Atlas> atlasProvider,
      Provider<AtlasDao> atlasDaoProvider, Provider<AtlasAccountDao> atlasAccountDaoProvider,
      Provider<LogFileProvider> logFileProvider,
      Provider<LogFileProvider> gnLogFileProvider,
      Provider<StorageUseInformationProvider> storageUseInformationProvider) {
    return new CollectDiagnosticsService_Factory(filesystemDelegateProvider, distinctIdProvider, appConfigurationProvider, bluetoothManagerProvider, dispatcherProvider, permissionsStateManagerProvider, serviceConnectorProvider, cdsProvider, settingsDaoProvider, haManagerProvider, atlasProvider, atlasDaoProvider, atlasAccountDaoProvider, logFileProvider, gnLogFileProvider, storageUseInformationProvider);
  }

  /**
   * Lets code that already holds all sixteen values build the service without providers. The two
   * LogFileProvider arguments arrive as logFileProvider, then gnLogFileProvider, and are passed on
   * in that order.
   */
  public static CollectDiagnosticsService newInstance(FilesystemAccessDelegate filesystemDelegate,
      AnalyticsDistinctIdProvider distinctIdProvider, ApplicationConfiguration appConfiguration,
      CompatBluetoothManager bluetoothManager, DispatcherProvider dispatcher,
      PermissionsStateManager permissionsStateManager,
      BaseSpapiService.Connector<BaseSpapiService> serviceConnector, Cds cds,
      SettingsDao settingsDao, HaManager haManager, Atlas atlas, AtlasDao atlasDao,
      AtlasAccountDao atlasAccountDao, LogFileProvider logFileProvider,
      LogFileProvider gnLogFileProvider, StorageUseInformationProvider storageUseInformationProvider) {
    // Each call returns a new service, and this class keeps no reference to it.
    return new CollectDiagnosticsService(filesystemDelegate, distinctIdProvider, appConfiguration, bluetoothManager, dispatcher, permissionsStateManager, serviceConnector, cds, settingsDao, haManager, atlas, atlasDao, atlasAccountDao, logFileProvider, gnLogFileProvider, storageUseInformationProvider);
  }
}
