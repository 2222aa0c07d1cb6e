/*
 * Wires SettingsDataSync.Presenter to seven dependencies: application configuration, SettingsDao,
 * NetworkConnectivity, DataSyncDao, a DataSyncConsentPoll poller, a RootIdProvider and the
 * analytics logger. Each sits behind its own Provider field, which is read only when get() runs.
 * get() takes one value from each in declaration order and passes them to newInstance, which calls
 * the Presenter constructor with the same order.
 */
package com.privario.nucleussmart.settings.screen;

import com.privario.cds.RootIdProvider;
import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.settings.analytics.SettingsAnalyticsLogger;
import com.privario.nucleussmart.shared.domain.NetworkConnectivity;
import com.privario.sabretooth.data.DataSyncDao;
import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.sabretooth.work.DataSyncConsentPoll;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Unscoped and unqualified, so this factory holds no Presenter and builds a new one per get().
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SettingsDataSync_Presenter_Factory implements Factory<SettingsDataSync.Presenter> {
  private final Provider<ApplicationConfiguration> appConfigurationProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  private final Provider<NetworkConnectivity> networkConnectivityProvider;

  private final Provider<DataSyncDao> dataSyncDaoProvider;

  /**
   * The poller arrives as a ready object. This factory does not start or schedule it.
   */
  private final Provider<DataSyncConsentPoll> pollerProvider;

  /**
   * Despite its name, this field is a Provider of RootIdProvider. Calling get() on it yields the
   * RootIdProvider object that the Presenter receives, not a root id value.
   */
  private final Provider<RootIdProvider> rootIdProvider;

  private final Provider<SettingsAnalyticsLogger> analyticsLoggerProvider;

  public SettingsDataSync_Presenter_Factory(Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<SettingsDao> settingsDaoProvider,
      Provider<NetworkConnectivity> networkConnectivityProvider,
      Provider<DataSyncDao> dataSyncDaoProvider, Provider<DataSyncConsentPoll> pollerProvider,
      Provider<RootIdProvider> rootIdProvider,
      Provider<SettingsAnalyticsLogger> analyticsLoggerProvider) {
    this.appConfigurationProvider = appConfigurationProvider;
    this.settingsDaoProvider = settingsDaoProvider;
    this.networkConnectivityProvider = networkConnectivityProvider;
    this.dataSyncDaoProvider = dataSyncDaoProvider;
    this.pollerProvider = pollerProvider;
    this.rootIdProvider = rootIdProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  /**
   * Providers are called left to right. If networkConnectivityProvider, the third, throws, the
   * configuration and SettingsDao already fetched are discarded and no Presenter is created.
   */
  @Override
  public SettingsDataSync.Presenter get() {
    return newInstance(appConfigurationProvider.get(), settingsDaoProvider.get(), networkConnectivityProvider.get(), dataSyncDaoProvider.get(), pollerProvider.get(), rootIdProvider.get(), analyticsLoggerProvider.get());
  }

  /**
   * Static counterpart of the constructor, with the seven providers in field order.
   */
  public static SettingsDataSync_Presenter_Factory create(
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<SettingsDao> settingsDaoProvider,
      Provider<NetworkConnectivity> networkConnectivityProvider,
      Provider<DataSyncDao> dataSyncDaoProvider, Provider<DataSyncConsentPoll> pollerProvider,
      Provider<RootIdProvider> rootIdProvider,
      Provider<SettingsAnalyticsLogger> analyticsLoggerProvider) {
    return new SettingsDataSync_Presenter_Factory(appConfigurationProvider, settingsDaoProvider, networkConnectivityProvider, dataSyncDaoProvider, pollerProvider, rootIdProvider, analyticsLoggerProvider);
  }

  /**
   * Here the rootIdProvider parameter is the RootIdProvider object itself, not a Provider wrapper
   * like the field of the same name.
   */
  public static SettingsDataSync.Presenter newInstance(
      ApplicationConfiguration appConfiguration, SettingsDao settingsDao,
      NetworkConnectivity networkConnectivity, DataSyncDao dataSyncDao,
      DataSyncConsentPoll poller, RootIdProvider rootIdProvider,
      SettingsAnalyticsLogger analyticsLogger) {
    return new SettingsDataSync.Presenter(appConfiguration, settingsDao, networkConnectivity, dataSyncDao, poller, rootIdProvider, analyticsLogger);
  }
}
