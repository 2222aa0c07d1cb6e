/*
 * Builds DefaultDataSyncConsentViewModel instances from six dependencies taken from providers plus
 * a SavedStateHandle given by the caller. It does not implement Factory, because get() needs the
 * handle as an argument and so cannot serve as a plain provider.
 * DefaultDataSyncConsentViewModel_Factory_Impl wraps it and forwards its create(handle) here. Each
 * get() resolves the six providers when called and passes them, with the handle last, to
 * newInstance.
 */
package com.privario.nucleussmart.datasyncconsent.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.privario.cds.RootIdProvider;
import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.datasyncconsent.analytics.DataSyncAnalyticsLogger;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.data.DataSyncDao;
import com.privario.sabretooth.model.ApplicationConfiguration;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultDataSyncConsentViewModel_Factory {
  private final Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider;

  /**
   * Compared with the loading view model's factory, this one takes an ApplicationConfiguration and
   * a SettingsDao and has no DispatcherProvider or AtlasAccountDao.
   */
  private final Provider<ApplicationConfiguration> appConfigurationProvider;

  private final Provider<DataSyncDao> dataSyncDaoProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  private final Provider<RootIdProvider> rootIdProvider;

  private final Provider<DataSyncAnalyticsLogger> analyticsLoggerProvider;

  public DefaultDataSyncConsentViewModel_Factory(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<DataSyncDao> dataSyncDaoProvider, Provider<SettingsDao> settingsDaoProvider,
      Provider<RootIdProvider> rootIdProvider,
      Provider<DataSyncAnalyticsLogger> analyticsLoggerProvider) {
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.dataSyncDaoProvider = dataSyncDaoProvider;
    this.settingsDaoProvider = settingsDaoProvider;
    this.rootIdProvider = rootIdProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  /**
   * The handle is never stored in the factory; it goes only to the view model built by this call,
   * while the other six come from providers resolved left to right.
   */
  public DefaultDataSyncConsentViewModel get(SavedStateHandle handle) {
    return newInstance(serviceConnectorProvider.get(), appConfigurationProvider.get(), dataSyncDaoProvider.get(), settingsDaoProvider.get(), rootIdProvider.get(), analyticsLoggerProvider.get(), handle);
  }

  public static DefaultDataSyncConsentViewModel_Factory create(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<DataSyncDao> dataSyncDaoProvider, Provider<SettingsDao> settingsDaoProvider,
      Provider<RootIdProvider> rootIdProvider,
      Provider<DataSyncAnalyticsLogger> analyticsLoggerProvider) {
    return new DefaultDataSyncConsentViewModel_Factory(serviceConnectorProvider, appConfigurationProvider, dataSyncDaoProvider, settingsDaoProvider, rootIdProvider, analyticsLoggerProvider);
  }

  /**
   * The SavedStateHandle is the last constructor argument; a caller of this static method supplies
   * it together with all six dependencies.
   */
  public static DefaultDataSyncConsentViewModel newInstance(
      BaseSpapiService.Connector<BaseSpapiService> serviceConnector, ApplicationConfiguration appConfiguration,
      DataSyncDao dataSyncDao, SettingsDao settingsDao, RootIdProvider rootIdProvider,
      DataSyncAnalyticsLogger analyticsLogger, SavedStateHandle savedStateHandle) {
    return new DefaultDataSyncConsentViewModel(serviceConnector, appConfiguration, dataSyncDao, settingsDao, rootIdProvider, analyticsLogger, savedStateHandle);
  }
}
